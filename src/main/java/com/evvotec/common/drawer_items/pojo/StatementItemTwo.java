/*
 * Holds a statement summary as eight Strings, among them OpeningBalance, ClosingBalance,
 * TotalDeposits, DeductionWithdrawals, DeductionBookingsExpenses, NetCancRefund, CommissionEarned
 * and MarkupEarned. No arithmetic links them, so ClosingBalance is stored exactly as given rather
 * than derived from the others.
 */
package com.evvotec.common.drawer_items.pojo;

import java.io.Serializable;

public class StatementItemTwo implements Serializable {

    /**
     * One declaration covers all eight private fields, and any field whose setter never runs stays
     * null.
     */
    private  String ClosingBalance,CommissionEarned,
            DeductionBookingsExpenses,
    DeductionWithdrawals,
    MarkupEarned,
    NetCancRefund,
    OpeningBalance,
    TotalDeposits;

    public String getClosingBalance() {
        return ClosingBalance;
    }

    public String getCommissionEarned() {
        return CommissionEarned;
    }

    public String getDeductionBookingsExpenses() {
        return DeductionBookingsExpenses;
    }

    public String getDeductionWithdrawals() {
        return DeductionWithdrawals;
    }

    public String getMarkupEarned() {
        return MarkupEarned;
    }

    public String getNetCancRefund() {
        return NetCancRefund;
    }

    public String getOpeningBalance() {
        return OpeningBalance;
    }

    public String getTotalDeposits() {
        return TotalDeposits;
    }

    /**
     * Each setter stores the text unchanged, so a value such as "1,250.00" keeps its formatting
     * and callers must parse it themselves.
     */
    public void setClosingBalance(String closingBalance) {
        ClosingBalance = closingBalance;
    }

    public void setCommissionEarned(String commissionEarned) {
        CommissionEarned = commissionEarned;
    }

    public void setDeductionBookingsExpenses(String deductionBookingsExpenses) {
        DeductionBookingsExpenses = deductionBookingsExpenses;
    }

    public void setDeductionWithdrawals(String deductionWithdrawals) {
        DeductionWithdrawals = deductionWithdrawals;
    }

    public void setMarkupEarned(String markupEarned) {
        MarkupEarned = markupEarned;
    }

    public void setNetCancRefund(String netCancRefund) {
        NetCancRefund = netCancRefund;
    }

    public void setOpeningBalance(String openingBalance) {
        OpeningBalance = openingBalance;
    }

    public void setTotalDeposits(String totalDeposits) {
        TotalDeposits = totalDeposits;
    }
}
