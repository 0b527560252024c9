/*
 * Carries one package's name, star code, length, description, fares and images, read through
 * getters only. ArrayList and both element DTOs are Serializable, so a whole package, lists
 * included, can be put into an Intent or Bundle.
 */
package com.evvotec.holidays.pojo;

import java.io.Serializable;
import java.util.ArrayList;

/** One holiday package of get_holidays. HotelRating 51..56 stands for 0..5 stars; Duration is in nights. */
public class AvailableHolidayPackagesDTO implements Serializable {
    private String Name;
    private int HotelRating;
    /**
     * A package can carry several fare entries, each with just an adult fare as text.
     */
    private ArrayList<HolidayFareDetailsDTO> FareDetails;
    private ArrayList<HolidayPackageImagesDTO> HolidayPackageImages;
    private int Duration;
    private String Description;

    public String getName() {
        return Name;
    }

    public int getHotelRating() {
        return HotelRating;
    }

    public ArrayList<HolidayFareDetailsDTO> getFareDetails() {
        return FareDetails;
    }

    public ArrayList<HolidayPackageImagesDTO> getHolidayPackageImages() {
        return HolidayPackageImages;
    }

    public int getDuration() {
        return Duration;
    }

    public String getDescription() {
        return Description;
    }
}
