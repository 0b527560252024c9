/*
 * Lists the return-leg flights of a domestic round trip on top of FlightListAdapter. Each row
 * shows the leg's segments and its converted fare, and a tap passes the flight with its
 * unconverted fare to selectReturnFlight. The sort methods return a sorted copy for the caller to
 * hand to updateList; they never reorder the list this adapter is showing.
 */
package com.evvotec.flights.adapter;

import android.view.View;

import com.evvotec.flights.Flights_Domestic_Return;
import com.evvotec.flights.pojo.DomesticReturnFlightDTO;
import com.evvotec.flights.pojo.Flight_Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The return-leg list of a domestic round trip; a tap hands the flight and its unconverted fare
 * to selectReturnFlight.
 */
public class DomesticReturnFlightAdapter extends FlightListAdapter<DomesticReturnFlightDTO> {

    private Flights_Domestic_Return activity;

    public DomesticReturnFlightAdapter(Flights_Domestic_Return activity, ArrayList<DomesticReturnFlightDTO> flights) {
        super(activity, flights);
        this.activity = activity;
    }

    /**
     * Compares only the first segment's airline, ignoring case; Collections.sort is stable, so
     * flights that tie keep their current relative order.
     */
    private static final Comparator<DomesticReturnFlightDTO> BY_AIRLINE = new Comparator<DomesticReturnFlightDTO>() {
        public int compare(DomesticReturnFlightDTO a, DomesticReturnFlightDTO b) {
            return a.getFlightSegments().get(0).getAirLineName().compareToIgnoreCase(b.getFlightSegments().get(0).getAirLineName());
        }
    };

    // departure date-times are yyyy-MM-dd'T'HH:mm:ss, so text order is time order
    private static final Comparator<DomesticReturnFlightDTO> BY_TIME = new Comparator<DomesticReturnFlightDTO>() {
        public int compare(DomesticReturnFlightDTO a, DomesticReturnFlightDTO b) {
            return a.getFlightSegments().get(0).getDepartureDateTime().compareTo(b.getFlightSegments().get(0).getDepartureDateTime());
        }
    };

    /**
     * Both fares are recomputed from the fare details on every comparison.
     */
    private static final Comparator<DomesticReturnFlightDTO> BY_FARE = new Comparator<DomesticReturnFlightDTO>() {
        public int compare(DomesticReturnFlightDTO a, DomesticReturnFlightDTO b) {
            return Double.compare(Flight_Utils.getFare(a.getFareDetails()), Flight_Utils.getFare(b.getFareDetails()));
        }
    };

    public ArrayList<DomesticReturnFlightDTO> sortByAirlineAsc() {
        return sorted(BY_AIRLINE);
    }

    public ArrayList<DomesticReturnFlightDTO> sortByAirlineDesc() {
        // reverseOrder swaps the arguments, and ties still compare as 0, so flights that tie keep
        // their relative order and are not reversed.
        return sorted(Collections.reverseOrder(BY_AIRLINE));
    }

    public ArrayList<DomesticReturnFlightDTO> sortByTimeAsc() {
        return sorted(BY_TIME);
    }

    public ArrayList<DomesticReturnFlightDTO> sortByTimeDesc() {
        return sorted(Collections.reverseOrder(BY_TIME));
    }

    public ArrayList<DomesticReturnFlightDTO> sortByFareAsc() {
        return sorted(BY_FARE);
    }

    public ArrayList<DomesticReturnFlightDTO> sortByFareDesc() {
        return sorted(Collections.reverseOrder(BY_FARE));
    }

    @Override
    public void onBindViewHolder(FlightViewHolder holder, int position) {
        final DomesticReturnFlightDTO flight = flights.get(position);
        // Computed once per bind and captured for the click, so the fare passed on is the
        // unconverted value whose converted form this row shows.
        final double fare = Flight_Utils.getFare(flight.getFareDetails());
        holder.onwardView.setText(Flight_Utils.getLegText(flight.getFlightSegments()));
        bindFare(holder, fare, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.selectReturnFlight(flight, fare);
            }
        });
    }
}
