/*
 * Read-only image record whose description and path are filled by reflective parsing; either stays
 * null when the source omits it.
 */
package com.evvotec.hotels.pojo;

import java.io.Serializable;

/** An image of a hotel. */
public class HotelImagesDTO implements Serializable {
    private String Imagedesc;
    private String Imagepath;

    public String getImagedesc() {
        return Imagedesc;
    }

    public String getImagepath() {
        return Imagepath;
    }
}
