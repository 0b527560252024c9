/*
 * Top-level result of a cab search: the list of AvailableCabsDTO offers, a message, a provider
 * count and an int response status, each set and read independently.
 */
package com.evvotec.cabs.international.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class CabsMainDTO implements Serializable {
	private ArrayList<AvailableCabsDTO> AvailableCabs;
	private String Message;
	/**
	 * Stored as given and not counted from AvailableCabs, so the two can disagree.
	 */
	private int ProvidersCount;
	private int ResponseStatus;

	

	public ArrayList<AvailableCabsDTO> getAvailableCabs() {
		return AvailableCabs;
	}

	public void setAvailableCabs(ArrayList<AvailableCabsDTO> availableCabs) {
		AvailableCabs = availableCabs;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public int getProvidersCount() {
		return ProvidersCount;
	}

	public void setProvidersCount(int providersCount) {
		ProvidersCount = providersCount;
	}

	public int getResponseStatus() {
		return ResponseStatus;
	}

	public void setResponseStatus(int responseStatus) {
		ResponseStatus = responseStatus;
	}

}
