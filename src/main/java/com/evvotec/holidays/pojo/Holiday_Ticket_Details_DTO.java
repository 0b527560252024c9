/*
 * Every field has only a getter, so a ticket is read-only once built. Unlike the package DTOs it
 * is not Serializable, so it cannot go into an Intent as a Serializable extra.
 */
package com.evvotec.holidays.pojo;

/**
 * A booked holiday package as the server sends it (Gson; the field names are the JSON names): the
 * ticket screen shows one, the reports list an array of them. Duration is the number of nights;
 * Name is the passenger's name with "|" between its parts.
 */
public class Holiday_Ticket_Details_DTO {

    private String HolidayPackageName;
    /**
     * Currency code and rate stay text; the amounts below are doubles and nothing here converts
     * them.
     */
    private String CurrencyID;
    private String CurrencyValue;
    /**
     * JourneyDate is kept as the server's text, with no date parsing here.
     */
    private String JourneyDate;
    private String RoomType;
    private String BookingRefNo;
    private String SubCategoryName;
    private String Name;
    private String DestinationName;
    private int Duration;
    /**
     * Counts and status are ints; Gson leaves any that the JSON lacks at 0.
     */
    private int Rooms;
    private int AdultCount;
    private int ChildCount;
    private int BookingStatus;
    /**
     * TotalFare and the three charge amounts are held apart; nothing here adds or subtracts them.
     */
    private double TotalFare;
    private double Conveniencefee;
    private double ServiceCharge;
    private double PromoCodeAmount;

    public String getHolidayPackageName() {
        return HolidayPackageName;
    }

    public String getCurrencyID() {
        return CurrencyID;
    }

    public String getCurrencyValue() {
        return CurrencyValue;
    }

    public String getJourneyDate() {
        return JourneyDate;
    }

    public String getRoomType() {
        return RoomType;
    }

    public String getBookingRefNo() {
        return BookingRefNo;
    }

    public String getSubCategoryName() {
        return SubCategoryName;
    }

    public String getName() {
        return Name;
    }

    public String getDestinationName() {
        return DestinationName;
    }

    public int getDuration() {
        return Duration;
    }

    public int getRooms() {
        return Rooms;
    }

    public int getAdultCount() {
        return AdultCount;
    }

    public int getChildCount() {
        return ChildCount;
    }

    public int getBookingStatus() {
        return BookingStatus;
    }

    public double getTotalFare() {
        return TotalFare;
    }

    public double getConveniencefee() {
        return Conveniencefee;
    }

    public double getServiceCharge() {
        return ServiceCharge;
    }

    public double getPromoCodeAmount() {
        return PromoCodeAmount;
    }
}
