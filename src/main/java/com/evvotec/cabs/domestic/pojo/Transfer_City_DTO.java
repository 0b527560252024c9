package com.evvotec.cabs.domestic.pojo;

/**
 *  Transfers object - Parsing
 */
public class Transfer_City_DTO {

    private String City_name;

    /**
     * City name is fixed at construction, and the class offers no setter.
     */
    public Transfer_City_DTO(String City_name){
        this.City_name = City_name;
    }

    public String getCityName(){
        return this.City_name;
    }
}
