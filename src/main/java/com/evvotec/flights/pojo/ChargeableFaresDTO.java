/*
 * Holds the charged components of a fare; Flight_Utils.getFare adds ActualBaseFare and Tax from
 * here to two non-charged parts, and the other fields stay outside that sum.
 */
package com.evvotec.flights.pojo;

import java.io.Serializable;

/**
 * The charged parts of a fare (FareDetailsDTO.getChargeableFares); NonchargeableFaresDTO holds
 * the others.
 */
public class ChargeableFaresDTO implements Serializable {
    private double ActualBaseFare, Tax, STax, SCharge, TDiscount, TPartnerCommission;

    public double getActualBaseFare() {
        return ActualBaseFare;
    }

    public double getTax() {
        return Tax;
    }

    public double getSTax() {
        return STax;
    }

    public double getSCharge() {
        return SCharge;
    }

    public double getTDiscount() {
        return TDiscount;
    }

    public double getTPartnerCommission() {
        return TPartnerCommission;
    }
}
