/*
 * Mutable record of one hotel search, filled through setters and read back through getters; as a
 * Serializable it can be carried from screen to screen in an Intent.
 */
package com.evvotec.hotels.pojo;

import java.io.Serializable;
import java.util.List;

/** The stay chosen in the hotel search and the room offers picked (their RoomIndex). */
public class SelectionDetailsDTO implements Serializable {
    private String CheckIn;
    private String CheckOut;
    /**
     * NoofDays is set on its own and never derived from CheckIn and CheckOut, so the caller keeps
     * them consistent: check-in on the 12th and check-out on the 15th give 3.
     */
    private int NoofDays;
    private String Nationalityid;
    private String CityId;
    private String CityName;
    private String Hoteltype;
    /**
     * The setter keeps the list it is given, not a copy, so later changes to that list show here;
     * it is null until set.
     */
    private List<String> SelectedRooms;

    public String getCheckIn() {
        return CheckIn;
    }

    public String getCheckOut() {
        return CheckOut;
    }

    public int getNoofDays() {
        return NoofDays;
    }

    public String getNationalityid() {
        return Nationalityid;
    }

    public String getCityId() {
        return CityId;
    }

    public String getCityName() {
        return CityName;
    }

    public String getHoteltype() {
        return Hoteltype;
    }

    public List<String> getSelectedRooms() {
        return SelectedRooms;
    }

    public void setCheckIn(String checkIn) {
        this.CheckIn = checkIn;
    }

    public void setCheckOut(String checkOut) {
        this.CheckOut = checkOut;
    }

    public void setNoofDays(int noofDays) {
        this.NoofDays = noofDays;
    }

    public void setNationalityid(String nationalityid) {
        this.Nationalityid = nationalityid;
    }

    public void setCityId(String cityId) {
        this.CityId = cityId;
    }

    public void setCityName(String cityName) {
        this.CityName = cityName;
    }

    public void setHoteltype(String hoteltype) {
        this.Hoteltype = hoteltype;
    }

    public void setSelectedRooms(List<String> selectedRooms) {
        this.SelectedRooms = selectedRooms;
    }
}
