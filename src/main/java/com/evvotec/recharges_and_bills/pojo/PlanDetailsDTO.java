/*
 * Describes one plan as four text values, Desc, LastUpdate, Rs and Validity, through plain
 * accessors. PlansRecords keeps instances of this class in its Data list.
 */
package com.evvotec.recharges_and_bills.pojo;

import java.io.Serializable;

public class PlanDetailsDTO implements Serializable {
    private String Desc;
    private String LastUpdate;
    private String Rs;
    private String Validity;

    public String getDesc() {
        return this.Desc;
    }

    public String getLastUpdate() {
        return this.LastUpdate;
    }

    public String getRs() {
        return this.Rs;
    }

    public String getValidity() {
        return this.Validity;
    }

    public void setDesc(String str) {
        this.Desc = str;
    }

    public void setLastUpdate(String str) {
        this.LastUpdate = str;
    }

    public void setRs(String str) {
        this.Rs = str;
    }

    public void setValidity(String str) {
        this.Validity = str;
    }
}
