/*
 * Lets the user pick a nationality from the bundled countries.json asset and returns the choice to
 * the calling screen. onCreate reads the asset through loadCountriesJson, parses it with Gson into
 * CountriesListDTO records and binds them to a vertical RecyclerView. A tap goes to
 * itemClickListener, which puts the chosen record's nationality and alpha-2 code in the result
 * Intent and closes the activity. If the asset cannot be read, no adapter is attached and the list
 * stays empty.
 */
package com.evvotec.common.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import com.ipayworld.R;
import com.evvotec.common.adapters.CountriesAdapter;
import com.evvotec.common.listeners.CountryClickListener;
import com.evvotec.hotels.pojo.CountriesListDTO;
import com.evvotec.utils.BackActivity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class NationalitiesActivity extends BackActivity {
    private RecyclerView recyclerView;

    private void initViews() {
        // Must run after setContentView, because the RecyclerView is looked up in the
        // operator_search layout.
        recyclerView = findViewById(R.id.cities_view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.operator_search);
        setupToolbar();

        TextView titleView = findViewById(R.id.toolbartitle);
        titleView.setText("Select Nationality");

        initViews();

        String countriesJson = loadCountriesJson();
        CountriesListDTO[] countries = null;
        ArrayList<String> nationalities = new ArrayList<>();
        // Null here means the asset read failed, so list setup is skipped entirely.
        if (countriesJson != null) {
            ByteArrayInputStream inputStream = new ByteArrayInputStream(countriesJson.getBytes());
            Gson mapper = new Gson();
            Reader reader = new InputStreamReader(inputStream);
            countries = mapper.fromJson(reader, CountriesListDTO[].class);

            for (int i = 0; i < countries.length; i++) {
                nationalities.add(countries[i].getNationality());
            }

            // Removes duplicates and sorts by copying through a HashSet, so
            // ["Indian","American","Indian"] becomes ["American","Indian"].
            Set<String> unique = new HashSet<>();
            unique.addAll(nationalities);
            nationalities.clear();
            nationalities.addAll(unique);
            Collections.sort(nationalities);

            // The adapter gets the full parsed array, so rows follow the file's order and
            // duplicates, not nationalities.
            CountriesAdapter dataAdapter = new CountriesAdapter(countries);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(mLayoutManager);
            dataAdapter.setOnItemClickListener(itemClickListener);
            recyclerView.setAdapter(dataAdapter);
        }
    }

    /**
     * Handles taps on rows; the adapter passes in the clicked CountriesListDTO, so the result does
     * not depend on the position argument.
     */
    public final CountryClickListener itemClickListener = new CountryClickListener() {
        @Override
        public void onCountryClick(View view, int position, CountriesListDTO country) {
            Intent intent = new Intent();
            intent.putExtra("nationality", country.getNationality());
            intent.putExtra("nationalityId", country.getAlpha_2_code());
            // Result code 4 carries the "nationality" and "nationalityId" extras to whoever
            // started this activity for a result.
            setResult(4, intent);
            finish();
        }
    };

    /**
     * Reads the whole asset into one buffer sized from available() with a single read, then
     * decodes it as UTF-8; any IOException returns null.
     */
    public String loadCountriesJson() {
        String json = null;
        try {
            InputStream is = this.getAssets().open("countries.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }
}
