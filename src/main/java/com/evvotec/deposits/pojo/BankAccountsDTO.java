/*
 * Holds one bank account as fifteen String fields, each with a getter and a setter. The class is
 * Serializable, so a whole account can be put into an Intent extra and read back on another
 * screen, as the accounts screen does.
 */
package com.evvotec.deposits.pojo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or renaming fields then stops older serialized copies from being read back.
 */
public class BankAccountsDTO implements Serializable{

    /**
     * Gson, used with default settings on the accounts screen, fills these by exact field name. If
     * a field is renamed, its JSON key is no longer matched and the field stays null.
     */
    private String AccountId;
    private String AccountName;
    private String AccountNo;
    private String Address;
    private String Bank;
    private String BankName;
    private String Branch;
    /**
     * The created and modified fields keep dates as plain text, with no parsing or format check.
     */
    private String CreatedBy;
    private String CreatedDate;
    /**
     * IBANCode, IFSCCode and SwiftCode are independent. Nothing here requires any of them to be
     * set.
     */
    private String IBANCode;
    private String IFSCCode;
    private String ModifiedBy;
    private String ModifiedDate;
    private String SwiftCode;
    private String UserId;

    public String getAccountId() {
        return AccountId;
    }

    public String getAccountName() {
        return AccountName;
    }

    public String getAccountNo() {
        return AccountNo;
    }

    public String getAddress() {
        return Address;
    }

    public String getBank() {
        return Bank;
    }

    public String getBankName() {
        return BankName;
    }

    public String getBranch() {
        return Branch;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public String getIBANCode() {
        return IBANCode;
    }

    public String getIFSCCode() {
        return IFSCCode;
    }

    public String getModifiedBy() {
        return ModifiedBy;
    }

    public String getModifiedDate() {
        return ModifiedDate;
    }

    public String getSwiftCode() {
        return SwiftCode;
    }

    public String getUserId() {
        return UserId;
    }

    public void setAccountId(String accountId) {
        AccountId = accountId;
    }

    public void setAccountName(String accountName) {
        AccountName = accountName;
    }

    public void setAccountNo(String accountNo) {
        AccountNo = accountNo;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setBank(String bank) {
        Bank = bank;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public void setBranch(String branch) {
        Branch = branch;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    /**
     * The parameter has the same name as the field, so this. is needed to assign the field.
     * Without it, the parameter would be assigned to itself and the field would stay null.
     */
    public void setIBANCode(String IBANCode) {
        this.IBANCode = IBANCode;
    }

    public void setIFSCCode(String IFSCCode) {
        this.IFSCCode = IFSCCode;
    }

    public void setModifiedBy(String modifiedBy) {
        ModifiedBy = modifiedBy;
    }

    public void setModifiedDate(String modifiedDate) {
        ModifiedDate = modifiedDate;
    }

    public void setSwiftCode(String swiftCode) {
        SwiftCode = swiftCode;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
