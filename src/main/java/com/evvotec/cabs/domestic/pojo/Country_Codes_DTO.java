/*
 * Carries one country-code entry as four independent strings, each read and written through a
 * plain accessor with no checks or conversion.
 */
package com.evvotec.cabs.domestic.pojo;

import java.io.Serializable;

/**
 * Country code object - Parsing
 */
public class Country_Codes_DTO implements Serializable {

    private String Code;
    private String Name;

    public String getCode() {
        return Code;
    }

    public String getName() {
        return Name;
    }

    public String getTitle() {
        return Title;
    }

    public String getValue() {
        return Value;
    }

    /**
     * The capitalised field names differ from the lowercase parameters, so the setters assign
     * without this.
     */
    public void setCode(String code) {
        Code = code;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setValue(String value) {
        Value = value;
    }

    private String Title;
    private String Value;
}
