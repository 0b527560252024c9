/*
 * Wraps the private SharedPreferences file "HotelSession". apply() updates memory at once and disk
 * later, and every instance reads the same file, so writer and reader need not share an object.
 */
package com.evvotec.hotels;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The guests of the current hotel search ("Adults", "Child", "ChildAges": one value per room,
 * joined with "~"; "Rooms", "TotalADT", "TotalCHD"), written by HotelSearchActivity and read by
 * the review. A key that was never stored reads "".
 */
public class SessionStore {

    private final SharedPreferences prefs;

    public SessionStore(Context context) {
        prefs = context.getSharedPreferences("HotelSession", Context.MODE_PRIVATE);
    }

    public String getValue(String key) {
        return prefs.getString(key, "");
    }

    public void setValue(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
