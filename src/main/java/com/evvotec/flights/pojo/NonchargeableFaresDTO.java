/*
 * Holds three double amounts behind plain accessors; unset fields read as 0.0 rather than null.
 */
package com.evvotec.flights.pojo;

import java.io.Serializable;

public class NonchargeableFaresDTO implements Serializable {
    /**
     * Because these are primitives, an unset amount cannot be told from a real zero, and the
     * setters also accept NaN or infinity.
     */
    private double TCharge;
    private double TMarkup;
    private double TSdiscount;

    public double getTCharge() {
        return this.TCharge;
    }

    public double getTMarkup() {
        return this.TMarkup;
    }

    public double getTSdiscount() {
        return this.TSdiscount;
    }

    public void setTCharge(double tCharge) {
        this.TCharge = tCharge;
    }

    public void setTMarkup(double tMarkup) {
        this.TMarkup = tMarkup;
    }

    public void setTSdiscount(double tSdiscount) {
        this.TSdiscount = tSdiscount;
    }
}
