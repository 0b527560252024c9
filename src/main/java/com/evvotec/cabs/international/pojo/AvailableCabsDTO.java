/*
 * Describes one cab offer in a search result: fares and rates, pick-up and drop locations, journey
 * date and time, provider, booking fields, and a nested AdditionalInfoPojo with extras and
 * policies. CabsMainDTO holds a list of these. Nearly every value is a String, money amounts and
 * counts included, so arithmetic or sorting needs parsing by the caller, and a null or non-numeric
 * value passes through untouched. Each setter stores its argument as given and each getter returns
 * it; BookingStatus, NoOfDays and TravelType are ints that read 0 until set.
 */
package com.evvotec.cabs.international.pojo;

import java.io.Serializable;

public class AvailableCabsDTO implements Serializable {

    /**
     * Nested details; null until set, so code reading extras must check it first. Its class
     * implements Serializable, which default serialization requires of a non-null field in a
     * Serializable class.
     */
    private AdditionalInfoPojo AdditionalInfo;
    private String ActualFare;
    private String AffiliateId;
    private String ApproxDistance;
    private String BasicRate;
    private String BookingRefNo;
    /**
     * Kept as an int code whose values are not defined in this class; an unset status reads 0.
     */
    private int BookingStatus;
    private String CabId;
    private String CancellationPolicy;
    /**
     * ConvenienceFee and Conveniencefee are two distinct fields that differ only in the case of
     * one letter, each with its own getter and setter; writing one leaves the other unchanged, so
     * a reader must use the same accessor the writer used.
     */
    private String ConvenienceFee;
    private String ConvenienceFeeType;
    private String Conveniencefee;
    /**
     * CurrencyID and CurrencyValue are separate strings; none of the amount fields is converted
     * with them inside this class.
     */
    private String CurrencyID;
    private String CurrencyValue;
    /**
     * Days is a String and NoOfDays an int; they are stored independently, and nothing here
     * derives one from the other or keeps them equal.
     */
    private String Days;
    private String Description;
    private String DestinationName;
    private String DriverCharges;
    private String DropLocation;
    private String ExtraHourRate;
    private String Image;
    private String JourneyDate;
    /**
     * Distance and rate fields are text; no minimum distance or per-km charge is applied within
     * this class.
     */
    private String MinimumChargedDistance;
    private String Name;
    private String NightHalt;
    private String NoOfCars;
    private int NoOfDays;
    private String PerKm;
    private String PerKmRateOneWayCharge;
    private String PickUpLocation;
    private String PickUpTime;
    private String PromoCodeAmount;
    private String Provider;
    private String RateQualifier;
    private String SeatingCapacity;
    private String SecondaryProvider;
    private String SourceName;
    private String SubName;
    /**
     * The six total fields are each set on their own; no total is computed from the base rate,
     * fees, charges or promo amount, so code that changes a component must also set every total
     * that depends on it. The ZAR totals are likewise not converted from the plain ones.
     */
    private String TotalAmount;
    private String TotalAmountReturn;
    private String TotalAmountZAR;
    private String TotalFare;
    private String TotalNetAmount;
    private String TotalNetAmountZAR;
    /**
     * TravelType is an int code with no values defined here; it reads 0 until set.
     */
    private int TravelType;
    private String TripId;
    private String TripType;
    private String VehicleId;
    private String VehicleName;
    private String WaitingCharges;
    
    
    
    public String getActualFare() {
		return ActualFare;
	}
	/**
	 * No this. is needed because the field names begin with a capital letter and so differ from
	 * the lower-case parameter names.
	 */
	public void setActualFare(String actualFare) {
		ActualFare = actualFare;
	}
	/**
	 * Returns the stored object itself, not a copy, so changes made through it show up in this
	 * DTO.
	 */
	public AdditionalInfoPojo getAdditionalInfo() {
		return AdditionalInfo;
	}
	/**
	 * Keeps a reference to the caller's object; passing null clears the nested details.
	 */
	public void setAdditionalInfo(AdditionalInfoPojo additionalInfo) {
		AdditionalInfo = additionalInfo;
	}
	public String getAffiliateId() {
		return AffiliateId;
	}
	public void setAffiliateId(String affiliateId) {
		AffiliateId = affiliateId;
	}
	public String getApproxDistance() {
		return ApproxDistance;
	}
	public void setApproxDistance(String approxDistance) {
		ApproxDistance = approxDistance;
	}
	public String getBasicRate() {
		return BasicRate;
	}
	public void setBasicRate(String basicRate) {
		BasicRate = basicRate;
	}
	public String getBookingRefNo() {
		return BookingRefNo;
	}
	public void setBookingRefNo(String bookingRefNo) {
		BookingRefNo = bookingRefNo;
	}
	public int getBookingStatus() {
		return BookingStatus;
	}
	public void setBookingStatus(int bookingStatus) {
		BookingStatus = bookingStatus;
	}
	
	public String getCabId() {
		return CabId;
	}
	public void setCabId(String cabId) {
		CabId = cabId;
	}
	public String getCancellationPolicy() {
		return CancellationPolicy;
	}
	public void setCancellationPolicy(String cancellationPolicy) {
		CancellationPolicy = cancellationPolicy;
	}
	public String getConvenienceFee() {
		return ConvenienceFee;
	}
	public void setConvenienceFee(String convenienceFee) {
		ConvenienceFee = convenienceFee;
	}
	public String getConvenienceFeeType() {
		return ConvenienceFeeType;
	}
	public void setConvenienceFeeType(String convenienceFeeType) {
		ConvenienceFeeType = convenienceFeeType;
	}
	/**
	 * Reads the lower-case f field only, which is not the value returned by getConvenienceFee.
	 */
	public String getConveniencefee() {
		return Conveniencefee;
	}
	public void setConveniencefee(String conveniencefee) {
		Conveniencefee = conveniencefee;
	}
	public String getCurrencyID() {
		return CurrencyID;
	}
	public void setCurrencyID(String currencyID) {
		CurrencyID = currencyID;
	}
	public String getCurrencyValue() {
		return CurrencyValue;
	}
	public void setCurrencyValue(String currencyValue) {
		CurrencyValue = currencyValue;
	}
	public String getDays() {
		return Days;
	}
	public void setDays(String days) {
		Days = days;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public String getDestinationName() {
		return DestinationName;
	}
	public void setDestinationName(String destinationName) {
		DestinationName = destinationName;
	}
	public String getDriverCharges() {
		return DriverCharges;
	}
	public void setDriverCharges(String driverCharges) {
		DriverCharges = driverCharges;
	}
	public String getDropLocation() {
		return DropLocation;
	}
	public void setDropLocation(String dropLocation) {
		DropLocation = dropLocation;
	}
	public String getExtraHourRate() {
		return ExtraHourRate;
	}
	public void setExtraHourRate(String extraHourRate) {
		ExtraHourRate = extraHourRate;
	}
	public String getImage() {
		return Image;
	}
	public void setImage(String image) {
		Image = image;
	}
	public String getJourneyDate() {
		return JourneyDate;
	}
	public void setJourneyDate(String journeyDate) {
		JourneyDate = journeyDate;
	}
	
	public String getMinimumChargedDistance() {
		return MinimumChargedDistance;
	}
	public void setMinimumChargedDistance(String minimumChargedDistance) {
		MinimumChargedDistance = minimumChargedDistance;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getNightHalt() {
		return NightHalt;
	}
	public void setNightHalt(String nightHalt) {
		NightHalt = nightHalt;
	}
	public String getNoOfCars() {
		return NoOfCars;
	}
	public void setNoOfCars(String noOfCars) {
		NoOfCars = noOfCars;
	}
	/**
	 * Returns the int day count, or 0 if it was never set.
	 */
	public int getNoOfDays() {
		return NoOfDays;
	}
	public void setNoOfDays(int noOfDays) {
		NoOfDays = noOfDays;
	}
	public String getPerKm() {
		return PerKm;
	}
	public void setPerKm(String perKm) {
		PerKm = perKm;
	}
	public String getPerKmRateOneWayCharge() {
		return PerKmRateOneWayCharge;
	}
	public void setPerKmRateOneWayCharge(String perKmRateOneWayCharge) {
		PerKmRateOneWayCharge = perKmRateOneWayCharge;
	}
	public String getPickUpLocation() {
		return PickUpLocation;
	}
	public void setPickUpLocation(String pickUpLocation) {
		PickUpLocation = pickUpLocation;
	}
	public String getPickUpTime() {
		return PickUpTime;
	}
	public void setPickUpTime(String pickUpTime) {
		PickUpTime = pickUpTime;
	}
	public String getPromoCodeAmount() {
		return PromoCodeAmount;
	}
	public void setPromoCodeAmount(String promoCodeAmount) {
		PromoCodeAmount = promoCodeAmount;
	}
	public String getProvider() {
		return Provider;
	}
	public void setProvider(String provider) {
		Provider = provider;
	}
	public String getRateQualifier() {
		return RateQualifier;
	}
	public void setRateQualifier(String rateQualifier) {
		RateQualifier = rateQualifier;
	}
	public String getSeatingCapacity() {
		return SeatingCapacity;
	}
	public void setSeatingCapacity(String seatingCapacity) {
		SeatingCapacity = seatingCapacity;
	}
	public String getSecondaryProvider() {
		return SecondaryProvider;
	}
	public void setSecondaryProvider(String secondaryProvider) {
		SecondaryProvider = secondaryProvider;
	}
	public String getSourceName() {
		return SourceName;
	}
	public void setSourceName(String sourceName) {
		SourceName = sourceName;
	}
	public String getSubName() {
		return SubName;
	}
	public void setSubName(String subName) {
		SubName = subName;
	}
	/**
	 * Returns the text exactly as stored: a value set as "1,250.00" comes back as "1,250.00", and
	 * Double.parseDouble would reject it because of the comma, so number handling stays with the
	 * caller.
	 */
	public String getTotalAmount() {
		return TotalAmount;
	}
	public void setTotalAmount(String totalAmount) {
		TotalAmount = totalAmount;
	}
	public String getTotalAmountReturn() {
		return TotalAmountReturn;
	}
	public void setTotalAmountReturn(String totalAmountReturn) {
		TotalAmountReturn = totalAmountReturn;
	}
	public String getTotalAmountZAR() {
		return TotalAmountZAR;
	}
	public void setTotalAmountZAR(String totalAmountZAR) {
		TotalAmountZAR = totalAmountZAR;
	}
	public String getTotalFare() {
		return TotalFare;
	}
	public void setTotalFare(String totalFare) {
		TotalFare = totalFare;
	}
	public String getTotalNetAmount() {
		return TotalNetAmount;
	}
	public void setTotalNetAmount(String totalNetAmount) {
		TotalNetAmount = totalNetAmount;
	}
	public String getTotalNetAmountZAR() {
		return TotalNetAmountZAR;
	}
	public void setTotalNetAmountZAR(String totalNetAmountZAR) {
		TotalNetAmountZAR = totalNetAmountZAR;
	}
	public int getTravelType() {
		return TravelType;
	}
	public void setTravelType(int travelType) {
		TravelType = travelType;
	}
	public String getTripId() {
		return TripId;
	}
	public void setTripId(String tripId) {
		TripId = tripId;
	}
	public String getTripType() {
		return TripType;
	}
	public void setTripType(String tripType) {
		TripType = tripType;
	}
	public String getVehicleId() {
		return VehicleId;
	}
	public void setVehicleId(String vehicleId) {
		VehicleId = vehicleId;
	}
	public String getVehicleName() {
		return VehicleName;
	}
	public void setVehicleName(String vehicleName) {
		VehicleName = vehicleName;
	}
	public String getWaitingCharges() {
		return WaitingCharges;
	}
	public void setWaitingCharges(String waitingCharges) {
		WaitingCharges = waitingCharges;
	}

	/**
	 * An extra lower-case field declared after the other accessors; it holds whatever string was
	 * last set and starts as null.
	 */
	private String key;

	public String getKey() {
		return key;
	}

	/**
	 * Unlike the other setters, this one needs this.key because the parameter shares the field's
	 * exact name; without it the assignment would only set the parameter to itself.
	 */
	public void setKey(String key) {
		this.key = key;
	}





}
