/*
 * Lists the transfer locations for one city and returns the chosen one. onCreate reads the trip
 * type, the travel type and the city DTO from the intent. setupLocations then picks which of the
 * city's location lists to show: for pick-up, one list chosen by trip type "6", "7" or "8"; for
 * drop, the other two. Each name is wrapped in a Transfer_City_DTO for an adapter whose filter
 * follows the search box. returnSelectedLocation sends back only the name, with result code 3 for
 * pick-up and 4 for drop.
 */
package com.evvotec.cabs.domestic;

import android.content.Intent;
import android.os.Bundle;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ipayworld.R;
import com.evvotec.cabs.domestic.adapters.DomesticTransferCityAdapter;
import com.evvotec.cabs.domestic.pojo.Transfer_City_DTO;
import com.evvotec.cabs.international.pojo.Cab_Cities_DTO;
import com.evvotec.utils.BackActivity;

import java.util.ArrayList;

public class Dom_Cab_Transfer_Search extends BackActivity {
    private RecyclerView recyclerView;
    private DomesticTransferCityAdapter adapter;
    private SearchView searchView;
    ArrayList<String> locations = new ArrayList<>();
    ArrayList<Transfer_City_DTO> transferCities = new ArrayList<>();
    Cab_Cities_DTO cityDto;
    TextView titleView;
    String travelType, tripType;

    private void setupLocations() {
        searchView = findViewById(R.id.searchCityView);
        recyclerView = findViewById(R.id.cities_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Any travel type other than "PICK_UP" is treated as drop.
        if (travelType.equals("PICK_UP")) {
            // "6" gives airports, "7" railway stations and "8" hotels. Any other value adds
            // nothing, so the list stays empty while the title is still set.
            if (tripType.equals("6")) {
                locations.addAll(cityDto.getAirport());
            } else if (tripType.equals("7")) {
                locations.addAll(cityDto.getRailwayStation());
            } else if ((tripType.equals("8"))) {
                locations.addAll(cityDto.getHotel());
            }
            titleView.setText("Select Pick up location");
        } else {
            // Drop lists the two kinds not used for pick-up with the same trip type. For example,
            // "6" gives railway stations followed by hotels.
            if (tripType.equals("6")) {
                locations.addAll(cityDto.getRailwayStation());
                locations.addAll(cityDto.getHotel());
            } else if (tripType.equals("7")) {
                locations.addAll(cityDto.getHotel());
                locations.addAll(cityDto.getAirport());
            } else if ((tripType.equals("8"))) {
                locations.addAll(cityDto.getAirport());
                locations.addAll(cityDto.getRailwayStation());
            }
            titleView.setText("Select Drop Location");
        }
        // One DTO per name, in the same order, duplicates included.
        for (int i = 0; i < locations.size(); i++) {
            Transfer_City_DTO location = new Transfer_City_DTO(locations.get(i));
            transferCities.add(location);
        }
        setupAdapter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cab_city_search);
        setupToolbar();
        // titleView is looked up before setupLocations, because setupLocations sets the title
        // text.
        titleView = findViewById(R.id.toolbartitle);
        Intent intent = getIntent();
        tripType = intent.getStringExtra("TripType");
        travelType = intent.getStringExtra("TravelType");
        // The city must come with the intent, because setupLocations reads its lists with no null
        // check.
        cityDto = (Cab_Cities_DTO) intent.getSerializableExtra("CITY_DTO");
        setupLocations();
    }

    public void setupAdapter() {
        // Built once. The search listener filters this instance.
        adapter = new DomesticTransferCityAdapter(transferCities, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        setupSearchListener(searchView);

    }

    private void setupSearchListener(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each text change filters the adapter again through its Filter.
                adapter.getFilter().filter(newText);
                return true;
            }
        });
    }


    public void returnSelectedLocation(Transfer_City_DTO location) {
        // Only the name is returned. The caller tells pick-up from drop by the result code, 3 or
        // 4.
        if (travelType.equals("PICK_UP")) {
            Intent intent = new Intent();
            intent.putExtra("CITY_NAME", location.getCityName());
            setResult(3, intent);
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("CITY_NAME", location.getCityName());
            setResult(4, intent);
            finish();
        }
    }
}
