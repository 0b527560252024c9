/*
 * Carries what a user picked for a cab search: check-in and check-out dates, times, city names and
 * ids, a day count, 24-hour variants of the times, an equipment list and terms. Each accessor
 * reads or writes one field directly, and nothing keeps the dates, times and day count consistent
 * with each other.
 */
package com.evvotec.cabs.international.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class SelectionCabDetailsDTO implements Serializable {

    private String checkIndate;
    private String checkOutdate;
    private String checkInCityName;
    private String checkoutCityName;
    private int checkIncityId;
    private int checkOutcityId;
    private String checkIntime;
    private String checkOuttime;
    /**
     * Set separately as an int; it is not computed from checkIndate and checkOutdate.
     */
    private int noofDays;
    /**
     * These names start with an underscore because a Java identifier cannot start with a digit.
     */
    private String _24hours_check_in;
    private String _24hours_check_out;
  
    /**
     * Each map pairs an Integer key with an Integer value; what a pair means is not defined here.
     */
    private ArrayList<HashMap<Integer, Integer>> Equipment_array;
    
    private ArrayList<HashMap<String,String>> Filter_Array;
    
    
    
	public String get_24hours_check_in() {
		return _24hours_check_in;
	}
	public void set_24hours_check_in(String _24hours_check_in) {
		this._24hours_check_in = _24hours_check_in;
	}
	public String get_24hours_check_out() {
		return _24hours_check_out;
	}
	public void set_24hours_check_out(String _24hours_check_out) {
		this._24hours_check_out = _24hours_check_out;
	}
	
	 /**
	  * The accessor names spell CityId with capitals, unlike the field checkIncityId, so
	  * bean-style tools name the property after the method rather than the field.
	  */
	 public int getcheckInCityId() {
			return checkIncityId;
		}
		public void setcheckInCityId(int checkIncityId) {
			this.checkIncityId = checkIncityId;
		}
		 public int getcheckOutCityId() {
				return checkOutcityId;
			}
			public void setcheckOutCityId(int checkOutcityId) {
				this.checkOutcityId = checkOutcityId;
			}
			
			/**
			 * Terms for this selection; stored and returned as the same reference, and null until
			 * set.
			 */
			private Terms_DTO terms_dto;
    public String getCheckInCityName() {
		return checkInCityName;
	}
	public void setCheckInCityName(String checkInCityName) {
		this.checkInCityName = checkInCityName;
	}
	
    public ArrayList<HashMap<Integer, Integer>> getEquipment_array() {
		return Equipment_array;
	}
	public void setEquipment_array(
			ArrayList<HashMap<Integer, Integer>> equipment_array) {
		Equipment_array = equipment_array;
	}
	public String getCheckoutCityName() {
		return checkoutCityName;
	}
	public void setCheckoutCityName(String checkoutCityName) {
		this.checkoutCityName = checkoutCityName;
	}
	 public int getNoofDays() {
			return noofDays;
		}
		public void setNoofDays(int noofDays) {
			this.noofDays = noofDays;
		}

   public String getCheckIntime() {
			return checkIntime;
		}
		public void setCheckIntime(String checkIntime) {
			this.checkIntime = checkIntime;
		}
		public String getCheckOuttime() {
			return checkOuttime;
		}
		public void setCheckOuttime(String checkOuttime) {
			this.checkOuttime = checkOuttime;
		}
    
    public String getCheckIndate() {
		return checkIndate;
	}
	public void setCheckIndate(String checkIndate) {
		this.checkIndate = checkIndate;
	}
	public String getCheckOutdate() {
		return checkOutdate;
	}
	public void setCheckOutdate(String checkOutdate) {
		this.checkOutdate = checkOutdate;
	}
	public Terms_DTO getTerms_dto() {
		return terms_dto;
	}
	public void setTerms_dto(Terms_DTO terms_dto) {
		this.terms_dto = terms_dto;
	}
	

}
