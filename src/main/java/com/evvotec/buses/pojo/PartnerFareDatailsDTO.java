/*
 * Carries one fare breakdown: commission and net fares as text, plus an integer commission type.
 * CommissionType reads 0 until set, while the two String fields read null.
 */
package com.evvotec.buses.pojo;

import java.io.Serializable;

public class PartnerFareDatailsDTO implements Serializable {

    private String Commission;

    private int CommissionType;

    private String NetFares;

    public String getCommission ()
    {
        return Commission;
    }
    public int getCommissionType ()
    {
        return CommissionType;
    }

    public String getNetFares ()
    {
        return NetFares;
    }

    public void setCommission(String commission) {
        Commission = commission;
    }

    public void setCommissionType(int commissionType) {
        CommissionType = commissionType;
    }

    public void setNetFares(String netFares) {
        NetFares = netFares;
    }
}
