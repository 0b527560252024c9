/*
 * Lists international round-trip offers, each row showing both legs and the fare of the whole
 * offer. Three comparators order offers by the first onward carrier's name, by the summed minutes
 * of both legs, or by the unconverted fare from Flight_Utils.getFare. Each sort method hands one
 * comparator, or its reverse from Collections.reverseOrder, to the inherited sorted helper.
 * Binding fills the onward and return rows and passes the fare with a click handler to bindFare. A
 * click sends the offer and that same fare to the activity's selectFlight.
 */
package com.evvotec.flights.adapters;

import android.view.View;

import com.evvotec.flights.Flights_International_Return;
import com.evvotec.flights.adapter.FlightListAdapter;
import com.evvotec.flights.pojo.FlightSegmentDTO;
import com.evvotec.flights.pojo.Flight_Utils;
import com.evvotec.flights.pojo.InternationalFlightsDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * International round-trip offers, each row its onward and return leg and the fare of both; a
 * tap hands the offer and its unconverted fare to selectFlight.
 */
public class InternationalFlightsAdapter extends FlightListAdapter<InternationalFlightsDTO> {

    /**
     * Kept as its concrete type so the row click can call selectFlight on it.
     */
    private Flights_International_Return activity;

    public InternationalFlightsAdapter(Flights_International_Return activity, ArrayList<InternationalFlightsDTO> flights) {
        super(activity, flights);
        this.activity = activity;
    }

    /** Minutes from take-off to landing of a leg: a one-segment leg's Duration, else the last segment's AccumulatedDuration. */
    private static int getDuration(ArrayList<FlightSegmentDTO> segments) {
        // Expects at least one segment; an empty list makes get(-1) throw
        // IndexOutOfBoundsException.
        return segments.size() == 1 ? segments.get(0).getDuration() : segments.get(segments.size() - 1).getAccumulatedDuration();
    }

    private static final Comparator<InternationalFlightsDTO> BY_AIRLINE = new Comparator<InternationalFlightsDTO>() {
        public int compare(InternationalFlightsDTO a, InternationalFlightsDTO b) {
            // Only the first onward segment's airline decides, ignoring case, so an offer is
            // placed under its first carrier even if later hops or the return leg fly others.
            return a.getIntOnward().getFlightSegments().get(0).getAirLineName()
                    .compareToIgnoreCase(b.getIntOnward().getFlightSegments().get(0).getAirLineName());
        }
    };

    // both legs together
    private static final Comparator<InternationalFlightsDTO> BY_DURATION = new Comparator<InternationalFlightsDTO>() {
        public int compare(InternationalFlightsDTO a, InternationalFlightsDTO b) {
            // Example: an offer of 150 onward and 170 return minutes sums to 320, so it sorts
            // before one of 200 + 130 = 330.
            return Integer.compare(getDuration(a.getIntOnward().getFlightSegments()) + getDuration(a.getIntReturn().getFlightSegments()),
                    getDuration(b.getIntOnward().getFlightSegments()) + getDuration(b.getIntReturn().getFlightSegments()));
        }
    };

    private static final Comparator<InternationalFlightsDTO> BY_FARE = new Comparator<InternationalFlightsDTO>() {
        public int compare(InternationalFlightsDTO a, InternationalFlightsDTO b) {
            // Uses the same unconverted sum that bindFare receives for each row, so the order
            // matches the fares passed to the rows.
            return Double.compare(Flight_Utils.getFare(a.getFareDetails()), Flight_Utils.getFare(b.getFareDetails()));
        }
    };

    public ArrayList<InternationalFlightsDTO> sortByAirlineAsc() {
        return sorted(BY_AIRLINE);
    }

    public ArrayList<InternationalFlightsDTO> sortByAirlineDesc() {
        return sorted(Collections.reverseOrder(BY_AIRLINE));
    }

    public ArrayList<InternationalFlightsDTO> sortByDurationAsc() {
        return sorted(BY_DURATION);
    }

    public ArrayList<InternationalFlightsDTO> sortByDurationDesc() {
        return sorted(Collections.reverseOrder(BY_DURATION));
    }

    public ArrayList<InternationalFlightsDTO> sortByFareAsc() {
        return sorted(BY_FARE);
    }

    public ArrayList<InternationalFlightsDTO> sortByFareDesc() {
        return sorted(Collections.reverseOrder(BY_FARE));
    }

    @Override
    public void onBindViewHolder(FlightViewHolder holder, int position) {
        final InternationalFlightsDTO flight = flights.get(position);
        // Computed once so the row and the click carry the identical value; it is final so the
        // anonymous listener can capture it.
        final double fare = Flight_Utils.getFare(flight.getFareDetails());
        holder.onwardView.setText(Flight_Utils.getLegText(flight.getIntOnward().getFlightSegments()));
        holder.returnView.setText(Flight_Utils.getLegText(flight.getIntReturn().getFlightSegments()));
        // Set on every bind so a reused holder always shows the return row.
        holder.returnView.setVisibility(View.VISIBLE);
        bindFare(holder, fare, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.selectFlight(flight, fare);
            }
        });
    }
}
