// Stand-in for the payment SDK's string ids (com.dorlera.cashfreesdk.f_2, its R.string), outside
// code that no registry serves: the strings are the app's own (res/values/strings_payments.xml).
package com.dorlera.cashfreesdk;

import com.ipayworld.R;

public final class f_2 {

    public static final int endpoint_amazon_init_prod = R.string.endpoint_amazon_init_prod;
    public static final int endpoint_amazon_init_test = R.string.endpoint_amazon_init_test;
    public static final int endpoint_amazon_init_local = R.string.endpoint_amazon_init_local;

    private f_2() {
    }
}
