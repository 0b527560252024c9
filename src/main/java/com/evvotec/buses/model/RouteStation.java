/*
 * Holds a station's code, name and id as strings, reachable both through the public fields and
 * through the getters and setters.
 */
package com.evvotec.buses.model;

public class RouteStation {
    /**
     * These are public, so a caller can change them without going through the setters.
     */
    public String stationCode, stationName, stationId;

    public String getStationName() {
        return stationName;
    }

    public String getStationCode() {
        return stationCode;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationCode(String code) {
        this.stationCode = code;
    }

    public void setStationName(String statName) {
        this.stationName = statName;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public void onStationSelected(String code) {
    }

    public void onStationChanged(String code) {
    }

    public void onStationRemoved(String code) {
    }

    public void onStationReset(String code) {
    }

    public void onStationCleared(String code) {
    }
}
