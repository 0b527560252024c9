/*
 * Builds the filter screen for the international results. loadFlights scans the parked result list
 * once, collecting each distinct first-segment airline and the lowest and highest fare. onCreate
 * then fills the fare fields and four groups of check boxes, ticking those found in the earlier
 * Flight_Filters_DTO. Each box carries its filter value as a tag, so getChecked reads the choice
 * back without knowing the labels, and finishWith packs those tags and the fare fields into a new
 * DTO. loadFlights must run before the fare fields are filled, since their defaults come from
 * minFare and maxFare.
 */
package com.evvotec.flights;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvotec.common.activities.SearchResultStore;
import com.evvotec.flights.pojo.Flight_Filters_DTO;
import com.evvotec.flights.pojo.Flight_Utils;
import com.evvotec.flights.pojo.InternationalFlightsDTO;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.BackActivity;
import com.ipayworld.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * The filter screen of the international results. It offers the fare range, airlines, stops,
 * fare rule and departure times of the list parked under "bigdata:synccode", restores the
 * choice it was handed as "Filteredlist", and answers "Filter" true with the new
 * Flight_Filters_DTO (Apply) or "Filter" false (Clear). Back answers nothing.
 */
public class Int_Onward_Flight_Filters_Activity extends BackActivity {

    /**
     * The time labels double as filter values: each is both the check box text and the key stored
     * in the time map.
     */
    static final String MORNING = "Morning (12:00AM-11:59AM)";
    static final String AFTERNOON = "Afternoon (12:00PM-5:59PM)";
    static final String EVENING = "Evening (6:00PM-11:59PM)";

    EditText minFareInput, maxFareInput;
    LinearLayout airlinesLayout, stopsLayout, rulesLayout, timesLayout;
    ArrayList<String> airlines = new ArrayList<>();
    /**
     * These start values let the first fare replace both ends: with fares 4200 and 9800, minFare
     * falls from Double.MAX_VALUE to 4200 and maxFare rises from 0 to 9800; an empty list leaves
     * them at these start values.
     */
    double minFare = Double.MAX_VALUE, maxFare = 0;
    Flight_Filters_DTO filters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_filters);
        setupToolbar();
        ((TextView) findViewById(R.id.toolbartitle)).setText("Filter");
        // Null on a first visit, in which case every box starts unticked and the fare fields show
        // the list's range.
        filters = (Flight_Filters_DTO) getIntent().getSerializableExtra("Filteredlist");
        loadFlights(getIntent().getIntExtra("bigdata:synccode", -1));

        minFareInput = (EditText) findViewById(R.id.min_fare);
        maxFareInput = (EditText) findViewById(R.id.max_fare);
        airlinesLayout = (LinearLayout) findViewById(R.id.airlines_layout);
        stopsLayout = (LinearLayout) findViewById(R.id.stops_layout);
        rulesLayout = (LinearLayout) findViewById(R.id.rules_layout);
        timesLayout = (LinearLayout) findViewById(R.id.times_layout);

        minFareInput.setText(String.valueOf(filters != null ? filters.getMin_Rate() : AppUtils.roundAmount(minFare)));
        maxFareInput.setText(String.valueOf(filters != null ? filters.getMax_Rate() : AppUtils.roundAmount(maxFare)));
        // Airline names serve as both label and value, so a saved airline is ticked only if the
        // same spelling is among this list's first-segment airlines.
        addCheckBoxes(airlinesLayout, airlines, airlines, filters == null ? null : filters.getAirlines());
        // Stops are stored as the Integers 0, 1 and 2; a saved stops list of [0, 2] ticks "Non
        // stop" and "2+ stops".
        addCheckBoxes(stopsLayout, Arrays.asList("Non stop", "1 stop", "2+ stops"), Arrays.asList(0, 1, 2),
                filters == null ? null : filters.getStops());
        List<String> rules = Arrays.asList("Refundable", "Non Refundable");
        addCheckBoxes(rulesLayout, rules, rules, filters == null ? null : filters.getRule());
        List<String> times = Arrays.asList(MORNING, AFTERNOON, EVENING);
        // The times are restored from the keys of the first map in the saved filter array, the
        // same single map that finishWith writes.
        addCheckBoxes(timesLayout, times, times, filters == null ? null : filters.getFilter_Array().get(0).keySet());

        findViewById(R.id.apply_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(true);
            }
        });
        findViewById(R.id.clear_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(false);
            }
        });
    }

    /** Reads the airlines and the fare range of the parked list. */
    protected void loadFlights(int syncCode) {
        ArrayList<InternationalFlightsDTO> flights = SearchResultStore.getInstance().get(syncCode);
        for (InternationalFlightsDTO flight : flights) {
            addFlight(flight.getIntOnward().getFlightSegments().get(0).getAirLineName(), Flight_Utils.getFare(flight.getFareDetails()));
        }
    }

    /**
     * Keeps airlines in first-seen order, each name once, and widens the fare range to take in
     * this fare.
     */
    protected void addFlight(String airline, double fare) {
        if (!airlines.contains(airline)) {
            airlines.add(airline);
        }
        minFare = Math.min(minFare, fare);
        maxFare = Math.max(maxFare, fare);
    }

    /**
     * labels and values must match in length and order, because the value at index i becomes the
     * tag; ticking tests chosen.contains, which uses equals, so chosen must hold values of the
     * same types.
     */
    private void addCheckBoxes(LinearLayout layout, List<String> labels, List<?> values, Collection<?> chosen) {
        for (int i = 0; i < labels.size(); i++) {
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(labels.get(i));
            checkBox.setTag(values.get(i));
            checkBox.setChecked(chosen != null && chosen.contains(values.get(i)));
            layout.addView(checkBox);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> ArrayList<T> getChecked(LinearLayout layout) {
        ArrayList<T> checked = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) layout.getChildAt(i);
            if (checkBox.isChecked()) {
                checked.add((T) checkBox.getTag());
            }
        }
        return checked;
    }

    // an empty fare field keeps that end of the list's range
    private double getRate(EditText input, double listRate) {
        String text = input.getText().toString().trim();
        // With a list range of 4200 to 9800, a blank minimum field yields the rounded 4200, while
        // "5000" yields 5000.
        return text.isEmpty() ? AppUtils.roundAmount(listRate) : Double.parseDouble(text);
    }

    private void finishWith(boolean apply) {
        Intent result = new Intent();
        // Both buttons answer RESULT_OK, so only this flag tells Apply from Clear; on Clear no
        // filter DTO is sent.
        result.putExtra("Filter", apply);
        if (apply) {
            // the results screens read the departure times from the first map only
            HashMap<String, String> timeMap = new HashMap<>();
            for (String time : this.<String>getChecked(timesLayout)) {
                timeMap.put(time, time);
            }
            ArrayList<HashMap<String, String>> filterArray = new ArrayList<>();
            filterArray.add(timeMap);
            result.putExtra("Filteredlist", new Flight_Filters_DTO(filterArray, getRate(minFareInput, minFare),
                    getRate(maxFareInput, maxFare), this.<String>getChecked(airlinesLayout),
                    this.<Integer>getChecked(stopsLayout), this.<String>getChecked(rulesLayout)));
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
