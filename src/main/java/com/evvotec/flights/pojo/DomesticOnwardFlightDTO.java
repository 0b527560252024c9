/*
 * Holds one domestic flight option as parsed from the availability reply, its segments in order
 * from first departure to last arrival. setFareDetails lets a re-checked fare overwrite the listed
 * one on the same object, so every holder of this object then sees the new fare.
 */
package com.evvotec.flights.pojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One flight of a domestic leg: its segments (one per hop), the option id the fare re-check
 * sends as key and its fares.
 */
public class DomesticOnwardFlightDTO implements Serializable {
    private ArrayList<FlightSegmentDTO> FlightSegments;
    private OriginDestinationoptionIdDTO OriginDestinationoptionId;
    private FareDetailsDTO FareDetails;

    public ArrayList<FlightSegmentDTO> getFlightSegments() {
        return FlightSegments;
    }

    public OriginDestinationoptionIdDTO getOriginDestinationoptionId() {
        return OriginDestinationoptionId;
    }

    public FareDetailsDTO getFareDetails() {
        return FareDetails;
    }

    public void setFareDetails(FareDetailsDTO fareDetails) {
        FareDetails = fareDetails;
    }
}
