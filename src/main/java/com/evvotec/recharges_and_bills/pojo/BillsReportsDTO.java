/*
 * Holds one row of a bills or bookings report as a flat set of values that callers fill through
 * setters and read back through the matching getters, with no logic in between. Every value except
 * PaymentInfo is a String, so amounts, dates, flags, counts and IDs go in and come out as text,
 * and any parsing or formatting is left to the callers. Each setter simply overwrites its field,
 * and each getter returns the field as stored, so a field that was never set reads as null.
 * Because the class is Serializable, Java serialization writes PaymentInfo along with the rest, so
 * the PaymentInfo_Pojo held there must itself be serializable or writing the object fails.
 */
package com.evvotec.recharges_and_bills.pojo;

import com.evvotec.buses.pojo.PaymentInfo_Pojo;

import java.io.Serializable;

public class BillsReportsDTO implements Serializable {
    /**
     * The field names start with a capital letter, while each getter and setter adds its own get
     * or set prefix to the same spelling, so renaming a field means renaming its two accessors to
     * keep the pair matched.
     */
    private String APIProviderName;
    private String APIRefNo;
    private String ActualFare;
    private String Address;
    private String ApplicationType;
    private String ApprovalRefNo;
    /**
     * BillAmount is text like every amount in this class, so a value keeps exactly the characters
     * it was set with. For example, setBillAmount("150.00") reads back as "150.00" and not as
     * 150.0, so summing or comparing amounts needs the caller to parse them, and an empty or
     * non-numeric string is stored without complaint.
     */
    private String BillAmount;
    /**
     * BillDate is a free-form string, and no date format is checked here; the same holds for
     * CreatedDate, ModifiedDate and ReportBookingDate.
     */
    private String BillDate;
    private String BillId;
    private String BillNumber;
    private String BillStatus;
    private String BillType;
    /**
     * BookingFee, ActualFare, CollectedFare, Commission, Conveniencefee, Markup, PostMarkup and
     * PromoCodeAmount are separate text fields; nothing here derives one from another, so a caller
     * that changes one must update any related field itself.
     */
    private String BookingFee;
    private String BookingRefNo;
    private String Cancellations;
    private String City;
    private String ClientId;
    private String CollectedFare;
    private String Commission;
    private String Conveniencefee;
    /**
     * CreatedBy and CreatedById are independent fields, and setting one leaves the other as it
     * was; the same goes for ModifiedBy and ModifiedById.
     */
    private String CreatedBy;
    private String CreatedById;
    private String CreatedDate;
    private String CurrencyID;
    private String CurrencyValue;
    private String DeviceModel;
    private String DeviceOS;
    private String DeviceOSVersion;
    private String DeviceToken;
    private String DropLocation;
    private String EProductPrice;
    private String Ecommerceproducts;
    private String Email;
    private String FailureDetails;
    private String IPAddress;
    /**
     * IsOfflineBooking and IsWallet are flags held as String rather than boolean, so callers
     * compare text. An unset flag is null, which is different from any text value that was set on
     * purpose.
     */
    private String IsOfflineBooking;
    private String IsWallet;
    private String Markup;
    private String ModifiedBy;
    private String ModifiedById;
    private String ModifiedDate;
    private String Name;
    private String OperatorId;
    private String OperatorName;
    /**
     * OpertorRef keeps this exact spelling in getOpertorRef and setOpertorRef as well, so any code
     * that looks the property up by name must use the same spelling.
     */
    private String OpertorRef;
    private String PSAName;
    private String PartnerAgentDetails;
    /**
     * PaxCount, like SMSUsageCount and TotalPages, is a count stored as text, so it must be parsed
     * before any arithmetic, and a non-numeric value is accepted as it is.
     */
    private String PaxCount;
    private String PaymentId;
    /**
     * PaymentInfo is the only field that is not a String. It holds a reference to a
     * PaymentInfo_Pojo that is shared with whoever supplied it.
     */
    private PaymentInfo_Pojo PaymentInfo;
    private String PickUpLocation;
    private String Pincode;
    private String PostMarkup;
    private String PromoCode;
    private String PromoCodeAmount;
    private String ProviderId;
    private String Remarks;
    private String ReportBookingDate;
    private String ReportBookingStatus;
    private String SMSUsageCount;
    private String State;
    private String TotalPages;
    /**
     * TransID and TransactionId are two distinct fields with their own accessors, and setting one
     * never fills the other.
     */
    private String TransID;
    private String TransactionId;
    private String UserId;
    private String UserType;

    /**
     * optional1 to optional4 are spare text slots that have no fixed meaning in this class; their
     * content depends entirely on what the caller sets.
     */
    private String optional1;
    private String optional2;
    private String optional3;
    private String optional4;

    /**
     * Each getter returns its field directly, and returns null until the matching setter has been
     * called.
     */
    public String getAPIProviderName() {
        return this.APIProviderName;
    }

    public String getAPIRefNo() {
        return this.APIRefNo;
    }

    public String getActualFare() {
        return this.ActualFare;
    }

    public String getAddress() {
        return this.Address;
    }

    public String getApplicationType() {
        return this.ApplicationType;
    }

    public String getApprovalRefNo() {
        return this.ApprovalRefNo;
    }

    public String getBillAmount() {
        return this.BillAmount;
    }

    public String getBillDate() {
        return this.BillDate;
    }

    public String getBillId() {
        return this.BillId;
    }

    public String getBillNumber() {
        return this.BillNumber;
    }

    public String getBillStatus() {
        return this.BillStatus;
    }

    public String getBillType() {
        return this.BillType;
    }

    public String getBookingFee() {
        return this.BookingFee;
    }

    public String getBookingRefNo() {
        return this.BookingRefNo;
    }

    public String getCancellations() {
        return this.Cancellations;
    }

    public String getCity() {
        return this.City;
    }

    public String getClientId() {
        return this.ClientId;
    }

    public String getCollectedFare() {
        return this.CollectedFare;
    }

    public String getCommission() {
        return this.Commission;
    }

    public String getConveniencefee() {
        return this.Conveniencefee;
    }

    public String getCreatedBy() {
        return this.CreatedBy;
    }

    public String getCreatedById() {
        return this.CreatedById;
    }

    public String getCreatedDate() {
        return this.CreatedDate;
    }

    public String getCurrencyID() {
        return this.CurrencyID;
    }

    public String getCurrencyValue() {
        return this.CurrencyValue;
    }

    public String getDeviceModel() {
        return this.DeviceModel;
    }

    public String getDeviceOS() {
        return this.DeviceOS;
    }

    public String getDeviceOSVersion() {
        return this.DeviceOSVersion;
    }

    public String getDeviceToken() {
        return this.DeviceToken;
    }

    public String getDropLocation() {
        return this.DropLocation;
    }

    public String getEProductPrice() {
        return this.EProductPrice;
    }

    public String getEcommerceproducts() {
        return this.Ecommerceproducts;
    }

    public String getEmail() {
        return this.Email;
    }

    public String getFailureDetails() {
        return this.FailureDetails;
    }

    public String getIPAddress() {
        return this.IPAddress;
    }

    public String getIsOfflineBooking() {
        return this.IsOfflineBooking;
    }

    public String getIsWallet() {
        return this.IsWallet;
    }

    public String getMarkup() {
        return this.Markup;
    }

    public String getModifiedBy() {
        return this.ModifiedBy;
    }

    public String getModifiedById() {
        return this.ModifiedById;
    }

    public String getModifiedDate() {
        return this.ModifiedDate;
    }

    public String getName() {
        return this.Name;
    }

    public String getOperatorId() {
        return this.OperatorId;
    }

    public String getOperatorName() {
        return this.OperatorName;
    }

    public String getOpertorRef() {
        return this.OpertorRef;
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

    public String getPSAName() {
        return this.PSAName;
    }

    public String getPartnerAgentDetails() {
        return this.PartnerAgentDetails;
    }

    public String getPaxCount() {
        return this.PaxCount;
    }

    public String getPaymentId() {
        return this.PaymentId;
    }

    /**
     * Returns the same PaymentInfo_Pojo instance that was stored, so changes made through the
     * returned object are also seen through this DTO.
     */
    public PaymentInfo_Pojo getPaymentInfo() {
        return this.PaymentInfo;
    }

    public String getPickUpLocation() {
        return this.PickUpLocation;
    }

    public String getPincode() {
        return this.Pincode;
    }

    public String getPostMarkup() {
        return this.PostMarkup;
    }

    public String getPromoCode() {
        return this.PromoCode;
    }

    public String getPromoCodeAmount() {
        return this.PromoCodeAmount;
    }

    public String getProviderId() {
        return this.ProviderId;
    }

    public String getRemarks() {
        return this.Remarks;
    }

    public String getReportBookingDate() {
        return this.ReportBookingDate;
    }

    public String getReportBookingStatus() {
        return this.ReportBookingStatus;
    }

    public String getSMSUsageCount() {
        return this.SMSUsageCount;
    }

    public String getState() {
        return this.State;
    }

    public String getTotalPages() {
        return this.TotalPages;
    }

    public String getTransID() {
        return this.TransID;
    }

    public String getTransactionId() {
        return this.TransactionId;
    }

    public String getUserId() {
        return this.UserId;
    }

    public String getUserType() {
        return this.UserType;
    }

    /**
     * Each setter replaces its field unconditionally, without validation, trimming or a null
     * check, so passing null clears a previously set value.
     */
    public void setAPIProviderName(String str) {
        this.APIProviderName = str;
    }

    public void setAPIRefNo(String str) {
        this.APIRefNo = str;
    }

    public void setActualFare(String str) {
        this.ActualFare = str;
    }

    public void setAddress(String str) {
        this.Address = str;
    }

    public void setApplicationType(String str) {
        this.ApplicationType = str;
    }

    public void setApprovalRefNo(String str) {
        this.ApprovalRefNo = str;
    }

    public void setBillAmount(String str) {
        this.BillAmount = str;
    }

    public void setBillDate(String str) {
        this.BillDate = str;
    }

    public void setBillId(String str) {
        this.BillId = str;
    }

    public void setBillNumber(String str) {
        this.BillNumber = str;
    }

    public void setBillStatus(String str) {
        this.BillStatus = str;
    }

    public void setBillType(String str) {
        this.BillType = str;
    }

    public void setBookingFee(String str) {
        this.BookingFee = str;
    }

    public void setBookingRefNo(String str) {
        this.BookingRefNo = str;
    }

    public void setCancellations(String str) {
        this.Cancellations = str;
    }

    public void setCity(String str) {
        this.City = str;
    }

    public void setClientId(String str) {
        this.ClientId = str;
    }

    public void setCollectedFare(String str) {
        this.CollectedFare = str;
    }

    public void setCommission(String str) {
        this.Commission = str;
    }

    public void setConveniencefee(String str) {
        this.Conveniencefee = str;
    }

    public void setCreatedBy(String str) {
        this.CreatedBy = str;
    }

    public void setCreatedById(String str) {
        this.CreatedById = str;
    }

    public void setCreatedDate(String str) {
        this.CreatedDate = str;
    }

    public void setCurrencyID(String str) {
        this.CurrencyID = str;
    }

    public void setCurrencyValue(String str) {
        this.CurrencyValue = str;
    }

    public void setDeviceModel(String str) {
        this.DeviceModel = str;
    }

    public void setDeviceOS(String str) {
        this.DeviceOS = str;
    }

    public void setDeviceOSVersion(String str) {
        this.DeviceOSVersion = str;
    }

    public void setDeviceToken(String str) {
        this.DeviceToken = str;
    }

    public void setDropLocation(String str) {
        this.DropLocation = str;
    }

    public void setEProductPrice(String str) {
        this.EProductPrice = str;
    }

    public void setEcommerceproducts(String str) {
        this.Ecommerceproducts = str;
    }

    public void setEmail(String str) {
        this.Email = str;
    }

    public void setFailureDetails(String str) {
        this.FailureDetails = str;
    }

    public void setIPAddress(String str) {
        this.IPAddress = str;
    }

    public void setIsOfflineBooking(String str) {
        this.IsOfflineBooking = str;
    }

    public void setIsWallet(String str) {
        this.IsWallet = str;
    }

    public void setMarkup(String str) {
        this.Markup = str;
    }

    public void setModifiedBy(String str) {
        this.ModifiedBy = str;
    }

    public void setModifiedById(String str) {
        this.ModifiedById = str;
    }

    public void setModifiedDate(String str) {
        this.ModifiedDate = str;
    }

    public void setName(String str) {
        this.Name = str;
    }

    public void setOperatorId(String str) {
        this.OperatorId = str;
    }

    public void setOperatorName(String str) {
        this.OperatorName = str;
    }

    public void setOpertorRef(String str) {
        this.OpertorRef = str;
    }

    public void setOptional1(String str) {
        this.optional1 = str;
    }

    public void setOptional2(String str) {
        this.optional2 = str;
    }

    public void setOptional3(String str) {
        this.optional3 = str;
    }

    public void setOptional4(String str) {
        this.optional4 = str;
    }

    public void setPSAName(String str) {
        this.PSAName = str;
    }

    public void setPartnerAgentDetails(String str) {
        this.PartnerAgentDetails = str;
    }

    public void setPaxCount(String str) {
        this.PaxCount = str;
    }

    public void setPaymentId(String str) {
        this.PaymentId = str;
    }

    /**
     * Stores the given reference without copying it, so later changes to that PaymentInfo_Pojo by
     * the caller show up here as well.
     */
    public void setPaymentInfo(PaymentInfo_Pojo paymentInfo_Pojo) {
        this.PaymentInfo = paymentInfo_Pojo;
    }

    public void setPickUpLocation(String str) {
        this.PickUpLocation = str;
    }

    public void setPincode(String str) {
        this.Pincode = str;
    }

    public void setPostMarkup(String str) {
        this.PostMarkup = str;
    }

    public void setPromoCode(String str) {
        this.PromoCode = str;
    }

    public void setPromoCodeAmount(String str) {
        this.PromoCodeAmount = str;
    }

    public void setProviderId(String str) {
        this.ProviderId = str;
    }

    public void setRemarks(String str) {
        this.Remarks = str;
    }

    public void setReportBookingDate(String str) {
        this.ReportBookingDate = str;
    }

    public void setReportBookingStatus(String str) {
        this.ReportBookingStatus = str;
    }

    public void setSMSUsageCount(String str) {
        this.SMSUsageCount = str;
    }

    public void setState(String str) {
        this.State = str;
    }

    public void setTotalPages(String str) {
        this.TotalPages = str;
    }

    public void setTransID(String str) {
        this.TransID = str;
    }

    public void setTransactionId(String str) {
        this.TransactionId = str;
    }

    public void setUserId(String str) {
        this.UserId = str;
    }

    public void setUserType(String str) {
        this.UserType = str;
    }
}
