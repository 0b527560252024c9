/*
 * Read-only booking record filled by Gson; HotelDetail and RoomDetails are parsed from nested JSON
 * into a Hotel_Details_DTO and a list of RoomDetailsDTO. Missing keys leave objects, lists and
 * strings null and the numbers zero, so readers check HotelDetail and RoomDetails before use.
 */
package com.evvotec.hotels.pojo;

import java.util.List;

/**
 * A booked hotel as the server sends it (Gson; the field names are the JSON names): the ticket screen
 * shows one, the reports list an array of them. Adults and Children hold one "~"-separated count
 * per room.
 */
public class Hotel_Tickets_DTO {

    /**
     * Fare and CurrencyValue are text; arithmetic on them needs parsing, which fails on null or
     * non-numeric values.
     */
    private String Fare;
    private String CurrencyValue;
    private String CurrencyID;
    /**
     * For example Adults "2~1" with Children "0~1" means two adults in the first room, and one
     * adult and one child in the second.
     */
    private String Adults;
    private String Children;
    private String ArrivalDate;
    private String DepartureDate;
    private String BookingRefNo;
    private String Allocid;
    private double PromoCodeAmount;
    private int NoOfdays;
    private int Rooms;
    private int BookingStatus;
    private Hotel_Details_DTO HotelDetail;
    private List<RoomDetailsDTO> RoomDetails;

    public String getFare() {
        return Fare;
    }

    public String getCurrencyValue() {
        return CurrencyValue;
    }

    public String getCurrencyID() {
        return CurrencyID;
    }

    public String getAdults() {
        return Adults;
    }

    public String getChildren() {
        return Children;
    }

    public String getArrivalDate() {
        return ArrivalDate;
    }

    public String getDepartureDate() {
        return DepartureDate;
    }

    public String getBookingRefNo() {
        return BookingRefNo;
    }

    public String getAllocid() {
        return Allocid;
    }

    public double getPromoCodeAmount() {
        return PromoCodeAmount;
    }

    public int getNoOfdays() {
        return NoOfdays;
    }

    public int getRooms() {
        return Rooms;
    }

    public int getBookingStatus() {
        return BookingStatus;
    }

    public Hotel_Details_DTO getHotelDetail() {
        return HotelDetail;
    }

    public List<RoomDetailsDTO> getRoomDetails() {
        return RoomDetails;
    }
}
