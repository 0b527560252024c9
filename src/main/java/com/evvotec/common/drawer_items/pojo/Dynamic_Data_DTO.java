/*
 * Holds one dynamic-content entry, a page identifier plus its HTML text, as two Strings that Gson
 * fills by matching field names.
 */
package com.evvotec.common.drawer_items.pojo;

import java.io.Serializable;

public class Dynamic_Data_DTO implements Serializable {
    private String Page;
    public String getContentDescription() {
        return ContentDescription;
    }

    public String getPage() {
        return Page;
    }

    public void setContentDescription(String contentDescription) {
        ContentDescription = contentDescription;
    }

    public void setPage(String page) {
        Page = page;
    }

    private String ContentDescription;

}
