/*
 * Describes a flight booking by its onward segments only: first departure airport to last arrival
 * airport, the first segment's carrier and flight number, and its departure time. Amounts arrive
 * as text; they are parsed, netted and converted by the booking's currency value.
 */
package com.evvotec.common.cabreports;

import android.content.Context;

import com.ipayworld.R;
import com.evvotec.flights.pojo.FlightSegmentDTO;
import com.evvotec.flights.pojo.Flight_Ticket_Details_Pojo;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.IntentKeys;

import java.util.List;

/** Flight bookings of the reports, one per row (the onward journey). */
public class FlightReportAdapter extends BookingReportAdapter<Flight_Ticket_Details_Pojo> {

    public FlightReportAdapter(Context context, Flight_Ticket_Details_Pojo[] tickets) {
        super(context, tickets, IntentKeys.FLIGHT, R.drawable.nav_flight_booking);
    }

    String name(Flight_Ticket_Details_Pojo ticket) {
        List<FlightSegmentDTO> segments = ticket.getOnwardFlightSegments();
        // The last segment's arrival makes a connecting trip read as one route: segments A to B
        // and B to C show "A -> C". An empty segment list throws.
        return segments.get(0).getDepartureAirportCode() + " -> " + segments.get(segments.size() - 1).getArrivalAirportCode();
    }

    String details(Flight_Ticket_Details_Pojo ticket) {
        FlightSegmentDTO first = ticket.getOnwardFlightSegments().get(0);
        return first.getOperatingAirlineCode() + " " + first.getOperatingAirlineFlightNumber();
    }

    String date(Flight_Ticket_Details_Pojo ticket) {
        return AppUtils.formatDate(ticket.getOnwardFlightSegments().get(0).getDepartureDateTime());
    }

    String reference(Flight_Ticket_Details_Pojo ticket) {
        return ticket.getBookingRefNo();
    }

    int status(Flight_Ticket_Details_Pojo ticket) {
        return Integer.parseInt(ticket.getBookingStatus());
    }

    String currency(Flight_Ticket_Details_Pojo ticket) {
        return symbol(ticket.getCurrencyID());
    }

    /**
     * Every part must parse. The net sum is multiplied by the currency value, so (1000 + 200 + 0 +
     * 50 + 10 + 0 - 100) × 1.0 gives 1160.
     */
    double fare(Flight_Ticket_Details_Pojo ticket) {
        return (Double.parseDouble(ticket.getActualBaseFare()) + Double.parseDouble(ticket.getTax())
                + Double.parseDouble(ticket.getTCharge()) + Double.parseDouble(ticket.getTMarkup())
                + Double.parseDouble(ticket.getSTax()) + Double.parseDouble(ticket.getConveniencefee())
                - Double.parseDouble(ticket.getPromoCodeAmount())) * Double.parseDouble(ticket.getCurrencyValue());
    }
}
