/*
 * Read-only user record filled by Gson from the sign-in reply. LoginActivity reads UserId for the
 * decrypt_code call and Role to choose the agent or user type, then hands the whole object to
 * BannerUtils.saveUserDetails. Missing keys leave fields null.
 */
package com.evvotec.loginpackage.pojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The user or agent as get_user_details and get_agent_details return it. Services are the service
 * ids an agent may sell; Banners the image URLs of the home slider.
 */
public class User_Details_DTO implements Serializable {
    private String UserId;
    private String Name;
    private String FirstName;
    private String Email;
    private String Mobile;
    /**
     * Role is text, so it matches the string "4" of AppConstants.USER_TYPE_AGENT, not the number.
     */
    private String Role;
    /**
     * Balance and DueAmount are text and need parsing before any arithmetic.
     */
    private String Balance;
    private String DueAmount;
    private String ClientId;
    private String ParentId;
    private String IsTrust;
    private String AadharNo;
    private String PanNo;
    private String LayoutStatus;
    /**
     * Services is an ArrayList<Integer>, so it fits AppCache.setServicesList as it is; it is null,
     * not empty, when the key is missing.
     */
    private ArrayList<Integer> Services;
    private ArrayList<String> Banners;

    public String getUserId() {
        return UserId;
    }

    public String getName() {
        return Name;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getEmail() {
        return Email;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getRole() {
        return Role;
    }

    public String getBalance() {
        return Balance;
    }

    public String getDueAmount() {
        return DueAmount;
    }

    public String getClientId() {
        return ClientId;
    }

    public String getParentId() {
        return ParentId;
    }

    public String getIsTrust() {
        return IsTrust;
    }

    public String getAadharNo() {
        return AadharNo;
    }

    public String getPanNo() {
        return PanNo;
    }

    public String getLayoutStatus() {
        return LayoutStatus;
    }

    public ArrayList<Integer> getServices() {
        return Services;
    }

    public ArrayList<String> getBanners() {
        return Banners;
    }
}
