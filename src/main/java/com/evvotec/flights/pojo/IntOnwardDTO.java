/*
 * Wraps one list of flight segments; the getter returns the same list object the setter stored, so
 * edits through either reference show in both.
 */
package com.evvotec.flights.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class IntOnwardDTO implements Serializable {
    private ArrayList<FlightSegmentDTO> FlightSegments;

    public ArrayList<FlightSegmentDTO> getFlightSegments() {
        return this.FlightSegments;
    }

    public void setFlightSegments(ArrayList<FlightSegmentDTO> flightSegments) {
        this.FlightSegments = flightSegments;
    }
}
