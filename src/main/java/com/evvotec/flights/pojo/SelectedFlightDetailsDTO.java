/*
 * Holds the flight search as one mutable serializable object passed between the flight screens.
 * Each value has a plain getter and setter; the passenger counts use lower-case get and set names.
 * RequiredFields has only a setter, so it is written here but not read back through this class.
 * Nothing checks the values, so codes, dates and counts are kept exactly as set.
 */
package com.evvotec.flights.pojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The search the flight screens work on, filled by Flights_Search_Activity and handed on as
 * extra "selDetails". City ids are airport codes ("HYD"); dates are yyyy-MM-dd, Return_date is
 * null for a one-way trip; Trip_Type "1" one way, "2" round trip; Flight_Type "1" domestic,
 * "2" international. RequiredFields is set from the fare re-check.
 */
public class SelectedFlightDetailsDTO implements Serializable {
    /**
     * Every search value is a string, including the type codes, so comparisons against "1" or "2"
     * must use equals rather than ==.
     */
    private String From_City_ID, To_City_ID, From_City_Name, To_City_Name, From_City_Full_Name, To_City_Full_Name,
            Onward_date, Return_date, Trip_Type, Flight_Type, Class_type_value;
    /**
     * A new object starts each count at 0, the int default, until its setter runs.
     */
    private int adult_count, child_count, infant_count;
    private ArrayList<RequiredFields> RequiredFields;

    public String getFrom_City_ID() {
        return From_City_ID;
    }

    public void setFrom_City_ID(String from_City_ID) {
        From_City_ID = from_City_ID;
    }

    public String getTo_City_ID() {
        return To_City_ID;
    }

    public void setTo_City_ID(String to_City_ID) {
        To_City_ID = to_City_ID;
    }

    public String getFrom_City_Name() {
        return From_City_Name;
    }

    public void setFrom_City_Name(String from_City_Name) {
        From_City_Name = from_City_Name;
    }

    public String getTo_City_Name() {
        return To_City_Name;
    }

    public void setTo_City_Name(String to_City_Name) {
        To_City_Name = to_City_Name;
    }

    public String getFrom_City_Full_Name() {
        return From_City_Full_Name;
    }

    public void setFrom_City_Full_Name(String from_City_Full_Name) {
        From_City_Full_Name = from_City_Full_Name;
    }

    public String getTo_City_Full_Name() {
        return To_City_Full_Name;
    }

    public void setTo_City_Full_Name(String to_City_Full_Name) {
        To_City_Full_Name = to_City_Full_Name;
    }

    public String getOnward_date() {
        return Onward_date;
    }

    public void setOnward_date(String onward_date) {
        Onward_date = onward_date;
    }

    public String getReturn_date() {
        return Return_date;
    }

    /**
     * Only the date changes; Trip_Type is a separate field and is not updated with it.
     */
    public void setReturn_date(String return_date) {
        Return_date = return_date;
    }

    public String getTrip_Type() {
        return Trip_Type;
    }

    public void setTrip_Type(String trip_Type) {
        Trip_Type = trip_Type;
    }

    public String getFlight_Type() {
        return Flight_Type;
    }

    public void setFlight_Type(String flight_Type) {
        Flight_Type = flight_Type;
    }

    public String getClass_type_value() {
        return Class_type_value;
    }

    public void setClass_type_value(String class_type_value) {
        Class_type_value = class_type_value;
    }

    public int getadult_count() {
        return adult_count;
    }

    public void setadult_count(int adult_count) {
        this.adult_count = adult_count;
    }

    public int getchild_count() {
        return child_count;
    }

    public void setchild_count(int child_count) {
        this.child_count = child_count;
    }

    public int getinfant_count() {
        return infant_count;
    }

    public void setinfant_count(int infant_count) {
        this.infant_count = infant_count;
    }

    /**
     * Stores the list by reference, so later changes to that list show through this object.
     */
    public void setRequiredFields(ArrayList<RequiredFields> requiredFields) {
        RequiredFields = requiredFields;
    }
}
