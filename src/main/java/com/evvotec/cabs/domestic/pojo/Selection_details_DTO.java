/*
 * Collects a user's cab trip selection: from and to cities with numeric ids, pickup and drop
 * locations, pickup date and time, number of days, travel type and trip type. Every setter stores
 * its argument unchanged and every getter returns it, so callers fill the object field by field
 * and read it back; dates, times and counts stay strings and are never parsed or validated here.
 */
package com.evvotec.cabs.domestic.pojo;

import java.io.Serializable;

/**
 * To store Cab details
 */

public class Selection_details_DTO implements Serializable {

    public String getFrom_city() {
        return from_city;
    }

    public String getTo_city() {
        return to_city;
    }

    /**
     * The date comes back in whatever text format the caller stored, since no format is enforced.
     */
    public String getPick_up_date() {
        return pick_up_date;
    }

    /**
     * Day count is kept as text, so a caller needing arithmetic must parse it and handle null or
     * non-numeric values itself.
     */
    public String getNo_of_days() {
        return no_of_days;
    }

    public String getTravel_type() {
        return travel_type;
    }

    public String getTrip_type() {
        return trip_type;
    }

    public void setFrom_city(String from_city) {
        this.from_city = from_city;
    }

    public void setTo_city(String to_city) {
        this.to_city = to_city;
    }

    public void setPick_up_date(String pick_up_date) {
        this.pick_up_date = pick_up_date;
    }

    public void setNo_of_days(String no_of_days) {
        this.no_of_days = no_of_days;
    }

    public void setTravel_type(String travel_type) {
        this.travel_type = travel_type;
    }

    public void setTrip_type(String trip_type) {
        this.trip_type = trip_type;
    }

    public String getPick_up_time() {
        return pick_up_time;
    }

    public void setPick_up_time(String pick_up_time) {
        this.pick_up_time = pick_up_time;
    }
    public String getPickup_location()
    {
        return pickup_location;
    }
    public String getDrop_location()
    {
        return drop_location;
    }

    public void setPickup_location(String pickup_location)
    {
        this.pickup_location = pickup_location;
    }

    public void setDrop_location(String drop_location)
    {
        this.drop_location = drop_location;
    }

    /**
     * The from and to city ids sit beside the city names, and nothing here keeps the
     * two pairs consistent.
     */
    public int getFrom_city_id() {
        return from_city_id;
    }

    public void setFrom_city_id(int from_city_id) {
        this.from_city_id = from_city_id;
    }

    public int getTo_city_id() {
        return to_city_id;
    }

    public void setTo_city_id(int to_city_id) {
        this.to_city_id = to_city_id;
    }

    private String pick_up_time;
    private String from_city;
    private String to_city;
    private String pickup_location;
    private String drop_location;
    private String pick_up_date;
    private String no_of_days;
    private String travel_type;
    private String trip_type;
    /**
     * The ids are primitives, so an object whose id setters were never called reports 0 rather
     * than null.
     */
    private int from_city_id;
    private int to_city_id;

}
