/*
 * Holds one deposit report record as thirty String fields, each with a plain getter and setter.
 * Nothing is parsed, checked or defaulted, so amounts, balances and dates stay as the text they
 * were given. Any field never set reads as null. The class is Serializable, so a record can be
 * passed as an Intent extra or saved in a Bundle.
 */
package com.evvotec.deposits.pojo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the field list changes the UID the JVM computes.
 * Copies serialized under the old shape then cannot be read back.
 */
public class DepositReportsDTO implements Serializable{


    /**
     * A name-based mapper such as Gson with default settings fills a field only when the key
     * matches its capitalised name exactly. For example, the key "BookingRefNo" fills
     * BookingRefNo, but "bookingRefNo" leaves it null.
     */
    private String APIProviderId;
    private String AccountNo;
    /**
     * Amount is text, so a value such as "1,250.00" is kept exactly as given. It must be parsed
     * before any arithmetic.
     */
    private String Amount;
    private String Bank;
    private String BankName;
    private String BookingRefNo;
    private String Branch;
    /**
     * The cheque fields are independent of DepositType here. No setter requires them for any kind
     * of deposit.
     */
    private String ChequeDrawnBank;
    private String ChequeIssueDate;
    private String ChequeNo;
    private String CreatedBy;
    private String CreatedDate;

    public String getAPIProviderId() {
        return APIProviderId;
    }

    public String getAccountNo() {
        return AccountNo;
    }

    /**
     * Returns the raw amount text, or null if it was never set.
     */
    public String getAmount() {
        return Amount;
    }

    public String getBank() {
        return Bank;
    }

    public String getBankName() {
        return BankName;
    }

    public String getBookingRefNo() {
        return BookingRefNo;
    }

    public String getBranch() {
        return Branch;
    }

    public String getChequeDrawnBank() {
        return ChequeDrawnBank;
    }

    public String getChequeIssueDate() {
        return ChequeIssueDate;
    }

    public String getChequeNo() {
        return ChequeNo;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    /**
     * Like the other dates, this is returned exactly as stored, with no format guaranteed.
     */
    public String getCreditExpDate() {
        return CreditExpDate;
    }

    public String getDepositDate() {
        return DepositDate;
    }

    public String getDepositId() {
        return DepositId;
    }

    /**
     * The status is free text. No fixed set of values is enforced by this class.
     */
    public String getDepositStatus() {
        return DepositStatus;
    }

    public String getDepositType() {
        return DepositType;
    }

    public String getDepositedBank() {
        return DepositedBank;
    }

    /**
     * The link is returned as stored and is not checked to be a valid URL.
     */
    public String getImageUrl() {
        return ImageUrl;
    }

    public String getModifiedBy() {
        return ModifiedBy;
    }

    public String getModifiedDate() {
        return ModifiedDate;
    }

    public String getName() {
        return Name;
    }

    /**
     * The balance is text like Amount, so it needs parsing before it can be compared or added.
     */
    public String getNetBalance() {
        return NetBalance;
    }

    public String getParent() {
        return Parent;
    }

    public String getReferenceNumber() {
        return ReferenceNumber;
    }

    public String getRemarks() {
        return Remarks;
    }

    public String getService() {
        return Service;
    }

    public String getTransactionId() {
        return TransactionId;
    }

    public String getTransactionType() {
        return TransactionType;
    }

    public String getUserId() {
        return UserId;
    }

    /**
     * These fields are declared below the getters that use them. Java allows fields anywhere in
     * the class body, and they are still null until a setter runs.
     */
    private String CreditExpDate;
    private String DepositDate;
    private String DepositId;
    private String DepositStatus;
    private String DepositType;
    private String DepositedBank;
    private String ImageUrl;
    private String ModifiedBy;
    private String ModifiedDate;
    private String Name;
    private String NetBalance;
    private String Parent;
    private String ReferenceNumber;
    private String Remarks;
    private String Service;
    private String TransactionId;
    private String TransactionType;
    private String UserId;

    /**
     * this. is needed because the parameter has the same name as the field.
     */
    public void setAPIProviderId(String APIProviderId) {
        this.APIProviderId = APIProviderId;
    }

    /**
     * Here the lowercase parameter differs from the capitalised field, so the bare name refers to
     * the field.
     */
    public void setAccountNo(String accountNo) {
        AccountNo = accountNo;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public void setBank(String bank) {
        Bank = bank;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public void setBookingRefNo(String bookingRefNo) {
        BookingRefNo = bookingRefNo;
    }

    public void setBranch(String branch) {
        Branch = branch;
    }

    public void setChequeDrawnBank(String chequeDrawnBank) {
        ChequeDrawnBank = chequeDrawnBank;
    }

    public void setChequeIssueDate(String chequeIssueDate) {
        ChequeIssueDate = chequeIssueDate;
    }

    public void setChequeNo(String chequeNo) {
        ChequeNo = chequeNo;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public void setCreditExpDate(String creditExpDate) {
        CreditExpDate = creditExpDate;
    }

    public void setDepositDate(String depositDate) {
        DepositDate = depositDate;
    }

    public void setDepositId(String depositId) {
        DepositId = depositId;
    }

    /**
     * Any string is accepted, including null or an empty string.
     */
    public void setDepositStatus(String depositStatus) {
        DepositStatus = depositStatus;
    }

    public void setDepositType(String depositType) {
        DepositType = depositType;
    }

    public void setDepositedBank(String depositedBank) {
        DepositedBank = depositedBank;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public void setModifiedBy(String modifiedBy) {
        ModifiedBy = modifiedBy;
    }

    public void setModifiedDate(String modifiedDate) {
        ModifiedDate = modifiedDate;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * The balance is stored exactly as passed, with no rounding or sign check.
     */
    public void setNetBalance(String netBalance) {
        NetBalance = netBalance;
    }

    public void setParent(String parent) {
        Parent = parent;
    }

    public void setReferenceNumber(String referenceNumber) {
        ReferenceNumber = referenceNumber;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public void setService(String service) {
        Service = service;
    }

    public void setTransactionId(String transactionId) {
        TransactionId = transactionId;
    }

    public void setTransactionType(String transactionType) {
        TransactionType = transactionType;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
