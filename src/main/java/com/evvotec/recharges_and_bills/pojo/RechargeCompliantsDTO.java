/*
 * Holds one entry's amount, dates, number, operator, reference and transaction IDs, request and
 * response text, and a text Status and Type, plus two int fields, ID and ComplainStatus. Each
 * value is set and read through plain accessors that do not validate anything.
 */
package com.evvotec.recharges_and_bills.pojo;

import java.io.Serializable;

public class RechargeCompliantsDTO implements Serializable {
    private String Amount;
    /**
     * ComplainStatus is an int kept separate from the String Status; setting one never updates the
     * other, and an unset ComplainStatus reads 0.
     */
    private int ComplainStatus;
    private String Date;
    /**
     * ID is a primitive int, so an instance whose ID was never set reports 0 rather than null.
     */
    private int ID;
    private String Number;
    private String Opertor;
    private String ReferenceNumber;
    /**
     * Request and Response are stored exactly as given, as strings; nothing in this class parses
     * them or limits their length.
     */
    private String Request;
    private String Response;
    private String Status;
    private String TransactionId;
    private String Type;
    private String UpdateDate;

    public String getAmount() {
        return this.Amount;
    }

    public int getComplainStatus() {
        return this.ComplainStatus;
    }

    public String getDate() {
        return this.Date;
    }

    public int getID() {
        return this.ID;
    }

    public String getNumber() {
        return this.Number;
    }

    public String getOpertor() {
        return this.Opertor;
    }

    public String getReferenceNumber() {
        return this.ReferenceNumber;
    }

    public String getRequest() {
        return this.Request;
    }

    public String getResponse() {
        return this.Response;
    }

    public String getStatus() {
        return this.Status;
    }

    public String getTransactionId() {
        return this.TransactionId;
    }

    public String getType() {
        return this.Type;
    }

    public String getUpdateDate() {
        return this.UpdateDate;
    }

    public void setAmount(String str) {
        this.Amount = str;
    }

    public void setComplainStatus(int i) {
        this.ComplainStatus = i;
    }

    public void setDate(String str) {
        this.Date = str;
    }

    public void setID(int i) {
        this.ID = i;
    }

    public void setNumber(String str) {
        this.Number = str;
    }

    public void setOpertor(String str) {
        this.Opertor = str;
    }

    public void setReferenceNumber(String str) {
        this.ReferenceNumber = str;
    }

    public void setRequest(String str) {
        this.Request = str;
    }

    public void setResponse(String str) {
        this.Response = str;
    }

    public void setStatus(String str) {
        this.Status = str;
    }

    public void setTransactionId(String str) {
        this.TransactionId = str;
    }

    public void setType(String str) {
        this.Type = str;
    }

    public void setUpdateDate(String str) {
        this.UpdateDate = str;
    }
}
