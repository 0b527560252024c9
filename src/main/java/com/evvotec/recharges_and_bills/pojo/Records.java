/*
 * A mutable, serializable record of an operator, circle, message and integer status, where each
 * setter stores its value and the matching getter returns it without checks.
 */
package com.evvotec.recharges_and_bills.pojo;

import java.io.Serializable;

public class Records implements Serializable {
    private String Operator;
    private String circle;
    private String msg;
    /**
     * Unset, this reads 0, while the three String fields read null.
     */
    private int status;

    public String getCircle() {
        return this.circle;
    }

    public String getMsg() {
        return this.msg;
    }

    public String getOperator() {
        return this.Operator;
    }

    public int getStatus() {
        return this.status;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOperator(String operator) {
        this.Operator = operator;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
