/*
 * Holds a list of Integer service entries.
 */
package com.evvotec.common.pojo;

import java.util.ArrayList;

public class ServicesListDTO {
    private ArrayList<Integer> servicesList;

    /**
     * Starting with an empty list keeps getServicesList non-null unless the setter is given null.
     */
    public ServicesListDTO() {
        this.servicesList = new ArrayList<>();
    }

    public ArrayList<Integer> getServicesList() {
        return servicesList;
    }

    public void setServicesList(ArrayList<Integer> servicesList) {
        this.servicesList = servicesList;
    }
}
