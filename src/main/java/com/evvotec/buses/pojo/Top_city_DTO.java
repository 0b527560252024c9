/*
 * Exposes a city's id and name through getters only; nothing in the class assigns either field, so
 * both start null.
 */
package com.evvotec.buses.pojo;

import java.io.Serializable;

/**
 * One city of the bus city list (get_bus_cities). The id is text, because the picker hands it
 * back as the String extra "CITY_ID".
 */
public class Top_city_DTO implements Serializable {

    private String Id;

    private String Name;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }
}
