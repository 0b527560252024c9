/*
 * Holds the details of one onward leg of a booking as 22 text fields, each reached only through
 * its own getter and setter pair. No method reads or changes any field other than its own, so
 * there is no call order to keep and no derived value. Every field starts as null and stays null
 * until its setter runs. Fares, fees, seat counts, dates and yes/no style values are all kept as
 * unparsed strings, so any conversion or checking is left to the caller. ReturnJourneyDetail_DTO
 * has the same layout, field for field, with Return in place of Onward in each name.
 */
package com.evvotec.buses.pojo;

import java.io.Serializable;

/**
 * Implements Serializable with only String fields, so default Java serialization writes each field
 * as stored, nulls included.
 */
public class OnwardJourneyDetail_DTO implements Serializable {
    /**
     * This is one of four separate provider strings, with OnwardObiboAPIProvider, OnwardProvider
     * and OnwardSecondaryProvider; no code here relates them, so setting one leaves the others as
     * they were.
     */
    private String OnwardApiProvider;

    private String OnwardBoadingId;

    private String OnwardBoadingName;

    private String OnwardBusType;

    private String OnwardBusTypeID;

    private String OnwardCancellationPolicy;

    /**
     * Fee, fare and tax amounts are held as text, and nothing here sums OnwardConvienceFee into
     * OnwardTotalConvienceFee or checks that the two agree; the total is whatever its own setter
     * last stored.
     */
    private String OnwardConvienceFee;

    private String OnwardFares;

    /**
     * No date format is enforced, so whatever text the caller sets is kept and handed back
     * unchanged by the getter.
     */
    private String OnwardJourneyDate;

    private String OnwardNetFare;

    /**
     * The seat count and the selected seats are independent strings; nothing checks that
     * OnwardNumberOfSeats matches how many seats OnwardSelectedSeats lists.
     */
    private String OnwardNumberOfSeats;

    private String OnwardObiboAPIProvider;

    private String OnwardOperator;

    private String OnwardOperatorserviceCharge;

    /**
     * Held as a String rather than a boolean, so callers compare text instead of testing a flag,
     * and null means it was never set.
     */
    private String OnwardPartialCancellationAllowed;

    private String OnwardProvider;

    private String OnwardSeatCode;

    private String OnwardSecondaryProvider;

    private String OnwardSelectedSeats;

    private String OnwardServiceTaxes;

    private String OnwardTotalConvienceFee;

    private String OnwarddepartureTime;

    /**
     * Each getter returns the stored reference directly, and a getter called before its setter
     * returns null.
     */
    public String getOnwardApiProvider ()
    {
        return OnwardApiProvider;
    }

    public String getOnwardBoadingId ()
    {
        return OnwardBoadingId;
    }

    public String getOnwardBoadingName ()
    {
        return OnwardBoadingName;
    }

    public String getOnwardBusType ()
    {
        return OnwardBusType;
    }

    public String getOnwardBusTypeID ()
    {
        return OnwardBusTypeID;
    }

    public String getOnwardCancellationPolicy ()
    {
        return OnwardCancellationPolicy;
    }

    public String getOnwardConvienceFee ()
    {
        return OnwardConvienceFee;
    }

    public String getOnwardFares ()
    {
        return OnwardFares;
    }

    public String getOnwardJourneyDate ()
    {
        return OnwardJourneyDate;
    }

    public String getOnwardNetFare ()
    {
        return OnwardNetFare;
    }

    public String getOnwardNumberOfSeats ()
    {
        return OnwardNumberOfSeats;
    }

    public String getOnwardObiboAPIProvider ()
    {
        return OnwardObiboAPIProvider;
    }

    public String getOnwardOperator ()
    {
        return OnwardOperator;
    }

    public String getOnwardOperatorserviceCharge ()
    {
        return OnwardOperatorserviceCharge;
    }

    public String getOnwardPartialCancellationAllowed ()
    {
        return OnwardPartialCancellationAllowed;
    }

    public String getOnwardProvider ()
    {
        return OnwardProvider;
    }

    public String getOnwardSeatCode ()
    {
        return OnwardSeatCode;
    }

    public String getOnwardSecondaryProvider ()
    {
        return OnwardSecondaryProvider;
    }

    public String getOnwardSelectedSeats ()
    {
        return OnwardSelectedSeats;
    }

    public String getOnwardServiceTaxes ()
    {
        return OnwardServiceTaxes;
    }

    public String getOnwardTotalConvienceFee ()
    {
        return OnwardTotalConvienceFee;
    }

    public String getOnwarddepartureTime ()
    {
        return OnwarddepartureTime;
    }

    /**
     * Setter parameters start lower case while the fields start upper case, and only that
     * difference lets the bare assignment reach the field; a parameter renamed to match its field
     * exactly would assign to itself and leave the field unchanged.
     */
    public void setOnwardApiProvider(String onwardApiProvider) {
        OnwardApiProvider = onwardApiProvider;
    }

    public void setOnwardBoadingId(String onwardBoadingId) {
        OnwardBoadingId = onwardBoadingId;
    }

    public void setOnwardBoadingName(String onwardBoadingName) {
        OnwardBoadingName = onwardBoadingName;
    }

    public void setOnwardBusType(String onwardBusType) {
        OnwardBusType = onwardBusType;
    }

    public void setOnwardBusTypeID(String onwardBusTypeID) {
        OnwardBusTypeID = onwardBusTypeID;
    }

    public void setOnwardCancellationPolicy(String onwardCancellationPolicy) {
        OnwardCancellationPolicy = onwardCancellationPolicy;
    }

    public void setOnwardConvienceFee(String onwardConvienceFee) {
        OnwardConvienceFee = onwardConvienceFee;
    }

    public void setOnwardFares(String onwardFares) {
        OnwardFares = onwardFares;
    }

    public void setOnwardJourneyDate(String onwardJourneyDate) {
        OnwardJourneyDate = onwardJourneyDate;
    }

    public void setOnwardNetFare(String onwardNetFare) {
        OnwardNetFare = onwardNetFare;
    }

    public void setOnwardNumberOfSeats(String onwardNumberOfSeats) {
        OnwardNumberOfSeats = onwardNumberOfSeats;
    }

    public void setOnwardObiboAPIProvider(String onwardObiboAPIProvider) {
        OnwardObiboAPIProvider = onwardObiboAPIProvider;
    }

    public void setOnwardOperator(String onwardOperator) {
        OnwardOperator = onwardOperator;
    }

    public void setOnwardOperatorserviceCharge(String onwardOperatorserviceCharge) {
        OnwardOperatorserviceCharge = onwardOperatorserviceCharge;
    }

    public void setOnwardPartialCancellationAllowed(String onwardPartialCancellationAllowed) {
        OnwardPartialCancellationAllowed = onwardPartialCancellationAllowed;
    }

    public void setOnwardProvider(String onwardProvider) {
        OnwardProvider = onwardProvider;
    }

    public void setOnwardSeatCode(String onwardSeatCode) {
        OnwardSeatCode = onwardSeatCode;
    }

    public void setOnwardSecondaryProvider(String onwardSecondaryProvider) {
        OnwardSecondaryProvider = onwardSecondaryProvider;
    }

    public void setOnwardSelectedSeats(String onwardSelectedSeats) {
        OnwardSelectedSeats = onwardSelectedSeats;
    }

    public void setOnwardServiceTaxes(String onwardServiceTaxes) {
        OnwardServiceTaxes = onwardServiceTaxes;
    }

    public void setOnwardTotalConvienceFee(String onwardTotalConvienceFee) {
        OnwardTotalConvienceFee = onwardTotalConvienceFee;
    }

    /**
     * Like every setter here, it accepts null or empty text without complaint, because no setter
     * validates its argument.
     */
    public void setOnwarddepartureTime(String onwarddepartureTime) {
        OnwarddepartureTime = onwarddepartureTime;
    }
}
