/*
 * Plain serializable holder for a vendor's text details. Each field is a String with a matching
 * getter and setter and no checks, so any value, including null, is stored exactly as given.
 */
package com.evvotec.cabs.international.pojo;

import java.io.Serializable;

public class VendorDetailsDTO implements Serializable {

    /**
     * Fields keep capitalized names while the accessors use lower camel case. Java serialization
     * records field names, so renaming a field changes the serialized form.
     */
    private String Address;
    private String Code;
    private String CodeContext;
    private String CompanyShortName;
    private String CounterLocation;
    private String Division;
    private String ImageUrl;
    private String Telephone;
    /**
     * Held as one String rather than a list, so callers receive the value exactly as it was set.
     */
    private String VehRentLocInfos;

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        this.Address = address;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        this.Code = code;
    }

    public String getCodeContext() {
        return CodeContext;
    }

    public void setCodeContext(String codeContext) {
        this.CodeContext = codeContext;
    }

    public String getCompanyShortName() {
        return CompanyShortName;
    }

    public void setCompanyShortName(String companyShortName) {
        this.CompanyShortName = companyShortName;
    }

    public String getCounterLocation() {
        return CounterLocation;
    }

    public void setCounterLocation(String counterLocation) {
        this.CounterLocation = counterLocation;
    }

    public String getDivision() {
        return Division;
    }

    public void setDivision(String division) {
        this.Division = division;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.ImageUrl = imageUrl;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        this.Telephone = telephone;
    }

    public String getVehRentLocInfos() {
        return VehRentLocInfos;
    }

    public void setVehRentLocInfos(String vehRentLocInfos) {
        this.VehRentLocInfos = vehRentLocInfos;
    }
}
