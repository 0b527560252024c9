/*
 * Holds check-in and hand baggage values as free-form strings behind plain accessors, each null
 * until set.
 */
package com.evvotec.flights.pojo;

import java.io.Serializable;

public class InternationalReturnBaggageAllowed_DTO implements Serializable {
    private String CheckInBaggage;
    private String HandBaggage;

    public String getCheckInBaggage() {
        return this.CheckInBaggage;
    }

    public String getHandBaggage() {
        return this.HandBaggage;
    }

    /**
     * Setters overwrite the stored value directly, with no format or range checks.
     */
    public void setCheckInBaggage(String checkInBaggage) {
        this.CheckInBaggage = checkInBaggage;
    }

    public void setHandBaggage(String handBaggage) {
        this.HandBaggage = handBaggage;
    }
}
