/*
 * Holds a fuel policy's type and description as two independent strings; it is used as the
 * FuelPolicy part of AdditionalInfoPojo.
 */
package com.evvotec.cabs.international.pojo;

import java.io.Serializable;

public class FuelPolicyDTO implements Serializable {
private String Description;
private String Type;
public String getDescription() {
	return Description;
}
public void setDescription(String description) {
	Description = description;
}
public String getType() {
	return Type;
}
public void setType(String type) {
	Type = type;
}

}
