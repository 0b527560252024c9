/*
 * Holds one adult fare as text, so any arithmetic on it needs parsing first.
 */
package com.evvotec.holidays.pojo;

import java.io.Serializable;

/** A fare of a holiday package. */
public class HolidayFareDetailsDTO implements Serializable {
    private String AdultFare;

    public String getAdultFare() {
        return AdultFare;
    }
}
