/*
 * Pairs two string values behind plain accessors; both start as null and are stored and returned
 * exactly as given.
 */
package com.evvotec.flights.pojo;

import java.io.Serializable;

public class OriginDestinationoptionIdDTO implements Serializable {
    private String Id;
    private String Key;

    public String getId() {
        return this.Id;
    }

    public String getKey() {
        return this.Key;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public void setKey(String key) {
        this.Key = key;
    }
}
