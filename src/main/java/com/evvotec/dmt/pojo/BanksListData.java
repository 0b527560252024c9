/*
 * Serializable holder for one bank entry. It keeps the name, code, ID, IFSC and the account
 * verification, IMPS and NEFT flags, all as strings, with only getters and setters.
 * BankListAdapter reads the name for display and search. No serialVersionUID is declared, so
 * renaming or adding fields changes the default serial identity, and older serialized instances
 * can no longer be read back.
 */
package com.evvotec.dmt.pojo;

import java.io.Serializable;

public class BanksListData implements Serializable {
    private String AccountVerificationEnbaled;

    private String BankName;

    private String Bankcode;

    private String ID;

    private String IFSC;

    /**
     * The enabled flags are strings, not booleans, so callers must compare their text.
     */
    private String ImpsEnabled;

    private String NeftEnabled;

    public String getAccountVerificationEnbaled() {
        return AccountVerificationEnbaled;
    }

    public void setAccountVerificationEnbaled(String AccountVerificationEnbaled) {
        this.AccountVerificationEnbaled = AccountVerificationEnbaled;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String BankName) {
        this.BankName = BankName;
    }

    public String getBankcode() {
        return Bankcode;
    }

    public void setBankcode(String Bankcode) {
        this.Bankcode = Bankcode;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getIFSC() {
        return IFSC;
    }

    public void setIFSC(String IFSC) {
        this.IFSC = IFSC;
    }

    public String getImpsEnabled() {
        return ImpsEnabled;
    }

    public void setImpsEnabled(String ImpsEnabled) {
        this.ImpsEnabled = ImpsEnabled;
    }

    public String getNeftEnabled() {
        return NeftEnabled;
    }

    public void setNeftEnabled(String NeftEnabled) {
        this.NeftEnabled = NeftEnabled;
    }
}
