/*
 * Holds five string details of a company, one of them its GST number, behind plain getters and
 * setters that store and return values exactly as given, so any field may be null, empty or in any
 * format.
 */
package com.evvotec.flights.pojo;

import java.io.Serializable;

public class GSTDetailsDTO implements Serializable {
    private String GSTCompanyAddress;
    private String GSTCompanyContactNumber;
    private String GSTCompanyEmail;
    private String GSTCompanyName;
    /**
     * Each field starts as null until its setter runs; getters then return the last value stored.
     */
    private String GSTNumber;

    public String getGSTCompanyAddress() {
        return this.GSTCompanyAddress;
    }

    public String getGSTCompanyContactNumber() {
        return this.GSTCompanyContactNumber;
    }

    public String getGSTCompanyEmail() {
        return this.GSTCompanyEmail;
    }

    public String getGSTCompanyName() {
        return this.GSTCompanyName;
    }

    public String getGSTNumber() {
        return this.GSTNumber;
    }

    /**
     * Setters take a lower-case parameter and copy it into the capitalised field, overwriting any
     * earlier value without checks.
     */
    public void setGSTCompanyAddress(String gSTCompanyAddress) {
        this.GSTCompanyAddress = gSTCompanyAddress;
    }

    public void setGSTCompanyContactNumber(String gSTCompanyContactNumber) {
        this.GSTCompanyContactNumber = gSTCompanyContactNumber;
    }

    public void setGSTCompanyEmail(String gSTCompanyEmail) {
        this.GSTCompanyEmail = gSTCompanyEmail;
    }

    public void setGSTCompanyName(String gSTCompanyName) {
        this.GSTCompanyName = gSTCompanyName;
    }

    public void setGSTNumber(String gSTNumber) {
        this.GSTNumber = gSTNumber;
    }
}
