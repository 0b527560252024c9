/*
 * Describes one optional, priced equipment item listed in AdditionalInfoPojo, with a title, a
 * description, two rate and tax flags held as text, a charge and a separate ZAR charge. Each field
 * is set and read on its own, with no checks.
 */
package com.evvotec.cabs.international.pojo;

import java.io.Serializable;

public class AdditionalPricedEquipsDTO implements Serializable {
	/**
	 * Both charges are doubles that start at 0.0; the ZAR amount is not derived from ChargeAmount
	 * here, so each must be set.
	 */
	private double ChargeAmount;
	private double ChargeAmountZAR;
	private String Description;
	private String IncludedInRate;
	private String TaxInclusive;
	private String Title;
	
	
	
	public double getChargeAmount() {
		return ChargeAmount;
	}
	public void setChargeAmount(double chargeAmount) {
		ChargeAmount = chargeAmount;
	}
	public double getChargeAmountZAR() {
		return ChargeAmountZAR;
	}
	public void setChargeAmountZAR(double chargeAmountZAR) {
		ChargeAmountZAR = chargeAmountZAR;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public String getIncludedInRate() {
		return IncludedInRate;
	}
	public void setIncludedInRate(String includedInRate) {
		IncludedInRate = includedInRate;
	}
	public String getTaxInclusive() {
		return TaxInclusive;
	}
	public void setTaxInclusive(String taxInclusive) {
		TaxInclusive = taxInclusive;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	
	
	
}
