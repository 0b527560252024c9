/*
 * Holds one flight segment list by reference; the getter yields null until setFlightSegments runs,
 * then returns that same list object.
 */
package com.evvotec.flights.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class IntReturnDTO implements Serializable {
    private ArrayList<FlightSegmentDTO> FlightSegments;

    public ArrayList<FlightSegmentDTO> getFlightSegments() {
        return this.FlightSegments;
    }

    public void setFlightSegments(ArrayList<FlightSegmentDTO> flightSegments) {
        this.FlightSegments = flightSegments;
    }
}
