/*
 * Pairs a fee Amount kept as text with an int MarkupType; MarkupType reads 0 until set, while
 * Amount reads null until set.
 */
package com.evvotec.recharges_and_bills.pojo;

import java.io.Serializable;

public class ConvinceFeeDetailsDTO implements Serializable {
    private String Amount;
    private int MarkupType;

    public String getAmount() {
        return this.Amount;
    }

    public int getMarkupType() {
        return this.MarkupType;
    }

    public void setAmount(String str) {
        this.Amount = str;
    }

    public void setMarkupType(int i) {
        this.MarkupType = i;
    }
}
