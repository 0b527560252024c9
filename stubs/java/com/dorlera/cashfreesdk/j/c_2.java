// Stand-in for the payment SDK's payment-mode type (com.dorlera.cashfreesdk.j.c_2 with its nested
// enum c_3), outside code that no registry serves. Only the modes the SDK screens name.
package com.dorlera.cashfreesdk.j;

public class c_2 {

    /** The payment modes: one SDK screen each. */
    public enum c_3 {
        AMAZON, PHONE_PE, GPAY
    }
}
