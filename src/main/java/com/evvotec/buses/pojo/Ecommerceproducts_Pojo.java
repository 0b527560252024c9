/*
 * Empty serializable type with only a public no-argument constructor and no state.
 */
package com.evvotec.buses.pojo;

import java.io.Serializable;

public class Ecommerceproducts_Pojo implements Serializable {

    public Ecommerceproducts_Pojo() {
    }
}
