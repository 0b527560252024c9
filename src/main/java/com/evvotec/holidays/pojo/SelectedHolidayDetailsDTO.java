/*
 * Mutable holder, filled through its setters, for one choice of journey date, category and
 * destination. With only a String and two ints it is Serializable and can be passed whole in an
 * Intent.
 */
package com.evvotec.holidays.pojo;

import java.io.Serializable;

/** The journey date, category and destination a holiday package was chosen for. */
public class SelectedHolidayDetailsDTO implements Serializable {
    /**
     * Stored in whatever date format the caller sets.
     */
    private String JourneyDate;
    private int CategoryId;
    private int DestinationId;

    public String getJourneyDate() {
        return JourneyDate;
    }

    public int getCategoryId() {
        return CategoryId;
    }

    public int getDestinationId() {
        return DestinationId;
    }

    public void setJourneyDate(String journeyDate) {
        this.JourneyDate = journeyDate;
    }

    public void setCategoryId(int categoryId) {
        this.CategoryId = categoryId;
    }

    public void setDestinationId(int destinationId) {
        this.DestinationId = destinationId;
    }
}
