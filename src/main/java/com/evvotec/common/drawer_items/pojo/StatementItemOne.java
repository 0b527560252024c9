/*
 * Holds one statement row as plain Strings: amount, date, credit, debit, balances, name, remarks
 * and created/modified fields. Getters and setters only pass references through, so nothing here
 * parses, formats or validates a value, and any field never set reads as null.
 */
package com.evvotec.common.drawer_items.pojo;

import java.io.Serializable;

public class StatementItemOne implements Serializable {
    /**
     * Amount and Date are declared here and the other ten fields at the end of the class, so all
     * twelve are private Strings.
     */
    private String Amount,Date;

    public String getAmount() {
        return Amount;
    }

    public String getBeforeBalance() {
        return BeforeBalance;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public String getCredit() {
        return Credit;
    }

    public String getDate() {
        return Date;
    }

    public String getDebit() {
        return Debit;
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

    public String getNetBalance() {
        return NetBalance;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public void setBeforeBalance(String beforeBalance) {
        BeforeBalance = beforeBalance;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public void setCredit(String credit) {
        Credit = credit;
    }

    public void setDate(String date) {
        Date = date;
    }

    public void setDebit(String debit) {
        Debit = debit;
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

    public void setNetBalance(String netBalance) {
        NetBalance = netBalance;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    /**
     * Because every field is a String, the Serializable marker is enough for Java serialization of
     * the whole row.
     */
    private String BeforeBalance, CreatedBy, CreatedDate, Credit, Debit, ModifiedBy, ModifiedDate, Name, NetBalance, Remarks;

}
