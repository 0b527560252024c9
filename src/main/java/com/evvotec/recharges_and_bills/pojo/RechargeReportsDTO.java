/*
 * Read-only recharge report row filled by reflective parsing; missing keys read null.
 */
package com.evvotec.recharges_and_bills.pojo;

import java.io.Serializable;

/**
 * One recharge of the reports list (get_reports, service 7). Every value is text as the server
 * sends it; RechargeStatus is "1" to "6" (Success, Failed, Pending, Initiated, Refund, Expired).
 */
public class RechargeReportsDTO implements Serializable {
    private String BookingRefNo;
    private String RechargeNumber;
    private String OperatorName;
    /**
     * The amount is text and needs parsing before totals; the dates are kept exactly as received.
     */
    private String RechargeAmount;
    /**
     * The status is text, so it is compared as a string: "1" matches but the number 1 does not,
     * and the int code of RechargeStatusDTO needs String.valueOf first.
     */
    private String RechargeStatus;
    private String RechargeType;
    private String RechargeDate;
    private String CreatedDate;

    public String getBookingRefNo() {
        return this.BookingRefNo;
    }

    public String getRechargeNumber() {
        return this.RechargeNumber;
    }

    public String getOperatorName() {
        return this.OperatorName;
    }

    public String getRechargeAmount() {
        return this.RechargeAmount;
    }

    public String getRechargeStatus() {
        return this.RechargeStatus;
    }

    public String getRechargeType() {
        return this.RechargeType;
    }

    public String getRechargeDate() {
        return this.RechargeDate;
    }

    public String getCreatedDate() {
        return this.CreatedDate;
    }
}
