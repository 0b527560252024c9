/*
 * Holds the details of one return leg of a booking as 22 text fields, each reached only through
 * its own getter and setter pair. No method touches any field but its own, so there is no shared
 * state, required call order or computed result. Every field is null until its setter runs.
 * Amounts, counts, dates and yes/no style values are stored as unparsed strings, so the caller
 * must convert them and must handle null or non-numeric text. OnwardJourneyDetail_DTO has the same
 * layout, with Onward in place of Return.
 */
package com.evvotec.buses.pojo;

import java.io.Serializable;

/**
 * Serializable with only String fields, so default Java serialization copies every field as
 * stored, null or not.
 */
public class ReturnJourneyDetail_DTO implements Serializable {
    /**
     * This is one of four independent provider strings, with ReturnObiboAPIProvider,
     * ReturnProvider and ReturnSecondaryProvider; none is filled in from another.
     */
    private String ReturnApiProvider;

    private String ReturnBoadingId;

    private String ReturnBoadingName;

    private String ReturnBusType;

    private String ReturnBusTypeID;

    private String ReturnCancellationPolicy;

    /**
     * The convenience fee and ReturnTotalConvienceFee are stored separately, and nothing
     * recomputes the total, so a caller changing one fee must update the total itself.
     */
    private String ReturnConvienceFee;

    private String ReturnFares;

    /**
     * No date format is checked, and the text set here is returned as given.
     */
    private String ReturnJourneyDate;

    private String ReturnNetFare;

    /**
     * The count is not tied to ReturnSelectedSeats, so the two can disagree unless the caller
     * keeps them in step.
     */
    private String ReturnNumberOfSeats;

    private String ReturnObiboAPIProvider;

    private String ReturnOperator;

    private String ReturnOperatorserviceCharge;

    /**
     * Kept as text, not a boolean, so a test on it has to compare strings, with null meaning
     * unset.
     */
    private String ReturnPartialCancellationAllowed;

    private String ReturnProvider;

    private String ReturnSeatCode;

    private String ReturnSecondaryProvider;

    private String ReturnSelectedSeats;

    private String ReturnServiceTaxes;

    private String ReturnTotalConvienceFee;

    private String ReturndepartureTime;

    /**
     * Getters only hand back the stored reference; none supplies a default, so any field never set
     * reads as null.
     */
    public String getReturnApiProvider ()
    {
        return ReturnApiProvider;
    }

    public String getReturnBoadingId ()
    {
        return ReturnBoadingId;
    }

    public String getReturnBoadingName ()
    {
        return ReturnBoadingName;
    }

    public String getReturnBusType ()
    {
        return ReturnBusType;
    }

    public String getReturnBusTypeID ()
    {
        return ReturnBusTypeID;
    }

    public String getReturnCancellationPolicy ()
    {
        return ReturnCancellationPolicy;
    }

    public String getReturnConvienceFee ()
    {
        return ReturnConvienceFee;
    }

    public String getReturnFares ()
    {
        return ReturnFares;
    }

    public String getReturnJourneyDate ()
    {
        return ReturnJourneyDate;
    }

    public String getReturnNetFare ()
    {
        return ReturnNetFare;
    }

    public String getReturnNumberOfSeats ()
    {
        return ReturnNumberOfSeats;
    }

    public String getReturnObiboAPIProvider ()
    {
        return ReturnObiboAPIProvider;
    }

    public String getReturnOperator ()
    {
        return ReturnOperator;
    }

    public String getReturnOperatorserviceCharge ()
    {
        return ReturnOperatorserviceCharge;
    }

    public String getReturnPartialCancellationAllowed ()
    {
        return ReturnPartialCancellationAllowed;
    }

    public String getReturnProvider ()
    {
        return ReturnProvider;
    }

    public String getReturnSeatCode ()
    {
        return ReturnSeatCode;
    }

    public String getReturnSecondaryProvider ()
    {
        return ReturnSecondaryProvider;
    }

    public String getReturnSelectedSeats ()
    {
        return ReturnSelectedSeats;
    }

    public String getReturnServiceTaxes ()
    {
        return ReturnServiceTaxes;
    }

    public String getReturnTotalConvienceFee ()
    {
        return ReturnTotalConvienceFee;
    }

    public String getReturndepartureTime ()
    {
        return ReturndepartureTime;
    }

    /**
     * The field name starts upper case and the parameter lower case, which is what makes this
     * unqualified assignment write the field; giving the parameter the field's exact name would
     * turn it into a self-assignment.
     */
    public void setReturnApiProvider(String returnApiProvider) {
        ReturnApiProvider = returnApiProvider;
    }

    public void setReturnBoadingId(String returnBoadingId) {
        ReturnBoadingId = returnBoadingId;
    }

    public void setReturnBoadingName(String returnBoadingName) {
        ReturnBoadingName = returnBoadingName;
    }

    public void setReturnBusType(String returnBusType) {
        ReturnBusType = returnBusType;
    }

    public void setReturnBusTypeID(String returnBusTypeID) {
        ReturnBusTypeID = returnBusTypeID;
    }

    public void setReturnCancellationPolicy(String returnCancellationPolicy) {
        ReturnCancellationPolicy = returnCancellationPolicy;
    }

    public void setReturnConvienceFee(String returnConvienceFee) {
        ReturnConvienceFee = returnConvienceFee;
    }

    public void setReturnFares(String returnFares) {
        ReturnFares = returnFares;
    }

    public void setReturnJourneyDate(String returnJourneyDate) {
        ReturnJourneyDate = returnJourneyDate;
    }

    public void setReturnNetFare(String returnNetFare) {
        ReturnNetFare = returnNetFare;
    }

    public void setReturnNumberOfSeats(String returnNumberOfSeats) {
        ReturnNumberOfSeats = returnNumberOfSeats;
    }

    public void setReturnObiboAPIProvider(String returnObiboAPIProvider) {
        ReturnObiboAPIProvider = returnObiboAPIProvider;
    }

    public void setReturnOperator(String returnOperator) {
        ReturnOperator = returnOperator;
    }

    public void setReturnOperatorserviceCharge(String returnOperatorserviceCharge) {
        ReturnOperatorserviceCharge = returnOperatorserviceCharge;
    }

    public void setReturnPartialCancellationAllowed(String returnPartialCancellationAllowed) {
        ReturnPartialCancellationAllowed = returnPartialCancellationAllowed;
    }

    public void setReturnProvider(String returnProvider) {
        ReturnProvider = returnProvider;
    }

    public void setReturnSeatCode(String returnSeatCode) {
        ReturnSeatCode = returnSeatCode;
    }

    public void setReturnSecondaryProvider(String returnSecondaryProvider) {
        ReturnSecondaryProvider = returnSecondaryProvider;
    }

    public void setReturnSelectedSeats(String returnSelectedSeats) {
        ReturnSelectedSeats = returnSelectedSeats;
    }

    public void setReturnServiceTaxes(String returnServiceTaxes) {
        ReturnServiceTaxes = returnServiceTaxes;
    }

    public void setReturnTotalConvienceFee(String returnTotalConvienceFee) {
        ReturnTotalConvienceFee = returnTotalConvienceFee;
    }

    /**
     * As with each setter here, any text including null is stored without checks.
     */
    public void setReturndepartureTime(String returndepartureTime) {
        ReturndepartureTime = returndepartureTime;
    }
}
