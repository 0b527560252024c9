/*
 * Bundles a list of AvailableBusesDTO entries with a message and two int counters, each set and
 * read through plain accessors; the ints read 0 and the list and message read null until set.
 */
package com.evvotec.buses.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class MainBusDTO implements Serializable {

    private ArrayList<AvailableBusesDTO> AvailableTrips;
    private String Message;
    private int ProvidersCount;
    private int ResponseStatus;

    public ArrayList<AvailableBusesDTO> getAvailableTrips() {
        return AvailableTrips;
    }

    public String getMessage() {
        return Message;
    }

    public int getProvidersCount() {
        return ProvidersCount;
    }

    public int getResponseStatus() {
        return ResponseStatus;
    }

    /**
     * Writes AvailableTrips despite its own name and keeps the caller's list object itself, so
     * later edits to that list show through getAvailableTrips.
     */
    public void setAvailableBuses(ArrayList<AvailableBusesDTO> AvailableBuses) {
        this.AvailableTrips = AvailableBuses;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setProvidersCount(int ProvidersCount) {
        this.ProvidersCount = ProvidersCount;
    }

    public void setResponseStatus(int ResponseStatus) {
        this.ResponseStatus = ResponseStatus;
    }
}
