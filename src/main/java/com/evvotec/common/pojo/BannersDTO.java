/*
 * Holds one list of banner image URL strings, which is read or replaced whole through its getter
 * and setter.
 */
package com.evvotec.common.pojo;

import java.util.ArrayList;

/**
 * The image URLs of a banner section.
 */
public class BannersDTO {
    private ArrayList<String> bannersList;

    public ArrayList<String> getBannersList() {
        return bannersList;
    }

    public void setBannersList(ArrayList<String> bannersList) {
        this.bannersList = bannersList;
    }
}
