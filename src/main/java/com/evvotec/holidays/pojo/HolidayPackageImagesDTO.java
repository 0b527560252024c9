/*
 * Holds one image path as text; only a getter exists, so it is read-only.
 */
package com.evvotec.holidays.pojo;

import java.io.Serializable;

/** An image of a holiday package. */
public class HolidayPackageImagesDTO implements Serializable {
    private String Imagepath;

    public String getImagepath() {
        return Imagepath;
    }
}
