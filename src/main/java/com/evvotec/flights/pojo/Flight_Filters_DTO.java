/*
 * Carries the filter choices from the filter screen back to the results screen as one serializable
 * extra, set only through the constructor. References are stored as given, so the lists are shared
 * with the caller, not copied.
 */
package com.evvotec.flights.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The choice made on a flight filter screen, handed back as extra "Filteredlist" and applied by
 * the results screen. Rates are unconverted fares; Stops holds 0, 1 and 2 (two or more); Rule
 * holds "Refundable" / "Non Refundable"; the first map of Filter_Array has a key for each
 * departure-time range chosen ("Morning (12:00AM-11:59AM)", ...).
 */
public class Flight_Filters_DTO implements Serializable {
    private ArrayList<HashMap<String, String>> Filter_Array;
    /**
     * In the same unconverted units as Flight_Utils.getFare, so a listed fare compares against
     * them before any currency conversion.
     */
    private double Min_Rate, Max_Rate;
    private ArrayList<String> Airlines, Rule;
    private ArrayList<Integer> Stops;

    /**
     * No argument is checked, so any list may arrive null or empty and must be handled by the
     * reader.
     */
    public Flight_Filters_DTO(ArrayList<HashMap<String, String>> filter_Array, double min_Rate, double max_Rate,
                              ArrayList<String> airlines, ArrayList<Integer> stops, ArrayList<String> rule) {
        Filter_Array = filter_Array;
        Min_Rate = min_Rate;
        Max_Rate = max_Rate;
        Airlines = airlines;
        Stops = stops;
        Rule = rule;
    }

    public ArrayList<HashMap<String, String>> getFilter_Array() {
        return Filter_Array;
    }

    public double getMin_Rate() {
        return Min_Rate;
    }

    public double getMax_Rate() {
        return Max_Rate;
    }

    public ArrayList<String> getAirlines() {
        return Airlines;
    }

    public ArrayList<Integer> getStops() {
        return Stops;
    }

    public ArrayList<String> getRule() {
        return Rule;
    }
}
