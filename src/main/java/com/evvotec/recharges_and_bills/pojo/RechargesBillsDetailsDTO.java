/*
 * A mutable, serializable holder for the details of one recharge or bill payment: amount, category
 * id, bill and customer numbers, operator id and name, service type, four optional strings and a
 * nested fee-details object. Each setter stores its argument unchanged, and the matching getter
 * returns that same value. No method validates, converts or derives anything, so callers own the
 * meaning and format of every value.
 */
package com.evvotec.recharges_and_bills.pojo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure; adding,
 * removing or retyping members changes it and makes earlier serialized instances fail to
 * deserialize.
 */
public class RechargesBillsDetailsDTO implements Serializable {

    /**
     * Kept as text: no parsing or range check happens here, so whatever string is set, including
     * null or non-numeric text, comes back from getAmount unchanged.
     */
    private String Amount;
    /**
     * Being an int, this reads 0 if setCategoryId is never called, whereas every String field
     * reads null.
     */
    private int CategoryId;
    private String billNumber;
    /**
     * The setter keeps the reference and the getter returns it, so changes made through either
     * side are shared; Java serialization also writes this object, and fails with
     * NotSerializableException if it is not serializable.
     */
    private ConvinceFeeDetailsDTO convinceFeeDetailsDTO;
    private String customerNumber;
    private String operatorId;
    private String operatorName;
    private String optional1;
    private String optional2;
    private String optional3;
    private String optional4;
    private String serviceType;

    public String getAmount() {
        return this.Amount;
    }

    public String getBillNumber() {
        return this.billNumber;
    }

    public int getCategoryId() {
        return this.CategoryId;
    }

    public ConvinceFeeDetailsDTO getConvinceFeeDetailsDTO() {
        return this.convinceFeeDetailsDTO;
    }

    public String getCustomerNumber() {
        return this.customerNumber;
    }

    public String getOperatorId() {
        return this.operatorId;
    }

    public String getOperatorName() {
        return this.operatorName;
    }

    public String getOptional1() {
        return this.optional1;
    }

    public String getOptional2() {
        return this.optional2;
    }

    public String getOptional3() {
        return this.optional3;
    }

    public String getOptional4() {
        return this.optional4;
    }

    public String getServiceType() {
        return this.serviceType;
    }

    public void setAmount(String amount) {
        this.Amount = amount;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public void setCategoryId(int categoryId) {
        this.CategoryId = categoryId;
    }

    public void setConvinceFeeDetailsDTO(ConvinceFeeDetailsDTO convinceFeeDetailsDTO) {
        this.convinceFeeDetailsDTO = convinceFeeDetailsDTO;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setOptional1(String optional1) {
        this.optional1 = optional1;
    }

    public void setOptional2(String optional2) {
        this.optional2 = optional2;
    }

    public void setOptional3(String optional3) {
        this.optional3 = optional3;
    }

    public void setOptional4(String optional4) {
        this.optional4 = optional4;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }
}
