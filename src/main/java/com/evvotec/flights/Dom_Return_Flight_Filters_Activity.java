/*
 * Overrides only how flights are loaded. It reads the return list parked under the sync code and
 * passes each flight's first-segment airline and fare to addFlight.
 */
package com.evvotec.flights;

import com.evvotec.common.activities.SearchResultStore;
import com.evvotec.flights.pojo.DomesticReturnFlightDTO;
import com.evvotec.flights.pojo.Flight_Utils;

import java.util.ArrayList;

/**
 * The filter screen of the domestic return leg: the same form and answer as the international
 * one, over the parked list of return flights.
 */
public class Dom_Return_Flight_Filters_Activity extends Int_Onward_Flight_Filters_Activity {

    @Override
    protected void loadFlights(int syncCode) {
        // An unknown code yields an empty list, so the filter shows no flights instead of failing.
        // The cast assumes the stored list holds DomesticReturnFlightDTO.
        ArrayList<DomesticReturnFlightDTO> flights = SearchResultStore.getInstance().get(syncCode);
        for (DomesticReturnFlightDTO flight : flights) {
            addFlight(flight.getFlightSegments().get(0).getAirLineName(), Flight_Utils.getFare(flight.getFareDetails()));
        }
    }
}
