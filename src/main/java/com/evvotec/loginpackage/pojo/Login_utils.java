/*
 * Wraps three private SharedPreferences files: user details under AppConstants.PREFS_NAME, client
 * details under ClientDetails and cached pages under DynamicData. Every write uses apply(), so a
 * read in the same process sees the new value at once while the disk write finishes in the
 * background.
 */
package com.evvotec.loginpackage.pojo;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvotec.utils.AppConstants;

/**
 * The signed-in user's details (keys of AppConstants), the details of the client the user
 * belongs to, and the cached content pages. A key that was never stored reads "", so callers
 * can compare the result directly; getDynamicData reads null until pages are cached.
 */
public class Login_utils {

    private static final String CLIENT_PREFS = "ClientDetails";
    private static final String DYNAMIC_PREFS = "DynamicData";

    private final SharedPreferences userPrefs;
    private final SharedPreferences clientPrefs;
    private final SharedPreferences dynamicPrefs;

    public Login_utils(Context context) {
        userPrefs = context.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
        clientPrefs = context.getSharedPreferences(CLIENT_PREFS, Context.MODE_PRIVATE);
        dynamicPrefs = context.getSharedPreferences(DYNAMIC_PREFS, Context.MODE_PRIVATE);
    }

    public String getUserDetails(String key) {
        return userPrefs.getString(key, "");
    }

    public void setUserDetails(String key, String value) {
        userPrefs.edit().putString(key, value).apply();
    }

    public String getClientDetails(String key) {
        return clientPrefs.getString(key, "");
    }

    public void setClientDetails(String key, String value) {
        clientPrefs.edit().putString(key, value).apply();
    }

    /** Signs the user out: the user's and the client's details go, the cached pages stay. */
    public void ClearUserDetails() {
        // Each file is cleared by its own apply(); after both, any user or client key reads ""
        // again.
        userPrefs.edit().clear().apply();
        clientPrefs.edit().clear().apply();
    }

    /**
     * The JSON always goes under DYNAMIC_DATA, while getDynamicData takes any key: only
     * AppConstants.DYNAMIC_DATA or its alias DYNAMIC_DATA_KEY read it back, and other keys give
     * null.
     */
    public void setDynamicData(String json) {
        dynamicPrefs.edit().putString(AppConstants.DYNAMIC_DATA, json).apply();
    }

    public String getDynamicData(String key) {
        return dynamicPrefs.getString(key, null);
    }
}
