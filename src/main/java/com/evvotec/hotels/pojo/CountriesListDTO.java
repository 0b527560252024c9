/*
 * Read-only country record: with getters only, its short name, two-letter code and nationality are
 * filled by reflective parsing and stay null for missing keys.
 */
package com.evvotec.hotels.pojo;

import java.io.Serializable;

/** A country of the countries.json asset. */
public class CountriesListDTO implements Serializable {
    private String en_short_name;
    private String alpha_2_code;
    private String nationality;

    public String getEn_short_name() {
        return en_short_name;
    }

    public String getAlpha_2_code() {
        return alpha_2_code;
    }

    public String getNationality() {
        return nationality;
    }
}
