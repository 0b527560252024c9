/*
 * Holds the parsed availability reply. Gson leaves a list null when the reply lacks its key, so
 * callers check the list that matches the search type before iterating. The domestic return list
 * keeps its subclass type so the provider names stay reachable.
 */
package com.evvotec.flights.pojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The reply of available_flights: a domestic round trip fills the two domestic lists, an
 * international search the combined onward-and-return list.
 */
public class Flights_Avalability_DTO implements Serializable {
    private ArrayList<DomesticOnwardFlightDTO> DomesticOnwardFlights;
    private ArrayList<DomesticReturnFlightDTO> DomesticReturnFlights;
    private ArrayList<InternationalFlightsDTO> InternationalFlights;

    public ArrayList<DomesticOnwardFlightDTO> getDomesticOnwardFlights() {
        return DomesticOnwardFlights;
    }

    public ArrayList<DomesticReturnFlightDTO> getDomesticReturnFlights() {
        return DomesticReturnFlights;
    }

    public ArrayList<InternationalFlightsDTO> getInternationalFlights() {
        return InternationalFlights;
    }
}
