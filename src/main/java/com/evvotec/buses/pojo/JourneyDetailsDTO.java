/*
 * Holds one booking's journey details as twenty-one text fields, each reached only through a plain
 * getter and setter pair. The setters store the given reference and the getters hand it back
 * unchanged, with no parsing, trimming or checks, so a field reads null until its setter runs.
 * Ids, fares, taxes, seat counts and dates all stay strings, leaving any conversion or arithmetic
 * to callers. Implementing Serializable lets an instance be passed wherever a Serializable value
 * is expected.
 */
package com.evvotec.buses.pojo;

import java.io.Serializable;

public class JourneyDetailsDTO implements Serializable {

    /**
     * Every field starts as null and none is required, so a half-filled instance is legal and
     * readers must cope with missing values.
     */
    private String BoardingId;
    private String BoardingName;
    /**
     * Money amounts are text, so joining ConvienceFee and Fares with + concatenates rather than
     * adds unless the caller parses them first: with "10" and "250", "10" + "250" gives "10250".
     */
    private String ConvienceFee;
    private String DESTINATION_ID;
    private String FROMNAME;
    private String Fares;
    /**
     * Nothing here ties the return-trip fields to IsReturnYes or PassengerIsReturnselected, so a
     * return date can be set while those flags hold any value.
     */
    private String IsReturnYes;
    private String JourneyDate;
    private String NetFare;
    private String OperatorserviceCharge;
    private String PassengerIsReturnselected;
    private String PassengerRETURN_DATE;
    private String ReturnNumberOfSeats;
    private String ReturnTripTITLE_BAR;
    private String SOURCE_ID;
    private String SeatCodes;
    private String SelectedSeats;
    private String ServiceTaxes;
    private String TITLE_BAR;
    private String TONAME;
    private String TotalConvienceFee;

    /**
     * Each getter returns the stored reference as is, so it yields exactly the last value passed
     * to the matching setter, or null if none was.
     */
    public String getBoardingId() {
        return BoardingId;
    }

    public String getBoardingName() {
        return BoardingName;
    }

    public String getConvienceFee() {
        return ConvienceFee;
    }

    public String getDESTINATION_ID() {
        return DESTINATION_ID;
    }

    public String getFROMNAME() {
        return FROMNAME;
    }

    public String getFares() {
        return Fares;
    }

    public String getIsReturnYes() {
        return IsReturnYes;
    }

    public String getJourneyDate() {
        return JourneyDate;
    }

    public String getNetFare() {
        return NetFare;
    }

    public String getOperatorserviceCharge() {
        return OperatorserviceCharge;
    }

    public String getPassengerIsReturnselected() {
        return PassengerIsReturnselected;
    }

    public String getPassengerRETURN_DATE() {
        return PassengerRETURN_DATE;
    }

    public String getReturnNumberOfSeats() {
        return ReturnNumberOfSeats;
    }

    public String getReturnTripTITLE_BAR() {
        return ReturnTripTITLE_BAR;
    }

    public String getSOURCE_ID() {
        return SOURCE_ID;
    }

    public String getSeatCodes() {
        return SeatCodes;
    }

    public String getSelectedSeats() {
        return SelectedSeats;
    }

    public String getServiceTaxes() {
        return ServiceTaxes;
    }

    public String getTITLE_BAR() {
        return TITLE_BAR;
    }

    public String getTONAME() {
        return TONAME;
    }

    public String getTotalConvienceFee() {
        return TotalConvienceFee;
    }

    /**
     * The this. qualifier is needed because the parameter shadows the field; without it the value
     * would be assigned to itself and the field would stay null.
     */
    public void setBoardingId(String BoardingId) {
        this.BoardingId = BoardingId;
    }

    public void setBoardingName(String BoardingName) {
        this.BoardingName = BoardingName;
    }

    public void setConvienceFee(String ConvienceFee) {
        this.ConvienceFee = ConvienceFee;
    }

    public void setDESTINATION_ID(String DESTINATION_ID) {
        this.DESTINATION_ID = DESTINATION_ID;
    }

    public void setFROMNAME(String FROMNAME) {
        this.FROMNAME = FROMNAME;
    }

    public void setFares(String Fares) {
        this.Fares = Fares;
    }

    public void setIsReturnYes(String IsReturnYes) {
        this.IsReturnYes = IsReturnYes;
    }

    /**
     * The date is kept as whatever text arrives; no format is imposed, so differently written
     * dates can be stored side by side.
     */
    public void setJourneyDate(String JourneyDate) {
        this.JourneyDate = JourneyDate;
    }

    public void setNetFare(String NetFare) {
        this.NetFare = NetFare;
    }

    public void setOperatorserviceCharge(String OperatorserviceCharge) {
        this.OperatorserviceCharge = OperatorserviceCharge;
    }

    public void setPassengerIsReturnselected(String PassengerIsReturnselected) {
        this.PassengerIsReturnselected = PassengerIsReturnselected;
    }

    public void setPassengerRETURN_DATE(String PassengerRETURN_DATE) {
        this.PassengerRETURN_DATE = PassengerRETURN_DATE;
    }

    public void setReturnNumberOfSeats(String ReturnNumberOfSeats) {
        this.ReturnNumberOfSeats = ReturnNumberOfSeats;
    }

    public void setReturnTripTITLE_BAR(String ReturnTripTITLE_BAR) {
        this.ReturnTripTITLE_BAR = ReturnTripTITLE_BAR;
    }

    public void setSOURCE_ID(String SOURCE_ID) {
        this.SOURCE_ID = SOURCE_ID;
    }

    public void setSeatCodes(String SeatCodes) {
        this.SeatCodes = SeatCodes;
    }

    public void setSelectedSeats(String SelectedSeats) {
        this.SelectedSeats = SelectedSeats;
    }

    public void setServiceTaxes(String ServiceTaxes) {
        this.ServiceTaxes = ServiceTaxes;
    }

    public void setTITLE_BAR(String TITLE_BAR) {
        this.TITLE_BAR = TITLE_BAR;
    }

    public void setTONAME(String TONAME) {
        this.TONAME = TONAME;
    }

    public void setTotalConvienceFee(String TotalConvienceFee) {
        this.TotalConvienceFee = TotalConvienceFee;
    }

}
