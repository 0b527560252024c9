/*
 * Groups the charged and non-charged fare parts with the required-field list. Flight_Utils.getFare
 * dereferences both fare parts directly, so neither may be null when a fare is computed.
 */
package com.evvotec.flights.pojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The fares of a flight, as listed and as the fare re-check (get_tax_details) answers them. The
 * price shown is ActualBaseFare + Tax + TCharge + TMarkup.
 */
public class FareDetailsDTO implements Serializable {
    private ChargeableFaresDTO ChargeableFares;
    private NonchargeableFaresDTO NonchargeableFares;
    private ArrayList<RequiredFields> RequiredFields;

    public ChargeableFaresDTO getChargeableFares() {
        return ChargeableFares;
    }

    public NonchargeableFaresDTO getNonchargeableFares() {
        return NonchargeableFares;
    }

    public ArrayList<RequiredFields> getRequiredFields() {
        return RequiredFields;
    }
}
