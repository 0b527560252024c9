/*
 * Shows one holiday package on a detail screen. onCreate reads the package and the search details
 * from intent extras and the currency rate and symbol from Currency_Utils, then fills each view
 * once. The fare is the first fare entry's adult fare times the rate. The image is the first
 * package image, loaded by Glide with a placeholder.
 */
package com.evvotec.holidays;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.ipayworld.R;
import com.evvotec.common.pojo.Currency_Utils;
import com.evvotec.holidays.pojo.AvailableHolidayPackagesDTO;
import com.evvotec.holidays.pojo.SelectedHolidayDetailsDTO;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.BackActivity;

/**
 * Shows the holiday package it is handed ("SelHoliday") for the journey date of "selDetails":
 * image, name, stars (HotelRating 51..56 is 0..5), nights, adult fare and description.
 */
public class HolidayDetailActivity extends BackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holiday_detail);
        setupToolbar();

        AvailableHolidayPackagesDTO holiday = (AvailableHolidayPackagesDTO) getIntent().getSerializableExtra("SelHoliday");
        SelectedHolidayDetailsDTO selDetails = (SelectedHolidayDetailsDTO) getIntent().getSerializableExtra("selDetails");
        Currency_Utils currencyUtils = new Currency_Utils(this);
        // The stored rate is text; a missing or non-numeric value makes parseDouble throw before
        // any view is filled.
        double currencyValue = Double.parseDouble(currencyUtils.getCurrencyValue("Currency_Value"));

        ((TextView) findViewById(R.id.toolbartitle)).setText(holiday.getName());
        ((TextView) findViewById(R.id.holiday_name)).setText(holiday.getName());
        // Example: 54 gives 3 stars, and any value outside 51..56 shows 5.
        int rating = holiday.getHotelRating();
        ((RatingBar) findViewById(R.id.holiday_rating)).setRating(rating >= 51 && rating <= 56 ? rating - 51 : 5);
        ((TextView) findViewById(R.id.holiday_duration)).setText(holiday.getDuration() + " nights");
        ((TextView) findViewById(R.id.journey_date)).setText("Journey date : " + selDetails.getJourneyDate());
        ((TextView) findViewById(R.id.holiday_fare)).setText(currencyUtils.getCurrencyValue("Currency_Symbol")
                + AppUtils.formatAmount(Double.valueOf(holiday.getFareDetails().get(0).getAdultFare()) * currencyValue) + " per adult");
        ((TextView) findViewById(R.id.holiday_description)).setText(holiday.getDescription());
        // Only the first image is loaded; the placeholder covers both the wait and a failed load.
        Glide.with(this)
                .load(holiday.getHolidayPackageImages().get(0).getImagepath())
                .placeholder(R.drawable.image_placeholder)
                .error(R.drawable.image_placeholder)
                .into((ImageView) findViewById(R.id.holiday_image));
    }
}
