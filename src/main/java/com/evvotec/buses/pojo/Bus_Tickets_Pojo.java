/*
 * Plain holder filled by Gson reflection: there are no setters, and the capitalised field names
 * must match the JSON keys exactly. Absent keys leave Strings null and numbers zero.
 */
package com.evvotec.buses.pojo;

/**
 * A booked bus ticket as the server sends it (Gson; the field names are the JSON names): the ticket
 * screen shows one, the reports list an array of them. Names, SeatNos, Fares, Servicetax and
 * ServiceCharge hold one "~"-separated entry per seat; JourneyDate is dd-MM-yyyy; BookingStatus "5"
 * is a cancelled ticket.
 */
public class Bus_Tickets_Pojo {

    /**
     * Names, SeatNos, Fares, Servicetax and ServiceCharge are parallel: the nth "~" piece of each
     * belongs to the same seat.
     */
    private String Names;
    private String SeatNos;
    private String APIRefNo;
    private String JourneyDate;
    private String DepartureTime;
    private String SourceName;
    private String DestinationName;
    private String BookingDate;
    private String OperatorName;
    private String BusTypeName;
    private String BookingRefNo;
    private String Fares;
    private String Servicetax;
    private String ServiceCharge;
    private String BookingStatus;
    /**
     * The convenience fee and promo amount arrive as JSON numbers, not text, and read as 0 when
     * missing.
     */
    private double ConvenienceFee;
    private double PromoCodeAmount;
    /**
     * Kept as a number, unlike the user type strings used elsewhere in the booking flow.
     */
    private int UserType;
    /**
     * A nested JSON object that maps onto BoardingDetails_Pojo; it is null when the key is absent.
     */
    private BoardingDetails_Pojo BoardingDroppingDetails;

    public String getNames() {
        return Names;
    }

    public String getSeatNos() {
        return SeatNos;
    }

    public String getAPIRefNo() {
        return APIRefNo;
    }

    public String getJourneyDate() {
        return JourneyDate;
    }

    public String getDepartureTime() {
        return DepartureTime;
    }

    public String getSourceName() {
        return SourceName;
    }

    public String getDestinationName() {
        return DestinationName;
    }

    public String getBookingDate() {
        return BookingDate;
    }

    public String getOperatorName() {
        return OperatorName;
    }

    public String getBusTypeName() {
        return BusTypeName;
    }

    public String getBookingRefNo() {
        return BookingRefNo;
    }

    public String getFares() {
        return Fares;
    }

    public String getServicetax() {
        return Servicetax;
    }

    public String getServiceCharge() {
        return ServiceCharge;
    }

    public String getBookingStatus() {
        return BookingStatus;
    }

    public double getConvenienceFee() {
        return ConvenienceFee;
    }

    public double getPromoCodeAmount() {
        return PromoCodeAmount;
    }

    public int getUserType() {
        return UserType;
    }

    public BoardingDetails_Pojo getBoardingDroppingDetails() {
        return BoardingDroppingDetails;
    }
}
