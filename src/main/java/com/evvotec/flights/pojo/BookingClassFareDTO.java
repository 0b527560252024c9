/*
 * Carries the refund rule that a segment's booking class was sold under.
 */
package com.evvotec.flights.pojo;

import java.io.Serializable;

/**
 * The fare class of a segment; Rule is "Refundable" or "Non Refundable".
 */
public class BookingClassFareDTO implements Serializable {
    private String Rule;

    public String getRule() {
        return Rule;
    }
}
