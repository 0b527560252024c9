/*
 * Loads every bus city once when the screen is created and appends them to one list that both
 * adapters share. The search text decides which list view is visible and drives the filter
 * adapter. onCitySelected sends the choice back and closes the screen.
 */
package com.evvotec.buses;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ServerRequest;

import com.google.gson.Gson;
import com.ipayworld.R;
import com.evvotec.buses.adapter.CityFilterAdapter;
import com.evvotec.buses.adapter.CityListAdapter;
import com.evvotec.buses.pojo.Top_city_DTO;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.BackActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Picks the origin ("SourceCity" true) or the destination city of a bus search. All cities are
 * listed while the search is empty; typed text shows the matching ones. The chosen city goes back
 * as the Strings "CITY_NAME" and "CITY_ID" under result code 2 (origin) or 3 (destination),
 * which Buses_MainActivity reads.
 */
public class SearchCityBus extends BackActivity {

    /**
     * Defaults to true when the extra is missing, so the screen then picks the origin.
     */
    boolean sourceCity;
    ArrayList<Top_city_DTO> cities = new ArrayList<>();
    ListView cityList;
    RecyclerView filterList;
    CityListAdapter cityListAdapter;
    CityFilterAdapter cityFilterAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_city_bus);
        setupToolbar();

        sourceCity = getIntent().getBooleanExtra("SourceCity", true);
        ((TextView) findViewById(R.id.toolbartitle)).setText(sourceCity ? "Select Origin" : "Select Destination");

        cityList = (ListView) findViewById(R.id.city_list);
        filterList = (RecyclerView) findViewById(R.id.filter_list);
        filterList.setLayoutManager(new LinearLayoutManager(this));

        // both adapters keep the same list, filled when the cities arrive
        cityListAdapter = new CityListAdapter(this, cities);
        // The filter adapter gets the same list instance as the full list, so one addAll feeds
        // both.
        cityFilterAdapter = new CityFilterAdapter(cities, this);
        cityList.setAdapter(cityListAdapter);
        filterList.setAdapter(cityFilterAdapter);

        SearchView searchView = (SearchView) findViewById(R.id.search_city);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to SearchView; filtering already happens
                // as the user types.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The filter runs on every keystroke. Clearing the text switches back to the full
                // list rather than showing an empty filtered list.
                cityFilterAdapter.getFilter().filter(newText);
                cityList.setVisibility(newText.isEmpty() ? View.VISIBLE : View.GONE);
                filterList.setVisibility(newText.isEmpty() ? View.GONE : View.VISIBLE);
                return true;
            }
        });

        loadCities();
    }

    private void loadCities() {
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showMessage(this, "No internet Connection");
            return;
        }
        ServerRequest request = new ServerRequest(getString(R.string.get_bus_cities), this);
        request.setListener(new ServerRequest.ResponseListener() {
            @Override
            public void onResult(String result) {
                // Both a failed request and a JSON null end with the same message and an empty
                // list.
                Top_city_DTO[] list = result == null ? null : new Gson().fromJson(result, Top_city_DTO[].class);
                if (list == null) {
                    AppUtils.showMessage(SearchCityBus.this, getString(R.string.no_data_received));
                    return;
                }
                // Appends rather than replaces, so each successful load adds the cities once more
                // to the list.
                cities.addAll(Arrays.asList(list));
                cityListAdapter.notifyDataSetChanged();
                cityFilterAdapter.notifyDataSetChanged();
            }
        });
        request.execute();
    }

    public void onCitySelected(Top_city_DTO city) {
        Intent intent = new Intent();
        intent.putExtra("CITY_NAME", city.getName());
        intent.putExtra("CITY_ID", city.getId());
        // The result code itself tells the caller which end of the route was picked: 2 for the
        // origin, 3 for the destination.
        setResult(sourceCity ? 2 : 3, intent);
        finish();
    }
}
