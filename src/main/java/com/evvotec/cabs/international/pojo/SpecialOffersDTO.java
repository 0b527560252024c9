/*
 * Holds one special offer's name and description as plain strings; AdditionalInfoPojo keeps a list
 * of these.
 */
package com.evvotec.cabs.international.pojo;

import java.io.Serializable;

public class SpecialOffersDTO implements Serializable {

 private String Description;
 private String Name;
public String getDescription() {
	return Description;
}
public void setDescription(String description) {
	Description = description;
}
public String getName() {
	return Name;
}
public void setName(String name) {
	Name = name;
}
 
}
