/*
 * Mutable pair of a status label and its int code, set through setters; matching it against the
 * text status of RechargeReportsDTO needs a conversion, for example code 2 to "2".
 */
package com.evvotec.recharges_and_bills.pojo;

/**
 * A recharge status as the reports screen offers it for filtering: its name and its code (the
 * value the server's recharge reports carry).
 */
public class RechargeStatusDTO {

    private String Status;
    private int StatusCode;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int statusCode) {
        StatusCode = statusCode;
    }
}
