/*
 * Holds a single city name, fixed at construction because the class offers no setter.
 */
package com.evvotec.cabs.domestic.pojo;

/**
 *  Transfers object - Parsing
 */
public class Transfer_City_DTO {

    private String cityName;

    public Transfer_City_DTO(String cityName){
        this.cityName = cityName;
    }

    public String getCityName(){
        return this.cityName;
    }
}
