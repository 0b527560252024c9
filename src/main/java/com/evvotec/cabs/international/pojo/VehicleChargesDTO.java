/*
 * Describes one vehicle charge with a description and two flags: whether it is included in the
 * rate and whether tax is included.
 */
package com.evvotec.cabs.international.pojo;

import java.io.Serializable;

public class VehicleChargesDTO implements Serializable {
private String Description;
/**
 * Both flags are strings, not booleans, so callers compare text.
 */
private String IncludedInRate;
private String TaxInclusive;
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

}
