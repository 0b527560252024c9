/*
 * Holds filter data for a cab result list: a list of string-to-string maps, an int rate range, and
 * lists of seating capacities and car names. Values are stored exactly as set.
 */
package com.evvotec.cabs.international.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class Filter_details_DTO implements Serializable {

    /**
     * Each map has string keys and string values, and no fixed set of keys is defined here.
     */
    private ArrayList<HashMap<String, String>> Filter_Array;
    /**
     * Both bounds start at 0, and nothing here checks that Min_Rate is at most Max_Rate.
     */
    private int Max_Rate;
    private int Min_Rate;
    private ArrayList<String> Seating_capacity;
    private ArrayList<String> Car_Name;
    
    
    
    
    public ArrayList<String> getCar_Name() {
		return Car_Name;
	}
	public void setCar_Name(ArrayList<String> car_Name) {
		Car_Name = car_Name;
	}
	public ArrayList<HashMap<String, String>> getFilter_Array() {
		return Filter_Array;
	}
	public void setFilter_Array(ArrayList<HashMap<String, String>> filter_Array) {
		Filter_Array = filter_Array;
	}
	public int getMax_Rate() {
		return Max_Rate;
	}
	public void setMax_Rate(int max_Rate) {
		Max_Rate = max_Rate;
	}
	public int getMin_Rate() {
		return Min_Rate;
	}
	public void setMin_Rate(int min_Rate) {
		Min_Rate = min_Rate;
	}
	public ArrayList<String> getSeating_capacity() {
		return Seating_capacity;
	}
	public void setSeating_capacity(ArrayList<String> seating_capacity) {
		Seating_capacity = seating_capacity;
	}

	


	

	
}
