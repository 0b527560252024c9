/*
 * Sits at the top of a three-level plan structure: a list of PlansRecords, each holding a titled
 * list of PlanDetailsDTO. setRecords stores the given list reference as it is.
 */
package com.evvotec.recharges_and_bills.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class RechargePlansDTO implements Serializable {
    private ArrayList<PlansRecords> Records;

    public ArrayList<PlansRecords> getRecords() {
        return this.Records;
    }

    public void setRecords(ArrayList<PlansRecords> arrayList) {
        this.Records = arrayList;
    }
}
