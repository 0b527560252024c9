/*
 * Pairs a numeric Id with the Name shown in lists and spinners; both are read-only here.
 */
package com.evvotec.holidays.pojo;


/** A holiday category or destination of get_categories / get_destinations. */
public class DetailsDTO {
    private int Id;
    private String Name;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }
}
