/*
 * Holds an operator ID, a name and an int Type. The fields are public, so callers can read or
 * write them without the accessors, and Type reads 0 until it is set.
 */
package com.evvotec.recharges_and_bills.pojo;

import java.io.Serializable;

public class Operators_Rec_DTO implements Serializable {
    public String OperatorId;
    public String OperatorName;
    public int Type;

    public String getOperatorId() {
        return this.OperatorId;
    }

    public String getOperatorName() {
        return this.OperatorName;
    }

    public int getType() {
        return this.Type;
    }

    public void setOperatorId(String str) {
        this.OperatorId = str;
    }

    public void setOperatorName(String str) {
        this.OperatorName = str;
    }

    public void setType(int i) {
        this.Type = i;
    }
}
