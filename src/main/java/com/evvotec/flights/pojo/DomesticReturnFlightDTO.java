/*
 * Extends the onward option with two provider names, so a return flight can be passed wherever an
 * onward flight is expected.
 */
package com.evvotec.flights.pojo;

/**
 * One flight of the domestic return leg: the same as an onward flight plus the provider names
 * the fare re-check sends.
 */
public class DomesticReturnFlightDTO extends DomesticOnwardFlightDTO {
    private String Provider, APIProvider;

    public String getProvider() {
        return Provider;
    }

    public String getAPIProvider() {
        return APIProvider;
    }
}
