/*
 * Describes a hotel booking by hotel name and city, rooms and nights, and arrival date. The fare
 * comes from the booking itself, but the convenience fee comes from its hotel detail.
 */
package com.evvotec.common.cabreports;

import android.content.Context;

import com.ipayworld.R;
import com.evvotec.hotels.pojo.Hotel_Tickets_DTO;
import com.evvotec.utils.IntentKeys;

/** Hotel bookings of the reports, one per row. */
public class HotelReportAdapter extends BookingReportAdapter<Hotel_Tickets_DTO> {

    public HotelReportAdapter(Context context, Hotel_Tickets_DTO[] bookings) {
        super(context, bookings, IntentKeys.HOTEL, R.drawable.nav_hotels);
    }

    String name(Hotel_Tickets_DTO booking) {
        // getHotelDetail is read for the name, the city and the fee, so a booking without hotel
        // detail throws while being bound.
        return booking.getHotelDetail().getHotelName() + ", " + booking.getHotelDetail().getCity();
    }

    String details(Hotel_Tickets_DTO booking) {
        return booking.getRooms() + " Room(s), " + booking.getNoOfdays() + " night(s)";
    }

    String date(Hotel_Tickets_DTO booking) {
        return booking.getArrivalDate();
    }

    String reference(Hotel_Tickets_DTO booking) {
        return booking.getBookingRefNo();
    }

    int status(Hotel_Tickets_DTO booking) {
        return booking.getBookingStatus();
    }

    String currency(Hotel_Tickets_DTO booking) {
        return symbol(booking.getCurrencyID());
    }

    double fare(Hotel_Tickets_DTO booking) {
        // The fare is text and the fee is numeric. A fare of "3000", fee 100, promo 0 and currency
        // value 1 gives 3100.
        return (Double.parseDouble(booking.getFare()) + booking.getHotelDetail().getConvenienceFee()
                - booking.getPromoCodeAmount()) * Double.parseDouble(booking.getCurrencyValue());
    }
}
