package com.evvotec.flights.pojo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers of the flight screens for the server's date-times ("yyyy-MM-dd'T'HH:mm:ss").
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
        if (dateTime == null) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat(SERVER_DATE_TIME, Locale.ENGLISH).parse(dateTime);
            return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
        } catch (ParseException e) {
            return dateTime;
        }
    }
}
