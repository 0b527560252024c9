/*
 * Holds one static display item: an int image value plus primary and secondary text.
 */
package com.evvotec.common.pojo;

import java.io.Serializable;

public class StaticDataDTO implements Serializable{
    /**
     * image defaults to 0 and both texts to null until set, and an int and two Strings serialize
     * directly.
     */
    private int image;
    private String primaryText;

    public int getImage() {
        return image;
    }

    public String getPrimaryText() {
        return primaryText;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setPrimaryText(String primaryText) {
        this.primaryText = primaryText;
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }

    private String secondaryText;
}
