/*
 * Carries a single circle name as text through one getter and setter pair, and the name reads null
 * until it is set.
 */
package com.evvotec.recharges_and_bills.pojo;

import java.io.Serializable;

public class CircleDTO implements Serializable {
    private String circleName;

    public String getCircleName() {
        return this.circleName;
    }

    public void setCircleName(String str) {
        this.circleName = str;
    }
}
