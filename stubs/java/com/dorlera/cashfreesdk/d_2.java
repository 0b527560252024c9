// Stand-in for the payment SDK's layout ids (com.dorlera.cashfreesdk.d_2, its R.layout), outside
// code that no registry serves: the layouts are the app's own (res/layout/activity_amazon_pay.xml,
// activity_cfupipayment.xml).
package com.dorlera.cashfreesdk;

import com.ipayworld.R;

public final class d_2 {

    public static final int activity_amazon_pay = R.layout.activity_amazon_pay;
    public static final int activity_cfupipayment = R.layout.activity_cfupipayment;

    private d_2() {
    }
}
