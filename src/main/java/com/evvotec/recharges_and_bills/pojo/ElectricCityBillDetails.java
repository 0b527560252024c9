/*
 * Holds a bill's amount, bill date, due date, holder name and message as text, together with an
 * int StatusCode, all written and read through plain accessors that apply no checks.
 */
package com.evvotec.recharges_and_bills.pojo;

import java.io.Serializable;

public class ElectricCityBillDetails implements Serializable {
    private String BillAmount;
    private String BillDate;
    private String BillDueDate;
    private String Message;
    private String Name;
    /**
     * Because StatusCode is a primitive int, it reads 0 until it is set, so this field alone
     * cannot tell an instance that was never filled apart from one that was explicitly given 0.
     */
    private int StatusCode;

    public String getBillAmount() {
        return this.BillAmount;
    }

    public String getBillDate() {
        return this.BillDate;
    }

    public String getBillDueDate() {
        return this.BillDueDate;
    }

    public String getMessage() {
        return this.Message;
    }

    public String getName() {
        return this.Name;
    }

    public int getStatusCode() {
        return this.StatusCode;
    }

    public void setBillAmount(String str) {
        this.BillAmount = str;
    }

    public void setBillDate(String str) {
        this.BillDate = str;
    }

    public void setBillDueDate(String str) {
        this.BillDueDate = str;
    }

    public void setMessage(String str) {
        this.Message = str;
    }

    public void setName(String str) {
        this.Name = str;
    }

    public void setStatusCode(int i) {
        this.StatusCode = i;
    }
}
