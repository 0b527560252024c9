/*
 * Describes one city where cabs can be booked: an id, a name, a country code and name, and lists
 * of airport, hotel and railway station names. Cab_City_Main_DTO holds a list of these. The
 * getters return the stored lists themselves, and unset lists are null rather than empty.
 */
package com.evvotec.cabs.international.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class Cab_Cities_DTO implements Serializable {
	private ArrayList<String> Airport;
	/**
	 * AtAirport is a String, not a boolean, so callers compare its text; it is not linked to the
	 * Airport list.
	 */
	private String AtAirport;
	private String CountryCode;
	private String CountryName;
	private ArrayList<String> Hotel;
	private int Id;
	private String Name;
	private ArrayList<String> RailwayStation;	
	
	
	
	public ArrayList<String> getAirport() {
		return Airport;
	}
	public void setAirport(ArrayList<String> airport) {
		Airport = airport;
	}
	public String getAtAirport() {
		return AtAirport;
	}
	public void setAtAirport(String atAirport) {
		AtAirport = atAirport;
	}
	public String getCountryCode() {
		return CountryCode;
	}
	public void setCountryCode(String countryCode) {
		CountryCode = countryCode;
	}
	public String getCountryName() {
		return CountryName;
	}
	public void setCountryName(String countryName) {
		CountryName = countryName;
	}
	public ArrayList<String> getHotel() {
		return Hotel;
	}
	public void setHotel(ArrayList<String> hotel) {
		Hotel = hotel;
	}
	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public ArrayList<String> getRailwayStation() {
		return RailwayStation;
	}
	public void setRailwayStation(ArrayList<String> railwayStation) {
		RailwayStation = railwayStation;
	}
	

	

	
}
