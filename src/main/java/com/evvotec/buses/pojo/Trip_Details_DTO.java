/*
 * Gathers one trip's seat layout response: lists of boarding and dropping points, a list of
 * Seat_DTO entries, and text fields for layout type, message, provider, status, seats script and
 * trip id. Each getter and setter touches only its own field, and a list or field never set reads
 * as null.
 */
package com.evvotec.buses.pojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializing this object also serializes every element of the three lists, so it succeeds only if
 * each element's type can itself be serialized.
 */
public class Trip_Details_DTO implements Serializable {
    private ArrayList<BoardingDetails_Pojo> BoardingTimes;

    private ArrayList<DropingpointDetails_Pojo> DroppingTimes;

    private String LayoutType;

    private String Message;

    private String Provider;

    private String ResponseStatus;

    private ArrayList<Seat_DTO> Seats;

    private String SeatsScript;

    private String TripId;

    /**
     * List getters return the stored ArrayList itself, so a caller adding or removing elements
     * changes this object's contents.
     */
    public ArrayList<BoardingDetails_Pojo> getBoardingTimes ()
    {
        return BoardingTimes;
    }

    public ArrayList<DropingpointDetails_Pojo> getDroppingTimes ()
    {
        return DroppingTimes;
    }

    public String getLayoutType ()
    {
        return LayoutType;
    }

    public String getMessage ()
    {
        return Message;
    }

    public String getProvider ()
    {
        return Provider;
    }

    public String getResponseStatus ()
    {
        return ResponseStatus;
    }

    public ArrayList<Seat_DTO> getSeats ()
    {
        return Seats;
    }

    public String getSeatsScript ()
    {
        return SeatsScript;
    }

    public String getTripId ()
    {
        return TripId;
    }

    /**
     * Stores the caller's list reference as given, so later changes made through that reference
     * show up here, and null is accepted.
     */
    public void setBoardingTimes(ArrayList<BoardingDetails_Pojo> boardingTimes) {
        BoardingTimes = boardingTimes;
    }

    public void setDroppingTimes(ArrayList<DropingpointDetails_Pojo> droppingTimes) {
        DroppingTimes = droppingTimes;
    }

    public void setLayoutType(String layoutType) {
        LayoutType = layoutType;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setProvider(String provider) {
        Provider = provider;
    }

    public void setResponseStatus(String responseStatus) {
        ResponseStatus = responseStatus;
    }

    /**
     * Null and an empty list are both stored as given, and callers reading Seats must handle both.
     */
    public void setSeats(ArrayList<Seat_DTO> seats) {
        Seats = seats;
    }

    public void setSeatsScript(String seatsScript) {
        SeatsScript = seatsScript;
    }

    public void setTripId(String tripId) {
        TripId = tripId;
    }
}
