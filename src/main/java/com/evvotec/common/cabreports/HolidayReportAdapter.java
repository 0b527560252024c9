/*
 * Describes a holiday booking by package name, destination and nights. Status and amounts are
 * already numeric; only the currency value is parsed from text.
 */
package com.evvotec.common.cabreports;

import android.content.Context;

import com.ipayworld.R;
import com.evvotec.holidays.pojo.Holiday_Ticket_Details_DTO;
import com.evvotec.utils.IntentKeys;

/** Holiday bookings of the reports, one per row. */
public class HolidayReportAdapter extends BookingReportAdapter<Holiday_Ticket_Details_DTO> {

    public HolidayReportAdapter(Context context, Holiday_Ticket_Details_DTO[] bookings) {
        super(context, bookings, IntentKeys.HOLIDAY, R.drawable.nav_packages);
    }

    String name(Holiday_Ticket_Details_DTO booking) {
        return booking.getHolidayPackageName();
    }

    String details(Holiday_Ticket_Details_DTO booking) {
        return booking.getDestinationName() + ", " + booking.getDuration() + " night(s)";
    }

    String date(Holiday_Ticket_Details_DTO booking) {
        return booking.getJourneyDate();
    }

    String reference(Holiday_Ticket_Details_DTO booking) {
        return booking.getBookingRefNo();
    }

    int status(Holiday_Ticket_Details_DTO booking) {
        // The holiday status arrives as an int, so no parsing step can fail here.
        return booking.getBookingStatus();
    }

    String currency(Holiday_Ticket_Details_DTO booking) {
        return symbol(booking.getCurrencyID());
    }

    double fare(Holiday_Ticket_Details_DTO booking) {
        // Conversion happens after the promo deduction. A total of 10000, fee 200, charge 0, promo
        // 500 and currency value 0.012 gives 9700 × 0.012 = 116.4.
        return (booking.getTotalFare() + booking.getConveniencefee() + booking.getServiceCharge()
                - booking.getPromoCodeAmount()) * Double.parseDouble(booking.getCurrencyValue());
    }
}
