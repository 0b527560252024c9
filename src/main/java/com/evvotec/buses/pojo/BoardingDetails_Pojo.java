/*
 * Describes one boarding or dropping point as plain strings with matching getters and setters. It
 * is Serializable because AvailableBusesDTO keeps lists of it and is serialized together with
 * them.
 */
package com.evvotec.buses.pojo;

import java.io.Serializable;

public class BoardingDetails_Pojo implements Serializable {
    private String Location, Name, PointId, Address, Landmark;
    /**
     * Time is kept as text and not parsed here. ContactNumbers and ContactPersons are single
     * strings, so several numbers or names have to be packed into one value by whoever sets them.
     */
    private String Time, ContactNumbers, ContactPersons;

    public String getLocation() {
        return Location;
    }

    public String getName() {
        return Name;
    }

    public String getPointId() {
        return PointId;
    }

    public String getAddress() {
        return Address;
    }

    public String getLandmark() {
        return Landmark;
    }

    public String getContactPersons() {
        return ContactPersons;
    }

    public String getContactNumbers() {
        return ContactNumbers;
    }

    public String getTime() {
        return Time;
    }

    public void setLocation(String location) {
        this.Location = location;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public void setPointId(String pointId) {
        this.PointId = pointId;
    }

    public void setAddress(String address) {
        this.Address = address;
    }

    public void setLandmark(String landmark) {
        this.Landmark = landmark;
    }

    public void setContactPersons(String contactPersons) {
        this.ContactPersons = contactPersons;
    }

    public void setContactNumbers(String contactNumbers) {
        this.ContactNumbers = contactNumbers;
    }

    public void setTime(String time) {
        this.Time = time;
    }


}
