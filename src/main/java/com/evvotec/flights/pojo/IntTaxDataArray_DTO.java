/*
 * Pairs an amount with a country, both kept as strings.
 */
package com.evvotec.flights.pojo;

import java.io.Serializable;

public class IntTaxDataArray_DTO implements Serializable {
    /**
     * The amount stays text, so callers must parse it before arithmetic; null or non-numeric
     * values pass through unchanged.
     */
    private String IntAmount;
    private String IntCountry;

    public String getIntAmount() {
        return this.IntAmount;
    }

    public String getIntCountry() {
        return this.IntCountry;
    }

    public void setIntAmount(String intAmount) {
        this.IntAmount = intAmount;
    }

    public void setIntCountry(String intCountry) {
        this.IntCountry = intCountry;
    }
}
