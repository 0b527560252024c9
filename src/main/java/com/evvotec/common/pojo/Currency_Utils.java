/*
 * Keeps a single currency in the private "Currency" SharedPreferences file: addCurrency writes all
 * three values, and getCurrencyValue reads one back by key.
 */
package com.evvotec.common.pojo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Currency_Utils will store the currency based stuff here.
 */
public class Currency_Utils {

    Context ctx;

    public Currency_Utils(Context ctx) {
        this.ctx = ctx;
    }

    public boolean addCurrency(String currency, String value, String symbol) {

        SharedPreferences currencyPrefs = ctx.getSharedPreferences("Currency", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = currencyPrefs.edit();
        editor.putString("Currency", currency);
        editor.putString("Currency_Value", value);
        editor.putString("Currency_Symbol", symbol);
        // commit writes synchronously and reports success, and each call overwrites the previous
        // currency.
        return editor.commit();
    }

    public String getCurrencyValue(String key) {
        String value;
        SharedPreferences prefs = ctx.getSharedPreferences("Currency", Context.MODE_PRIVATE);
        // A key never written returns an empty string, not null.
        value = prefs.getString(key, "");

        return value;
    }
}
