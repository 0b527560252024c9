/*
 * Holds one hop of a flight, read-only after parsing. Flight_Utils.getLegText builds a leg's line
 * from the first segment's airline, code, number and departure time and the last segment's
 * arrival. The adapters take a leg's length from Duration when the leg has one segment and from
 * the last AccumulatedDuration otherwise, so the two fields are never added together.
 */
package com.evvotec.flights.pojo;

import java.io.Serializable;

/**
 * One flight leg (Gson; the field names are the JSON names). Date-times are
 * yyyy-MM-dd'T'HH:mm:ss (see Flight_Utils); Duration and AccumulatedDuration are minutes.
 */
public class FlightSegmentDTO implements Serializable {

    private String DepartureAirportCode;
    private String ArrivalAirportCode;
    private String DepartureDateTime;
    private String ArrivalDateTime;
    private String ImageFileName;
    private String OperatingAirlineCode;
    private String OperatingAirlineFlightNumber;
    private String IntDepartureAirportName;
    private String IntArrivalAirportName;
    /**
     * Used as the leg length only when the leg has this single segment.
     */
    private int Duration;
    /**
     * Running total in minutes up to this segment; the last segment's value is taken as the whole
     * leg's length.
     */
    private int AccumulatedDuration;
    private InternationalReturnBaggageAllowed_DTO BaggageAllowed;
    private String AirLineName;
    private BookingClassFareDTO BookingClassFare;
    private double OcTax;

    public String getDepartureAirportCode() {
        return DepartureAirportCode;
    }

    public String getArrivalAirportCode() {
        return ArrivalAirportCode;
    }

    public String getDepartureDateTime() {
        return DepartureDateTime;
    }

    public String getArrivalDateTime() {
        return ArrivalDateTime;
    }

    public String getImageFileName() {
        return ImageFileName;
    }

    public String getOperatingAirlineCode() {
        return OperatingAirlineCode;
    }

    public String getOperatingAirlineFlightNumber() {
        return OperatingAirlineFlightNumber;
    }

    public String getIntDepartureAirportName() {
        return IntDepartureAirportName;
    }

    public String getIntArrivalAirportName() {
        return IntArrivalAirportName;
    }

    public int getDuration() {
        return Duration;
    }

    public int getAccumulatedDuration() {
        return AccumulatedDuration;
    }

    public InternationalReturnBaggageAllowed_DTO getBaggageAllowed() {
        return BaggageAllowed;
    }

    public String getAirLineName() {
        return AirLineName;
    }

    public BookingClassFareDTO getBookingClassFare() {
        return BookingClassFare;
    }

    public double getOcTax() {
        return OcTax;
    }
}
