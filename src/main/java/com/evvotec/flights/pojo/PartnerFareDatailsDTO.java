/*
 * Holds commission details: the commission and net fares are strings, while the commission type is
 * an int.
 */
package com.evvotec.flights.pojo;

import java.io.Serializable;

public class PartnerFareDatailsDTO implements Serializable {
    private String Commission;
    /**
     * As a primitive, CommissionType reads 0 until set, so callers cannot tell an unset type from
     * an explicit 0.
     */
    private int CommissionType;
    private String NetFares;

    public String getCommission() {
        return this.Commission;
    }

    public int getCommissionType() {
        return this.CommissionType;
    }

    public String getNetFares() {
        return this.NetFares;
    }

    public void setCommission(String commission) {
        this.Commission = commission;
    }

    public void setCommissionType(int commissionType) {
        this.CommissionType = commissionType;
    }

    public void setNetFares(String netFares) {
        this.NetFares = netFares;
    }
}
