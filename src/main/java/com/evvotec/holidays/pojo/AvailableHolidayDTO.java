/*
 * Holds only the package list; with a getter and no setter, the list arrives with the object and
 * may be null.
 */
package com.evvotec.holidays.pojo;

import java.util.ArrayList;

/** The reply of get_holidays. */
public class AvailableHolidayDTO {
    private ArrayList<AvailableHolidayPackagesDTO> AvailableHolidayPackages;

    public ArrayList<AvailableHolidayPackagesDTO> getAvailableHolidayPackages() {
        return AvailableHolidayPackages;
    }
}
