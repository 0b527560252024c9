/*
 * Holds the descriptive, contact, location, room and pricing details of one hotel as a mutable
 * bean whose state is a set of private fields, each reached only through its own getter and
 * setter. No method reads or changes any field except its own, so values can be set in any order
 * and none is derived from another. Most values are kept as raw text, with a few doubles for fees
 * and rates and ints for counts and a fee type. Implementing Serializable lets instances be
 * written with Java object serialization, since every field is either a String or a primitive.
 */
package com.evvotec.hotels.pojo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class structure;
 * adding, removing or retyping a field changes that identifier, and streams written before the
 * change will then fail to deserialize.
 */
public class Hotel_Details_DTO implements Serializable {

    /**
     * Every String field starts as null and stays null until its setter is called, so readers must
     * treat null as not supplied.
     */
    private String AdditionalInfo;

    private String AffiliateId;

    private String AirportCode;

    private String Alias;

    private String Awards;

    private String Checkintime;

    private String Checkouttime;

    private String City;

    /**
     * Starts at 0.0 when never set, which reads the same as a fee that was explicitly set to zero.
     */
    private double ConvenienceFee;

    /**
     * Stored separately from ConvenienceFee and never computed from it, so whoever fills this
     * object must keep the two consistent.
     */
    private double ConvenienceFeeTotal;

    /**
     * An int with default 0; the class attaches no meaning to its values and checks none.
     */
    private int ConvenienceFeeType;

    private String CountryCode;

    private String CreditCards;

    private String Description;

    private String Distances;

    private String Email;

    private String Events;

    private String Facebook;

    private String Facilities;

    private String Fax;

    /**
     * Floors and Rooms are ints defaulting to 0, so an unset count cannot be told apart from a
     * real count of zero.
     */
    private int Floors;

    private String HotelAddress;

    private String HotelChain;

    private String HotelId;

    private String HotelImages;

    private String HotelName;

    private String HotelPolicy;

    private String HotelServices;

    /**
     * Coordinates are kept as text, so nothing checks that they parse as numbers; a caller needing
     * distances or sorting must parse them and handle bad input itself.
     */
    private String Latitude;

    private String Linkedin;

    private String LocationInfo;

    private String Longitude;

    private String MapURL;

    /**
     * A double rate, so values such as 0.1 are stored inexactly; summing many of them can drift by
     * small fractions.
     */
    private double MinRate;

    private String OtherFees;

    private String PhoneNumber;

    private String PostalCode;

    private String PromoDetail;

    private String PromoTitle;

    private String PropertyCategory;

    private String Provider;

    private String Punchline;

    /**
     * Under JavaBeans introspection, getRPH and setRPH map to a property named RPH, because a name
     * whose first two letters are capitals keeps its case.
     */
    private String RPH;

    private String RoomChain;

    private String RoomCombination;

    private String RoomDetails;

    private String RoomServices;

    private int Rooms;

    /**
     * Kept as text rather than a number, so ordering by rating compares strings unless the caller
     * converts it.
     */
    private String StarRating;

    private String SupplierType;

    private String Twitter;

    private String VideoURL;

    private String WebService;

    private String Website;

    /**
     * Each getter hands back the stored reference or primitive as is; for Strings no copy is
     * needed, since String is immutable.
     */
    public String getAdditionalInfo() {
        return this.AdditionalInfo;
    }

    public String getAffiliateId() {
        return this.AffiliateId;
    }

    public String getAirportCode() {
        return this.AirportCode;
    }

    public String getAlias() {
        return this.Alias;
    }

    public String getAwards() {
        return this.Awards;
    }

    public String getCheckintime() {
        return this.Checkintime;
    }

    public String getCheckouttime() {
        return this.Checkouttime;
    }

    public String getCity() {
        return this.City;
    }

    /**
     * Returns 0.0 when setConvenienceFee was never called, because that is the default of a double
     * field.
     */
    public double getConvenienceFee() {
        return this.ConvenienceFee;
    }

    public double getConvenienceFeeTotal() {
        return this.ConvenienceFeeTotal;
    }

    public int getConvenienceFeeType() {
        return this.ConvenienceFeeType;
    }

    public String getCountryCode() {
        return this.CountryCode;
    }

    public String getCreditCards() {
        return this.CreditCards;
    }

    public String getDescription() {
        return this.Description;
    }

    public String getDistances() {
        return this.Distances;
    }

    public String getEmail() {
        return this.Email;
    }

    public String getEvents() {
        return this.Events;
    }

    public String getFacebook() {
        return this.Facebook;
    }

    public String getFacilities() {
        return this.Facilities;
    }

    public String getFax() {
        return this.Fax;
    }

    public int getFloors() {
        return this.Floors;
    }

    public String getHotelAddress() {
        return this.HotelAddress;
    }

    public String getHotelChain() {
        return this.HotelChain;
    }

    public String getHotelId() {
        return this.HotelId;
    }

    public String getHotelImages() {
        return this.HotelImages;
    }

    public String getHotelName() {
        return this.HotelName;
    }

    public String getHotelPolicy() {
        return this.HotelPolicy;
    }

    public String getHotelServices() {
        return this.HotelServices;
    }

    public String getLatitude() {
        return this.Latitude;
    }

    public String getLinkedin() {
        return this.Linkedin;
    }

    public String getLocationInfo() {
        return this.LocationInfo;
    }

    public String getLongitude() {
        return this.Longitude;
    }

    /**
     * JavaBeans introspection lowercases only the first letter here, so this getter maps to a
     * property named mapURL, while a field-based mapper would see the name MapURL instead.
     */
    public String getMapURL() {
        return this.MapURL;
    }

    public double getMinRate() {
        return this.MinRate;
    }

    public String getOtherFees() {
        return this.OtherFees;
    }

    public String getPhoneNumber() {
        return this.PhoneNumber;
    }

    public String getPostalCode() {
        return this.PostalCode;
    }

    public String getPromoDetail() {
        return this.PromoDetail;
    }

    public String getPromoTitle() {
        return this.PromoTitle;
    }

    public String getPropertyCategory() {
        return this.PropertyCategory;
    }

    public String getProvider() {
        return this.Provider;
    }

    public String getPunchline() {
        return this.Punchline;
    }

    /**
     * Returns null until setRPH is called; the value is opaque text that the class neither parses
     * nor checks.
     */
    public String getRPH() {
        return this.RPH;
    }

    public String getRoomChain() {
        return this.RoomChain;
    }

    public String getRoomCombination() {
        return this.RoomCombination;
    }

    public String getRoomDetails() {
        return this.RoomDetails;
    }

    public String getRoomServices() {
        return this.RoomServices;
    }

    public int getRooms() {
        return this.Rooms;
    }

    public String getStarRating() {
        return this.StarRating;
    }

    public String getSupplierType() {
        return this.SupplierType;
    }

    public String getTwitter() {
        return this.Twitter;
    }

    public String getVideoURL() {
        return this.VideoURL;
    }

    public String getWebService() {
        return this.WebService;
    }

    public String getWebsite() {
        return this.Website;
    }

    /**
     * Setters store the argument as given, with no trimming or validation, so null, empty strings
     * and any text are accepted, and a later call overwrites an earlier one.
     */
    public void setAdditionalInfo(String AdditionalInfo) {
        this.AdditionalInfo = AdditionalInfo;
    }

    public void setAffiliateId(String AffiliateId) {
        this.AffiliateId = AffiliateId;
    }

    public void setAirportCode(String AirportCode) {
        this.AirportCode = AirportCode;
    }

    public void setAlias(String Alias) {
        this.Alias = Alias;
    }

    public void setAwards(String Awards) {
        this.Awards = Awards;
    }

    public void setCheckintime(String Checkintime) {
        this.Checkintime = Checkintime;
    }

    public void setCheckouttime(String Checkouttime) {
        this.Checkouttime = Checkouttime;
    }

    public void setCity(String City) {
        this.City = City;
    }

    /**
     * Changes only the per-unit fee; ConvenienceFeeTotal keeps its old value, so for example
     * setting 5.0 here after a total of 10.0 leaves the total at 10.0 until setConvenienceFeeTotal
     * is also called.
     */
    public void setConvenienceFee(double ConvenienceFee) {
        this.ConvenienceFee = ConvenienceFee;
    }

    public void setConvenienceFeeTotal(double ConvenienceFeeTotal) {
        this.ConvenienceFeeTotal = ConvenienceFeeTotal;
    }

    public void setConvenienceFeeType(int ConvenienceFeeType) {
        this.ConvenienceFeeType = ConvenienceFeeType;
    }

    public void setCountryCode(String CountryCode) {
        this.CountryCode = CountryCode;
    }

    public void setCreditCards(String CreditCards) {
        this.CreditCards = CreditCards;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public void setDistances(String Distances) {
        this.Distances = Distances;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public void setEvents(String Events) {
        this.Events = Events;
    }

    public void setFacebook(String Facebook) {
        this.Facebook = Facebook;
    }

    public void setFacilities(String Facilities) {
        this.Facilities = Facilities;
    }

    public void setFax(String Fax) {
        this.Fax = Fax;
    }

    public void setFloors(int Floors) {
        this.Floors = Floors;
    }

    public void setHotelAddress(String HotelAddress) {
        this.HotelAddress = HotelAddress;
    }

    public void setHotelChain(String HotelChain) {
        this.HotelChain = HotelChain;
    }

    public void setHotelId(String HotelId) {
        this.HotelId = HotelId;
    }

    public void setHotelImages(String HotelImages) {
        this.HotelImages = HotelImages;
    }

    public void setHotelName(String HotelName) {
        this.HotelName = HotelName;
    }

    public void setHotelPolicy(String HotelPolicy) {
        this.HotelPolicy = HotelPolicy;
    }

    public void setHotelServices(String HotelServices) {
        this.HotelServices = HotelServices;
    }

    /**
     * Takes any string, so a value like an empty string is stored just like a valid coordinate;
     * the same holds for setLongitude.
     */
    public void setLatitude(String Latitude) {
        this.Latitude = Latitude;
    }

    public void setLinkedin(String Linkedin) {
        this.Linkedin = Linkedin;
    }

    public void setLocationInfo(String LocationInfo) {
        this.LocationInfo = LocationInfo;
    }

    public void setLongitude(String Longitude) {
        this.Longitude = Longitude;
    }

    public void setMapURL(String MapURL) {
        this.MapURL = MapURL;
    }

    /**
     * Accepts negative values, NaN and infinities alike, since no range check is made before the
     * assignment.
     */
    public void setMinRate(double MinRate) {
        this.MinRate = MinRate;
    }

    public void setOtherFees(String OtherFees) {
        this.OtherFees = OtherFees;
    }

    public void setPhoneNumber(String PhoneNumber) {
        this.PhoneNumber = PhoneNumber;
    }

    public void setPostalCode(String PostalCode) {
        this.PostalCode = PostalCode;
    }

    public void setPromoDetail(String PromoDetail) {
        this.PromoDetail = PromoDetail;
    }

    public void setPromoTitle(String PromoTitle) {
        this.PromoTitle = PromoTitle;
    }

    public void setPropertyCategory(String PropertyCategory) {
        this.PropertyCategory = PropertyCategory;
    }

    public void setProvider(String Provider) {
        this.Provider = Provider;
    }

    public void setPunchline(String Punchline) {
        this.Punchline = Punchline;
    }

    public void setRPH(String RPH) {
        this.RPH = RPH;
    }

    public void setRoomChain(String RoomChain) {
        this.RoomChain = RoomChain;
    }

    public void setRoomCombination(String RoomCombination) {
        this.RoomCombination = RoomCombination;
    }

    public void setRoomDetails(String RoomDetails) {
        this.RoomDetails = RoomDetails;
    }

    public void setRoomServices(String RoomServices) {
        this.RoomServices = RoomServices;
    }

    /**
     * Negative counts are stored unchanged, because the setter assigns the int directly.
     */
    public void setRooms(int Rooms) {
        this.Rooms = Rooms;
    }

    public void setStarRating(String StarRating) {
        this.StarRating = StarRating;
    }

    public void setSupplierType(String SupplierType) {
        this.SupplierType = SupplierType;
    }

    public void setTwitter(String Twitter) {
        this.Twitter = Twitter;
    }

    public void setVideoURL(String VideoURL) {
        this.VideoURL = VideoURL;
    }

    public void setWebService(String WebService) {
        this.WebService = WebService;
    }

    /**
     * As with the other setters, calling this with null clears the stored Website back to the same
     * state as a fresh instance.
     */
    public void setWebsite(String Website) {
        this.Website = Website;

    }
}
