/*
 * Read-only room offer filled by reflective parsing. All money values, from RoomTotal to
 * Commission and Discount, are text and need parsing before any sum; counts and occupancies are
 * ints that read 0 when missing. Nothing here is validated, so an offer may arrive with
 * MaxAdultOccupancy 0 or a null RoomType.
 */
package com.evvotec.hotels.pojo;

import java.io.Serializable;

/** A room offer of a hotel; RoomTotal is its rate per night for the rooms searched. */
public class RoomDetailsDTO implements Serializable {
    /**
     * RoomIndex is the number SelectionDetailsDTO keeps as text in SelectedRooms, so RoomIndex 3
     * is stored there as "3" and is compared only after conversion.
     */
    private int RoomIndex;
    private String RateType;
    private String RoomType;
    private String RoomBasis;
    private String RoomTypeCode;
    private String RatePlanCode;
    private String WsKey;
    private String RoomTotal;
    private String RoomNetTotal;
    private String ExtGuestTotal;
    private String ServicetaxTotal;
    private String RoomCancellationPolicy;
    private int NoOfPax;
    private String RefundRule;
    private String Inclusions;
    /**
     * The getter for IsInclusion is isInclusion; a missing key reads false, which says nothing
     * about whether Inclusions holds text.
     */
    private boolean IsInclusion;
    private String Exclusions;
    /**
     * HotelImages is a single string rather than a list of HotelImagesDTO; turning it into images
     * needs its own parse.
     */
    private String HotelImages;
    private String RoomView;
    /**
     * Both occupancy limits read 0 when the key is absent, so a check such as adults <=
     * MaxAdultOccupancy fails every room in that case.
     */
    private int MaxChildOccupancy;
    private int MaxAdultOccupancy;
    private String Validdays;
    private String Commission;
    /**
     * RoomCount and NoOfPax are ints read as sent; no relation to RoomIndex or to the searched
     * rooms is enforced here.
     */
    private int RoomCount;
    private String ExpediaPropertyId;
    private String HotelPackage;
    private String BedType;
    private String RoomAmenities;
    private String IncExcCondition;
    private String Discount;
    private String RoomDescription;

    public int getRoomIndex() {
        return RoomIndex;
    }

    public String getRateType() {
        return RateType;
    }

    public String getRoomType() {
        return RoomType;
    }

    public String getRoomBasis() {
        return RoomBasis;
    }

    public String getRoomTypeCode() {
        return RoomTypeCode;
    }

    public String getRatePlanCode() {
        return RatePlanCode;
    }

    public String getWsKey() {
        return WsKey;
    }

    public String getRoomTotal() {
        return RoomTotal;
    }

    public String getRoomNetTotal() {
        return RoomNetTotal;
    }

    public String getExtGuestTotal() {
        return ExtGuestTotal;
    }

    public String getServicetaxTotal() {
        return ServicetaxTotal;
    }

    public String getRoomCancellationPolicy() {
        return RoomCancellationPolicy;
    }

    public int getNoOfPax() {
        return NoOfPax;
    }

    public String getRefundRule() {
        return RefundRule;
    }

    public String getInclusions() {
        return Inclusions;
    }

    public boolean isInclusion() {
        return IsInclusion;
    }

    public String getExclusions() {
        return Exclusions;
    }

    public String getHotelImages() {
        return HotelImages;
    }

    public String getRoomView() {
        return RoomView;
    }

    public int getMaxChildOccupancy() {
        return MaxChildOccupancy;
    }

    public int getMaxAdultOccupancy() {
        return MaxAdultOccupancy;
    }

    public String getValiddays() {
        return Validdays;
    }

    public String getCommission() {
        return Commission;
    }

    public int getRoomCount() {
        return RoomCount;
    }

    public String getExpediaPropertyId() {
        return ExpediaPropertyId;
    }

    public String getHotelPackage() {
        return HotelPackage;
    }

    public String getBedType() {
        return BedType;
    }

    public String getRoomAmenities() {
        return RoomAmenities;
    }

    public String getIncExcCondition() {
        return IncExcCondition;
    }

    public String getDiscount() {
        return Discount;
    }

    public String getRoomDescription() {
        return RoomDescription;
    }
}
