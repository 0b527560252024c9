/*
 * Holds one international offer, its two legs priced together by a single FareDetails.
 * InternationalFlightsAdapter reads both legs' segments and this fare for display, sorting and
 * selection. setFareDetails lets a re-checked fare replace the listed one on the same object.
 */
package com.evvotec.flights.pojo;

import java.io.Serializable;

/**
 * One international round-trip offer: the onward and return legs sold together under one option
 * id and one fare.
 */
public class InternationalFlightsDTO implements Serializable {
    private IntOnwardDTO IntOnward;
    private IntReturnDTO IntReturn;
    private FareDetailsDTO FareDetails;
    private String Provider;
    private OriginDestinationoptionIdDTO OriginDestinationoptionId;

    public IntOnwardDTO getIntOnward() {
        return IntOnward;
    }

    public IntReturnDTO getIntReturn() {
        return IntReturn;
    }

    public FareDetailsDTO getFareDetails() {
        return FareDetails;
    }

    public void setFareDetails(FareDetailsDTO fareDetails) {
        FareDetails = fareDetails;
    }

    public String getProvider() {
        return Provider;
    }

    public OriginDestinationoptionIdDTO getOriginDestinationoptionId() {
        return OriginDestinationoptionId;
    }
}
