/*
 * Carries three string values for a booking class through plain accessors that store and return
 * them exactly as given.
 */
package com.evvotec.flights.pojo;

import java.io.Serializable;

public class InternationalreturnBookingClass_DTO implements Serializable {
    /**
     * Availability is text rather than a number, so any count in it must be parsed by the caller;
     * it reads null until set.
     */
    private String Availability;
    private String IntBIC;
    private String ResBookDesigCode;

    public String getAvailability() {
        return this.Availability;
    }

    public String getIntBIC() {
        return this.IntBIC;
    }

    public String getResBookDesigCode() {
        return this.ResBookDesigCode;
    }

    public void setAvailability(String availability) {
        this.Availability = availability;
    }

    public void setIntBIC(String intBIC) {
        this.IntBIC = intBIC;
    }

    public void setResBookDesigCode(String resBookDesigCode) {
        this.ResBookDesigCode = resBookDesigCode;
    }
}
