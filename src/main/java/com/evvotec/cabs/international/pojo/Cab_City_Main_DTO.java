/*
 * Wraps the list of Cab_Cities_DTO entries; the list is stored and returned as the same reference
 * and is null until set.
 */
package com.evvotec.cabs.international.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class Cab_City_Main_DTO implements Serializable {
	  private ArrayList<Cab_Cities_DTO> CabCities;


	
	public ArrayList<Cab_Cities_DTO> getCabCities() {
		return CabCities;
	}

	public void setCabCities(ArrayList<Cab_Cities_DTO> cabCities) {
		CabCities = cabCities;
	}

	
}
