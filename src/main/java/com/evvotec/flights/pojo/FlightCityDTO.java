/*
 * Holds one searchable city with its airport code and names; toString builds the picker label, and
 * a null name or code prints as the text "null".
 */
package com.evvotec.flights.pojo;

/**
 * One city of the flight search (reply of get_flight_cities): its airport code, name and
 * airport's name.
 */
public class FlightCityDTO {
    private String CityId, CityName, AirportName;

    public String getCityId() {
        return CityId;
    }

    public String getCityName() {
        return CityName;
    }

    public String getAirportName() {
        return AirportName;
    }

    /** What the city pickers show, e.g. "Hyderabad (HYD)". */
    @Override
    public String toString() {
        return CityName + " (" + CityId + ")";
    }
}
