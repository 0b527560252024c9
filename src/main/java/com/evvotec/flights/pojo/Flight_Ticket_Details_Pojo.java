/*
 * Holds a booked ticket as parsed, with the onward and return segment lists and every fare
 * component kept as text. The onward amounts and their Ret counterparts are separate fields, so a
 * reader working with both flights must handle each group. All getters return the parsed values
 * unchanged; nothing here converts, sums or splits them.
 */
package com.evvotec.flights.pojo;

import java.util.List;

/**
 * A booked flight ticket as the server sends it (Gson; the field names are the JSON names): the ticket
 * screen shows one, the reports list an array of them. The fare parts are numbers as text, those
 * ending in Ret belong to the return flight; Names holds "~"-separated passengers whose parts are
 * "|"-separated.
 */
public class Flight_Ticket_Details_Pojo {

    private List<FlightSegmentDTO> OnwardFlightSegments;
    private List<FlightSegmentDTO> ReturnFlightSegments;
    /**
     * Each amount must be parsed before arithmetic: joining "100" and "20" as strings gives
     * "10020", not 120.
     */
    private String ActualBaseFare;
    private String Tax;
    private String TCharge;
    private String TMarkup;
    private String STax;
    private String Conveniencefee;
    private String PromoCodeAmount;
    /**
     * Kept as text beside the amounts; any conversion with it happens in the reader, not here.
     */
    private String CurrencyValue;
    private String CurrencyID;
    private String ActualBaseFareRet;
    private String TaxRet;
    private String TChargeRet;
    private String TMarkupRet;
    private String STaxRet;
    private String ConveniencefeeRet;
    /**
     * All passengers in one string, so their count comes from splitting it, not from a list size.
     */
    private String Names;
    /**
     * BookingRefNo and APIRefNo are two distinct references stored side by side.
     */
    private String BookingRefNo;
    private String APIRefNo;
    private String BookingDate;
    /**
     * Free text as the server sends it; no value set is enforced here.
     */
    private String BookingStatus;

    public List<FlightSegmentDTO> getOnwardFlightSegments() {
        return OnwardFlightSegments;
    }

    public List<FlightSegmentDTO> getReturnFlightSegments() {
        return ReturnFlightSegments;
    }

    public String getActualBaseFare() {
        return ActualBaseFare;
    }

    public String getTax() {
        return Tax;
    }

    public String getTCharge() {
        return TCharge;
    }

    public String getTMarkup() {
        return TMarkup;
    }

    public String getSTax() {
        return STax;
    }

    public String getConveniencefee() {
        return Conveniencefee;
    }

    public String getPromoCodeAmount() {
        return PromoCodeAmount;
    }

    public String getCurrencyValue() {
        return CurrencyValue;
    }

    public String getCurrencyID() {
        return CurrencyID;
    }

    public String getActualBaseFareRet() {
        return ActualBaseFareRet;
    }

    public String getTaxRet() {
        return TaxRet;
    }

    public String getTChargeRet() {
        return TChargeRet;
    }

    public String getTMarkupRet() {
        return TMarkupRet;
    }

    public String getSTaxRet() {
        return STaxRet;
    }

    public String getConveniencefeeRet() {
        return ConveniencefeeRet;
    }

    public String getNames() {
        return Names;
    }

    public String getBookingRefNo() {
        return BookingRefNo;
    }

    public String getAPIRefNo() {
        return APIRefNo;
    }

    public String getBookingDate() {
        return BookingDate;
    }

    public String getBookingStatus() {
        return BookingStatus;
    }
}
