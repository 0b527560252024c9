/*
 * Maps a bus ticket's route, operator, seats, date, reference and textual status onto the shared
 * report row; the currency stays the base class's rupee default.
 */
package com.evvotec.common.cabreports;

import android.content.Context;

import com.ipayworld.R;
import com.evvotec.buses.pojo.Bus_Tickets_Pojo;
import com.evvotec.utils.IntentKeys;

/** Bus bookings of the reports, one per row. */
public class BusReportAdapter extends BookingReportAdapter<Bus_Tickets_Pojo> {

    public BusReportAdapter(Context context, Bus_Tickets_Pojo[] tickets) {
        super(context, tickets, IntentKeys.BUS, R.drawable.nav_bus_booking);
    }

    String name(Bus_Tickets_Pojo ticket) {
        return ticket.getSourceName() + " -> " + ticket.getDestinationName();
    }

    String details(Bus_Tickets_Pojo ticket) {
        // Seat numbers arrive "~"-separated, so "4~5" shows as "4, 5".
        return ticket.getOperatorName() + ", seat(s) " + ticket.getSeatNos().replace("~", ", ");
    }

    String date(Bus_Tickets_Pojo ticket) {
        return ticket.getJourneyDate();
    }

    String reference(Bus_Tickets_Pojo ticket) {
        return ticket.getBookingRefNo();
    }

    int status(Bus_Tickets_Pojo ticket) {
        // The status arrives as text; a non-numeric value throws NumberFormatException while the
        // row is being bound.
        return Integer.parseInt(ticket.getBookingStatus());
    }

    double fare(Bus_Tickets_Pojo ticket) {
        // Fares, tax and service charge are per-seat lists added up with sum; the convenience fee
        // and promo amount are single values.
        return sum(ticket.getFares()) + sum(ticket.getServicetax()) + sum(ticket.getServiceCharge())
                + ticket.getConvenienceFee() - ticket.getPromoCodeAmount();
    }
}
