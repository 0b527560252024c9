/*
 * Lazily created, process-wide singleton; getInstance is synchronized, so two threads cannot each
 * create one. The JSON strings start as "[]", so parsing them before any fetch yields an empty
 * array, and the service list starts empty.
 */
package com.evvotec.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * What the home screen shows from memory: the banner image URLs and the promo codes, each a JSON
 * array as the server sends it, and the service ids the signed-in agent may sell.
 */
public class AppCache {

    private static AppCache instance;

    private String banners = "[]";
    private String promoCodes = "[]";
    private List<Integer> servicesList = new ArrayList<>();

    public static synchronized AppCache getInstance() {
        if (instance == null)
            instance = new AppCache();
        return instance;
    }

    public String getBanners() {
        return banners;
    }

    public void setBanners(String banners) {
        this.banners = banners;
    }

    public String getPromoCodes() {
        return promoCodes;
    }

    public void setPromoCodes(String promoCodes) {
        this.promoCodes = promoCodes;
    }

    /**
     * Returns the held list itself, so a caller's changes show to every other reader;
     * setServicesList likewise keeps the given list, null included.
     */
    public List<Integer> getServicesList() {
        return servicesList;
    }

    public List<Integer> getAllowedServiceIds() { return getServicesList(); }

    public void setServicesList(List<Integer> servicesList) {
        this.servicesList = servicesList;
    }
}
