/*
 * Describes one operator by its ID, name, description and type, all held as text. Here Type is a
 * String, whereas in Operators_Rec_DTO it is an int, so code that moves values between the two
 * classes has to convert it.
 */
package com.evvotec.recharges_and_bills.pojo;

import java.io.Serializable;

public class Operators_Bill_DTO implements Serializable {
    private String Description;
    private String OperatorId;
    private String OperatorName;
    private String Type;

    public String getDescription() {
        return this.Description;
    }

    public String getOperatorId() {
        return this.OperatorId;
    }

    public String getOperatorName() {
        return this.OperatorName;
    }

    public String getType() {
        return this.Type;
    }

    public void setDescription(String str) {
        this.Description = str;
    }

    public void setOperatorId(String str) {
        this.OperatorId = str;
    }

    public void setOperatorName(String str) {
        this.OperatorName = str;
    }

    public void setType(String str) {
        this.Type = str;
    }
}
