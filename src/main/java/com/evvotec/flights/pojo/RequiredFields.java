/*
 * Holds seven string values about a passenger, such as age, date of birth, gender and nationality,
 * each stored and returned unchanged by plain accessors. Nothing in the class ties the fields
 * together or checks their format, so callers must keep them consistent.
 */
package com.evvotec.flights.pojo;

import java.io.Serializable;

public class RequiredFields implements Serializable {
    /**
     * Age and DateOfBirth are stored separately; neither is derived from the other, so both must
     * be set when both are needed.
     */
    private String Age;
    private String DateOfBirth;
    private String Gender;
    private String IdProof;
    private String Nationality;
    private String PassportRequried;
    private String PaxType;

    public String getAge() {
        return this.Age;
    }

    public String getDateOfBirth() {
        return this.DateOfBirth;
    }

    public String getGender() {
        return this.Gender;
    }

    public String getIdProof() {
        return this.IdProof;
    }

    public String getNationality() {
        return this.Nationality;
    }

    public String getPassportRequried() {
        return this.PassportRequried;
    }

    public String getPaxType() {
        return this.PaxType;
    }

    /**
     * Each setter replaces its field outright; passing null clears a value that was set before.
     */
    public void setAge(String age) {
        this.Age = age;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.DateOfBirth = dateOfBirth;
    }

    public void setGender(String gender) {
        this.Gender = gender;
    }

    public void setIdProof(String idProof) {
        this.IdProof = idProof;
    }

    public void setNationality(String nationality) {
        this.Nationality = nationality;
    }

    public void setPassportRequried(String passportRequried) {
        this.PassportRequried = passportRequried;
    }

    public void setPaxType(String paxType) {
        this.PaxType = paxType;
    }
}
