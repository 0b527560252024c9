/*
 * Static helpers shared by the flight screens: two date-time readers built on one private
 * reformat, a stop counter for the filters, the listed fare sum and a one-line text per leg.
 * getLegText uses getTime for both of its times. getFare is the one place the listed price is
 * summed, so sorting, filtering and display agree on it.
 */
package com.evvotec.flights.pojo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers of the flight screens for the server's date-times ("yyyy-MM-dd'T'HH:mm:ss"), the
 * stops and the fare of a flight.
 */
public class Flight_Utils {

    private static final String SERVER_DATE_TIME = "yyyy-MM-dd'T'HH:mm:ss";

    /** The time of a date-time as HH:mm, e.g. "2026-05-10T06:35:00" gives "06:35". */
    public static String getTime(String dateTime) {
        return reformat(dateTime, "HH:mm");
    }

    /** The date of a date-time as dd MMM yyyy, e.g. "2026-05-10T06:35:00" gives "10 May 2026". */
    public static String getDate(String dateTime) {
        return reformat(dateTime, "dd MMM yyyy");
    }

    // Text that is not a date-time is given back unchanged.
    private static String reformat(String dateTime, String pattern) {
        // A missing value shows as blank text rather than as the word null.
        if (dateTime == null) {
            return "";
        }
        try {
            // A new SimpleDateFormat per call, since instances are not thread-safe to share; the
            // English locale keeps month names such as May the same whatever the device language.
            Date date = new SimpleDateFormat(SERVER_DATE_TIME, Locale.ENGLISH).parse(dateTime);
            return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
        } catch (ParseException e) {
            return dateTime;
        }
    }

    /** The stops of a leg of segmentCount segments as the filters count them: 0, 1, or 2 for two or more. */
    public static int getLengthforfilters(int segmentCount) {
        // Clamped both ways: 1 segment gives 0, 2 give 1, 5 give min(4, 2) = 2, and 0 give max(-1,
        // 0) = 0.
        return Math.min(Math.max(segmentCount - 1, 0), 2);
    }

    /** The fare a flight is listed and filtered at: ActualBaseFare + Tax + TCharge + TMarkup, unconverted. */
    public static double getFare(FareDetailsDTO fareDetails) {
        // Throws NullPointerException if either fare part is missing.
        return fareDetails.getChargeableFares().getActualBaseFare() + fareDetails.getChargeableFares().getTax()
                + fareDetails.getNonchargeableFares().getTCharge() + fareDetails.getNonchargeableFares().getTMarkup();
    }

    /** One line for a leg, e.g. "IndiGo 6E-2031  06:00 HYD - 08:10 DEL  Non stop". */
    public static String getLegText(ArrayList<FlightSegmentDTO> segments) {
        FlightSegmentDTO first = segments.get(0);
        FlightSegmentDTO last = segments.get(segments.size() - 1);
        // Pluralizes: 1 gives "1 stop", 3 give "3 stops"; only the first segment's carrier and
        // flight number appear.
        int stops = segments.size() - 1;
        return first.getAirLineName() + " " + first.getOperatingAirlineCode() + "-" + first.getOperatingAirlineFlightNumber()
                + "  " + getTime(first.getDepartureDateTime()) + " " + first.getDepartureAirportCode()
                + " - " + getTime(last.getArrivalDateTime()) + " " + last.getArrivalAirportCode()
                + "  " + (stops == 0 ? "Non stop" : stops + (stops == 1 ? " stop" : " stops"));
    }
}
