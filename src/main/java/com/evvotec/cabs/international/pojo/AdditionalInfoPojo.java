/*
 * Groups the extra details of one rental offer: vehicle features as text, pick-up and return
 * times, lists of priced equipment, vehicle charges and special offers, and vendor and fuel policy
 * objects. AvailableCabsDTO holds one of these as its AdditionalInfo. Each setter stores the given
 * list or object itself and each getter returns it, so a caller that changes a returned list
 * changes this object's contents. Unset lists and objects stay null, and AirConditionInd reads
 * false until set.
 */
package com.evvotec.cabs.international.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class AdditionalInfoPojo implements Serializable {
	/**
	 * Null rather than empty until set, so loops over it must check for null first.
	 */
	private ArrayList<AdditionalPricedEquipsDTO> AdditionalPricedEquips;
	private boolean AirConditionInd;
	/**
	 * Baggage, door and passenger counts are stored as text, not numbers, and are never parsed in
	 * this class.
	 */
	private String BaggageQuantity;
	private String DoorCount;
	private String DriveType;
	private String FuelType;
	private String PassengerQuantity;
	/**
	 * Pick-up and return times are plain strings; nothing checks their format or that the return
	 * comes after the pick-up.
	 */
	private String PickUpDateTime;
	private String ReturnDateTime;
	private String TransmissionType;
	private ArrayList<VehicleChargesDTO> VehicleCharges;
	private VendorDetailsDTO VendorDetails;
	private FuelPolicyDTO FuelPolicy;
	private ArrayList<SpecialOffersDTO> SpecialOffers;


	public ArrayList<AdditionalPricedEquipsDTO> getAdditionalPricedEquips() {
		return AdditionalPricedEquips;
	}
	public void setAdditionalPricedEquips(
			ArrayList<AdditionalPricedEquipsDTO> additionalPricedEquips) {
		// No this. is needed because the field names begin with a capital letter and so differ
		// from the lower-case parameter names.
		AdditionalPricedEquips = additionalPricedEquips;
	}
	public boolean getAirConditionInd() {
		return AirConditionInd;
	}
	public void setAirConditionInd(boolean airConditionInd) {
		AirConditionInd = airConditionInd;
	}
	public String getBaggageQuantity() {
		return BaggageQuantity;
	}
	public void setBaggageQuantity(String baggageQuantity) {
		BaggageQuantity = baggageQuantity;
	}
	public String getDoorCount() {
		return DoorCount;
	}
	public void setDoorCount(String doorCount) {
		DoorCount = doorCount;
	}
	public String getDriveType() {
		return DriveType;
	}
	public void setDriveType(String driveType) {
		DriveType = driveType;
	}
	public String getFuelType() {
		return FuelType;
	}
	public void setFuelType(String fuelType) {
		FuelType = fuelType;
	}
	public String getPassengerQuantity() {
		return PassengerQuantity;
	}
	public void setPassengerQuantity(String passengerQuantity) {
		PassengerQuantity = passengerQuantity;
	}
	public String getPickUpDateTime() {
		return PickUpDateTime;
	}
	public void setPickUpDateTime(String pickUpDateTime) {
		PickUpDateTime = pickUpDateTime;
	}
	public String getReturnDateTime() {
		return ReturnDateTime;
	}
	public void setReturnDateTime(String returnDateTime) {
		ReturnDateTime = returnDateTime;
	}
	public String getTransmissionType() {
		return TransmissionType;
	}
	public void setTransmissionType(String transmissionType) {
		TransmissionType = transmissionType;
	}
	public ArrayList<VehicleChargesDTO> getVehicleCharges() {
		return VehicleCharges;
	}
	public void setVehicleCharges(ArrayList<VehicleChargesDTO> vehicleCharges) {
		VehicleCharges = vehicleCharges;
	}
	public VendorDetailsDTO getVendorDetails() {
		return VendorDetails;
	}
	public void setVendorDetails(VendorDetailsDTO vendorDetails) {
		VendorDetails = vendorDetails;
	}

	public FuelPolicyDTO getFuelPolicy() {
		return FuelPolicy;
	}
	public void setFuelPolicy(FuelPolicyDTO fuelPolicy) {
		FuelPolicy = fuelPolicy;
	}

	public ArrayList<SpecialOffersDTO> getSpecialOffers() {
		return SpecialOffers;
	}
	public void setSpecialOffers(
			ArrayList<SpecialOffersDTO> specialOffers) {
		SpecialOffers = specialOffers;
	}
	
	
	
}
