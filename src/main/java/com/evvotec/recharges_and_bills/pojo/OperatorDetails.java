/*
 * Wraps a Records object together with a tel string; both are stored as given and returned
 * unchanged, and each reads null until it is set.
 */
package com.evvotec.recharges_and_bills.pojo;

import java.io.Serializable;

public class OperatorDetails implements Serializable {
    private Records records;
    private String tel;

    public Records getRecords() {
        return this.records;
    }

    public String getTel() {
        return this.tel;
    }

    public void setRecords(Records records) {
        this.records = records;
    }

    public void setTel(String str) {
        this.tel = str;
    }
}
