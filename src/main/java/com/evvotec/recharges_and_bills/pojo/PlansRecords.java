/*
 * Groups a list of PlanDetailsDTO under one Title, and RechargePlansDTO keeps a list of these
 * groups. setData keeps the given ArrayList itself rather than a copy, so later changes to that
 * list appear here.
 */
package com.evvotec.recharges_and_bills.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class PlansRecords implements Serializable {
    private ArrayList<PlanDetailsDTO> Data;
    private String Title;

    public ArrayList<PlanDetailsDTO> getData() {
        return this.Data;
    }

    public String getTitle() {
        return this.Title;
    }

    public void setData(ArrayList<PlanDetailsDTO> arrayList) {
        this.Data = arrayList;
    }

    public void setTitle(String str) {
        this.Title = str;
    }
}
