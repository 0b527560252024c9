/*
 * Holds the option lists behind the bus filters: bus types, operators, boarding points and a list
 * of string maps. Each is stored and returned as the same list object, with no copying.
 */
package com.evvotec.buses.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class Bus_Fliter_Data_DTO implements Serializable{

   private ArrayList<String>BusType;
   private ArrayList<String>Operators;
   private ArrayList<String>BoardingPoints;
    /**
     * Each entry is a HashMap<String,String>; which keys it carries is set by whoever fills it,
     * not by this class.
     */
    private ArrayList<HashMap<String,String>>Filter_Array;

    public ArrayList<String> getBusType() {
        return BusType;
    }

    public ArrayList<String> getOperators() {
        return Operators;
    }

    public ArrayList<String> getBoardingPoints() {
        return BoardingPoints;
    }

    public ArrayList<HashMap<String, String>> getFilter_Array() {
        return Filter_Array;
    }

    public void setBusType(ArrayList<String> busType) {
        BusType = busType;
    }

    public void setOperators(ArrayList<String> operators) {
        Operators = operators;
    }

    public void setBoardingPoints(ArrayList<String> boardingPoints) {
        BoardingPoints = boardingPoints;
    }

    public void setFilter_Array(ArrayList<HashMap<String, String>> filter_Array) {
        Filter_Array = filter_Array;
    }
}
