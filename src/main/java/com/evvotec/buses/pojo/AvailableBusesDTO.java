/*
 * Carries one bus result as plain strings, plus lists of boarding and dropping points, and exposes
 * each through a getter and setter that read and write the field directly. Being Serializable lets
 * a whole result, nested BoardingDetails_Pojo lists included, be written out with Java
 * serialization, which requires that class to be Serializable as well, and it is. Numbers, flags
 * and times are all kept as text, so each reader parses them: BusListAdapter splits Fares on "/",
 * tests AvailableSeats against "0" and Mticket against "true", and parses DepartureTime as "hh:mm
 * aa".
 */
package com.evvotec.buses.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class AvailableBusesDTO implements Serializable {
    /**
     * Fields are stored exactly as received; no setter trims, validates or converts, so null and
     * empty strings pass through unchanged.
     */
    private String Travels, Journeydate, BusType, DepartureTime, ArrivalTime, Duration, Id, AvailableSeats,
            InventoryType, Fares, Provider,
            SecondaryProvider, ConvenienceFee, ConvenienceFeeType, ServiceTax,
            OperatorServiceCharge, DestinationId, SourceId, CancellationPolicy, PartialCancellationAllowed,
            SeatType, IsRtc, OperatorId, APIProvider, NetFares, Mticket, AffiliateId, PhoneNumber, idProofRequired, DisplayName;
    /**
     * Both lists hold BoardingDetails_Pojo entries; the setters store the caller's list and the
     * getters hand back that same list.
     */
    private ArrayList<BoardingDetails_Pojo> BoardingTimes, DroppingTimes;

    public String getJourneydate() {
        return Journeydate;
    }

    /**
     * Shown in the list row only when DisplayName is the text "null".
     */
    public String getTravels() {
        return Travels;
    }

    public String getBusType() {
        return BusType;
    }

    /**
     * Read by the time sorts, which expect a 12-hour clock with AM/PM such as "07:45 PM"; any
     * other text makes the comparison treat the two buses as equal.
     */
    public String getDepartureTime() {
        return DepartureTime;
    }

    public String getArrivalTime() {
        return ArrivalTime;
    }

    public String getDuration() {
        return Duration;
    }

    /**
     * Compared as text, so "0" means sold out in the list but "00" does not.
     */
    public String getAvailableSeats() {
        return AvailableSeats;
    }

    public String getId() {
        return Id;
    }

    /**
     * Slash-separated amounts such as "500/650"; the list shows every part rounded, and the fare
     * sorts compare only the last part.
     */
    public String getFares() {
        return Fares;
    }

    public String getProvider() {
        return Provider;
    }

    public String getDestinationId() {
        return DestinationId;
    }

    public String getSourceId() {
        return SourceId;
    }

    public String getCancellationPolicy() {
        return CancellationPolicy;
    }

    public String getPartialCancellationAllowed() {
        return PartialCancellationAllowed;
    }

    public String getSecondaryProvider() {
        return SecondaryProvider;
    }

    public String getSeatType() {
        return SeatType;
    }

    public String getIsRtc() {
        return IsRtc;
    }

    public String getOperatorId() {
        return OperatorId;
    }

    /**
     * The list adapter checks for the exact text "true".
     */
    public String getMticket() {
        return Mticket;
    }

    public String getAffiliateId() {
        return AffiliateId;
    }

    public String getAPIprovider() {
        return APIProvider;
    }

    /**
     * The list adapter shows and sorts by Fares, not by this value.
     */
    public String getNetFares() {
        return NetFares;
    }

    public String getConvenienceFee() {
        return ConvenienceFee;
    }

    public String getConvenienceFeeType() {
        return ConvenienceFeeType;
    }

    public String getServiceTax() {
        return ServiceTax;
    }

    public String getOperatorServiceCharge() {
        return OperatorServiceCharge;
    }

    public String getInventoryType() {
        return InventoryType;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public String getIdProofRequired() {
        return idProofRequired;
    }

    public ArrayList<BoardingDetails_Pojo> getBoardingTimes() {
        return BoardingTimes;
    }

    public ArrayList<BoardingDetails_Pojo> getDroppingTimes() {
        return DroppingTimes;
    }

    /**
     * The list row falls back to Travels when this holds the text "null"; the name sorts compare
     * it ignoring case.
     */
    public String getDisplayName() {
        return DisplayName;
    }

    public void setJourneydate(String journeydate) {
        Journeydate = journeydate;
    }

    public void setTravels(String travels) {
        Travels = travels;
    }

    public void setBusType(String busType) {
        BusType = busType;
    }

    public void setDepartureTime(String departureTime) {
        DepartureTime = departureTime;
    }

    public void setArrivalTime(String arrivalTime) {
        ArrivalTime = arrivalTime;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public void setAvailableSeats(String seats) {
        AvailableSeats = seats;
    }

    public void setFares(String fares) {
        Fares = fares;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setProvider(String provider) {
        Provider = provider;
    }

    public void setSourceId(String SourceId) {
        this.SourceId = SourceId;
    }

    public void setDestinationId(String DestinationId) {
        this.DestinationId = DestinationId;
    }

    public void setCancellationPolicy(String cancellationPolicy) {
        this.CancellationPolicy = cancellationPolicy;
    }

    public void setPartialCancellationAllowed(String partialCancellationAllowed) {
        this.PartialCancellationAllowed = partialCancellationAllowed;
    }

    public void setIdProofRequired(String idProofRequired) {
        this.idProofRequired = idProofRequired;
    }

    public void setSecondaryProvider(String secondaryProvider) {
        this.SecondaryProvider = secondaryProvider;
    }

    public void setSeatType(String seatType) {
        this.SeatType = seatType;
    }

    public void setIsRtc(String isRtc) {
        this.IsRtc = isRtc;
    }

    public void setOperatorId(String operatorId) {
        this.OperatorId = operatorId;
    }

    public void setMticket(String Mticket) {
        this.Mticket = Mticket;
    }

    public void setAffiliateId(String AffiliateId) {
        this.AffiliateId = AffiliateId;
    }

    public void setAPIprovider(String APIprovider) {
        this.APIProvider = APIprovider;
    }

    public void setNetFares(String NetFares) {
        this.NetFares = NetFares;
    }

    public void setConvenienceFee(String convenienceFee) {
        this.ConvenienceFee = convenienceFee;
    }

    public void setConvenienceFeeType(String convenienceFeeType) {
        this.ConvenienceFeeType = convenienceFeeType;
    }

    public void setServiceTax(String serviceTax) {
        this.ServiceTax = serviceTax;
    }

    public void setOperatorServiceCharge(String operatorServiceCharge) {
        this.OperatorServiceCharge = operatorServiceCharge;
    }

    public void setInventoryType(String inventoryType) {
        this.InventoryType = inventoryType;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.PhoneNumber = phoneNumber;
    }

    public void setBoardingTimes(ArrayList<BoardingDetails_Pojo> boardingTimes) {
        this.BoardingTimes = boardingTimes;
    }

    public void setDroppingTimes(ArrayList<BoardingDetails_Pojo> droppingTimes) {
        this.DroppingTimes = droppingTimes;
    }

    public void setDisplayName(String displayName) {
        this.DisplayName = displayName;
    }
}
