/*
 * Holds terms content: a message, a response status and a list of SubSections_DTO sections, each
 * stored and returned as given.
 */
package com.evvotec.cabs.international.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class Terms_DTO implements Serializable {
	private String Message;

	/**
	 * ResponseStatus is a String here, while CabsMainDTO keeps its ResponseStatus as an int.
	 */
	private String ResponseStatus;

	private ArrayList<SubSections_DTO> SubSections;

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public String getResponseStatus() {
		return ResponseStatus;
	}

	public void setResponseStatus(String responseStatus) {
		ResponseStatus = responseStatus;
	}

	public ArrayList<SubSections_DTO> getSubSections() {
		return SubSections;
	}

	public void setSubSections(ArrayList<SubSections_DTO> subSections) {
		SubSections = subSections;
	}

}
