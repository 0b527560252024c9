/*
 * Serializable record for money-transfer responses, used both for beneficiaries and for
 * transaction tickets. ReceiverListAdapter reads the bank, account number, beneficiary, IFSC and
 * verified flag, while DmtTicketAdapter reads amounts, charges, references, status, transaction
 * type and dates. It holds only fields with getters and setters and no logic. Most values are
 * strings, even amounts and dates; only the verified flag and the two status fields are
 * primitives, so an absent value reads as false or 0. With no serialVersionUID declared, changing
 * the field set changes the default serial identity.
 */
package com.evvotec.dmt.pojo;

import java.io.Serializable;

public class DmtResponseData implements Serializable {
    private String APIRefNo;

    /**
     * Shown on tickets by DmtTicketAdapter; receiver rows read AccountNumber instead.
     */
    private String AccountNo;

    private String AccountNumber;

    private String AccountType;

    /**
     * Kept as text and shown as given next to the currency symbol; no arithmetic is done on it
     * here.
     */
    private String Amount;

    private String BankCode;

    private String BankName;

    private String BeneficiaryCode;

    private String BeneficiaryID;

    private String BeneficiaryName;

    /**
     * Shown as the reference number on a ticket, while APIRefNo fills the ticket's RRN view.
     */
    private String BookingRefNo;

    private String Charges;

    /**
     * DmtTicketAdapter passes this string to AppUtils.formatDate and AppUtils.formatTime, so its
     * format must suit those helpers.
     */
    private String CreatedDate;

    /**
     * Receiver rows display this field, not IfscCode.
     */
    private String Ifsc;

    private String IfscCode;

    /**
     * Defaults to false when never set, which a receiver row shows as "Verified: No".
     */
    private boolean Isverfied;

    private String Message;

    private String MobileNo;

    private String Name;

    private String ReferenceNumber;

    private String RequestedID;

    /**
     * Primitive int, so it reads as 0 when unset.
     */
    private int ResponseStatus;

    private String SenderMobileNo;

    /**
     * Codes 1 to 5 map to labels in DmtTicketAdapter.getStatusText; the unset value 0 shows as
     * "Transaction Pending".
     */
    private int Status;

    private String TransactionID;

    /**
     * Compared with the exact string "15" in DmtTicketAdapter.getTransferMode to choose Imps; any
     * other value shows as Neft.
     */
    private String TransactionType;

    private String VerifyRefNo;

    public String getAPIRefNo() {
        return APIRefNo;
    }

    public void setAPIRefNo(String APIRefNo) {
        this.APIRefNo = APIRefNo;
    }

    public String getAccountNo() {
        return AccountNo;
    }

    public void setAccountNo(String AccountNo) {
        this.AccountNo = AccountNo;
    }

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String AccountNumber) {
        this.AccountNumber = AccountNumber;
    }

    public String getAccountType() {
        return AccountType;
    }

    public void setAccountType(String AccountType) {
        this.AccountType = AccountType;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String Amount) {
        this.Amount = Amount;
    }

    public String getBankCode() {
        return BankCode;
    }

    public void setBankCode(String BankCode) {
        this.BankCode = BankCode;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String BankName) {
        this.BankName = BankName;
    }

    public String getBeneficiaryCode() {
        return BeneficiaryCode;
    }

    public void setBeneficiaryCode(String BeneficiaryCode) {
        this.BeneficiaryCode = BeneficiaryCode;
    }

    public String getBeneficiaryID() {
        return BeneficiaryID;
    }

    public void setBeneficiaryID(String BeneficiaryID) {
        this.BeneficiaryID = BeneficiaryID;
    }

    public String getBeneficiaryName() {
        return BeneficiaryName;
    }

    public void setBeneficiaryName(String BeneficiaryName) {
        this.BeneficiaryName = BeneficiaryName;
    }

    public String getBookingRefNo() {
        return BookingRefNo;
    }

    public void setBookingRefNo(String BookingRefNo) {
        this.BookingRefNo = BookingRefNo;
    }

    public String getCharges() {
        return Charges;
    }

    public void setCharges(String Charges) {
        this.Charges = Charges;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String CreatedDate) {
        this.CreatedDate = CreatedDate;
    }

    public String getIfsc() {
        return Ifsc;
    }

    public void setIfsc(String Ifsc) {
        this.Ifsc = Ifsc;
    }

    public String getIfscCode() {
        return IfscCode;
    }

    public void setIfscCode(String IfscCode) {
        this.IfscCode = IfscCode;
    }

    public boolean isIsverfied() {
        return Isverfied;
    }

    public void setIsverfied(boolean Isverfied) {
        this.Isverfied = Isverfied;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String MobileNo) {
        this.MobileNo = MobileNo;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getReferenceNumber() {
        return ReferenceNumber;
    }

    public void setReferenceNumber(String ReferenceNumber) {
        this.ReferenceNumber = ReferenceNumber;
    }

    public String getRequestedID() {
        return RequestedID;
    }

    public void setRequestedID(String RequestedID) {
        this.RequestedID = RequestedID;
    }

    public int getResponseStatus() {
        return ResponseStatus;
    }

    public void setResponseStatus(int ResponseStatus) {
        this.ResponseStatus = ResponseStatus;
    }

    public String getSenderMobileNo() {
        return SenderMobileNo;
    }

    public void setSenderMobileNo(String SenderMobileNo) {
        this.SenderMobileNo = SenderMobileNo;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getTransactionID() {
        return TransactionID;
    }

    public void setTransactionID(String TransactionID) {
        this.TransactionID = TransactionID;
    }

    public String getTransactionType() {
        return TransactionType;
    }

    public void setTransactionType(String TransactionType) {
        this.TransactionType = TransactionType;
    }

    public String getVerifyRefNo() {
        return VerifyRefNo;
    }

    public void setVerifyRefNo(String VerifyRefNo) {
        this.VerifyRefNo = VerifyRefNo;
    }
}
