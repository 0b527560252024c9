/*
 * Read-only record of one hotel from the search reply: every field has only a getter, so values
 * arrive with the object and never change here. It is Serializable, so a whole hotel can go into
 * an Intent extra, as the search screen does for the review. The nested image and room lists
 * travel with it, which needs their element types to be Serializable too.
 */
package com.evvotec.hotels.pojo;

import java.io.Serializable;
import java.util.List;

/** A hotel of get_available_hotels with its room offers. */
public class AvailableHotelsDTO implements Serializable {
    /**
     * The identifiers, names and most descriptive fields stay plain text as sent, with no parsing
     * or checks here.
     */
    private String HotelId;
    private String HotelName;
    private String HotelAddress;
    /**
     * StarRating is a float, so half ratings such as 3.5 can be held.
     */
    private float StarRating;
    /**
     * ConvenienceFeeType is an int code kept beside the fee, which is text; how the two combine is
     * left to the code that reads them.
     */
    private int ConvenienceFeeType;
    private String ConvenienceFee;
    private List<HotelImagesDTO> HotelImages;
    /**
     * The search screen iterates this list directly, so each hotel it shows must carry one; every
     * entry becomes its own list row there.
     */
    private List<RoomDetailsDTO> RoomDetails;
    private String Provider;
    private String APIProvider;
    private String SecondaryProvider;
    /**
     * Rooms is a separate count field; nothing here ties it to the size of RoomDetails.
     */
    private int Rooms;
    private String SupplierType;
    private String Punchline;
    private String RPH;
    private String Alias;
    private String City;
    /**
     * MinRate is a double, unlike the price-like text fields here.
     */
    private double MinRate;
    private String Events;
    private String Email;
    private String Description;
    /**
     * Coordinates are text and need parsing before any map or distance use.
     */
    private String Longitude;
    private String Latitude;
    private String Facebook;
    private String PromoDetail;
    private String Twitter;
    private String HotelServices;
    private String Fax;
    private String OtherFees;
    private String PostalCode;
    private String CreditCards;
    private String Website;
    private String RoomServices;
    private String PropertyCategory;
    private String HotelPolicy;
    /**
     * Check-in and check-out times are text as received.
     */
    private String Checkintime;
    private int Floors;
    private String Linkedin;
    private String Awards;
    private String WebService;
    private String RoomCombination;
    private String RoomChain;
    private String Facilities;
    private String VideoURL;
    private String HotelChain;
    private String Checkouttime;
    private String Distances;
    private String AdditionalInfo;
    private String AffiliateId;
    /**
     * The search screen compares this with "IN" to pick the hotel type it passes on; any other
     * value, null included, gives the second type.
     */
    private String CountryCode;

    public String getHotelId() {
        return HotelId;
    }

    public String getHotelName() {
        return HotelName;
    }

    public String getHotelAddress() {
        return HotelAddress;
    }

    public float getStarRating() {
        return StarRating;
    }

    public int getConvenienceFeeType() {
        return ConvenienceFeeType;
    }

    public String getConvenienceFee() {
        return ConvenienceFee;
    }

    public List<HotelImagesDTO> getHotelImages() {
        return HotelImages;
    }

    public List<RoomDetailsDTO> getRoomDetails() {
        return RoomDetails;
    }

    public String getProvider() {
        return Provider;
    }

    public String getAPIProvider() {
        return APIProvider;
    }

    public String getSecondaryProvider() {
        return SecondaryProvider;
    }

    public int getRooms() {
        return Rooms;
    }

    public String getSupplierType() {
        return SupplierType;
    }

    public String getPunchline() {
        return Punchline;
    }

    public String getRPH() {
        return RPH;
    }

    public String getAlias() {
        return Alias;
    }

    public String getCity() {
        return City;
    }

    public double getMinRate() {
        return MinRate;
    }

    public String getEvents() {
        return Events;
    }

    public String getEmail() {
        return Email;
    }

    public String getDescription() {
        return Description;
    }

    public String getLongitude() {
        return Longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getFacebook() {
        return Facebook;
    }

    public String getPromoDetail() {
        return PromoDetail;
    }

    public String getTwitter() {
        return Twitter;
    }

    public String getHotelServices() {
        return HotelServices;
    }

    public String getFax() {
        return Fax;
    }

    public String getOtherFees() {
        return OtherFees;
    }

    public String getPostalCode() {
        return PostalCode;
    }

    public String getCreditCards() {
        return CreditCards;
    }

    public String getWebsite() {
        return Website;
    }

    public String getRoomServices() {
        return RoomServices;
    }

    public String getPropertyCategory() {
        return PropertyCategory;
    }

    public String getHotelPolicy() {
        return HotelPolicy;
    }

    public String getCheckintime() {
        return Checkintime;
    }

    public int getFloors() {
        return Floors;
    }

    public String getLinkedin() {
        return Linkedin;
    }

    public String getAwards() {
        return Awards;
    }

    public String getWebService() {
        return WebService;
    }

    public String getRoomCombination() {
        return RoomCombination;
    }

    public String getRoomChain() {
        return RoomChain;
    }

    public String getFacilities() {
        return Facilities;
    }

    public String getVideoURL() {
        return VideoURL;
    }

    public String getHotelChain() {
        return HotelChain;
    }

    public String getCheckouttime() {
        return Checkouttime;
    }

    public String getDistances() {
        return Distances;
    }

    public String getAdditionalInfo() {
        return AdditionalInfo;
    }

    public String getAffiliateId() {
        return AffiliateId;
    }

    public String getCountryCode() {
        return CountryCode;
    }
}
