package com.evvotec.flights.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class IntReturnDTO implements Serializable {
    private ArrayList<ReturnFlightSegmentDTO> FlightSegments;

    public ArrayList<ReturnFlightSegmentDTO> getFlightSegments() {
        return this.FlightSegments;
    }

    /**
     * Stores the caller's list reference without copying. Null is accepted and is returned as is.
     */
    public void setFlightSegments(ArrayList<ReturnFlightSegmentDTO> flightSegments) {
        this.FlightSegments = flightSegments;
    }
}
