package com.evvotec.common.listeners;

import android.view.View;

import com.evvotec.hotels.pojo.CountriesListDTO;

/**
 * Listener for selection of a country.
 */
public interface CountryClickListener {
    /**
     * Responsible for listening the click event of Country.
     *
     * @param view       Base view on which click has been performed.
     * @param position   Position of the item holding Clicked view in List.
     * @param country Country object which has been clicked.
     */
    void onCountryClick(View view, int position, CountriesListDTO country);

}
