// Stand-in for the payment SDK's service (com.dorlera.cashfreesdk.a_2), outside code that no
// registry serves; payment is not rebuilt. It starts the screen of the chosen payment mode for a
// result and hands the screen's outcome back as that result (extras txStatus, txMsg, orderId,
// orderAmount, referenceId, paymentMode). It runs in the TEST stage and finds no PhonePe app unless
// one is installed; the screens' base (g) declines every payment it is asked to start.
package com.dorlera.cashfreesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.dorlera.cashfreesdk.j.c_2;
import com.dorlera.cashfreesdk.k.b_2;

import java.util.Map;

public class a_2 {

    private static a_2 instance;

    public static synchronized a_2 c() {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    /** The stage the payments run in. */
    public static String e() {
        return "TEST";
    }

    /** The package of the PhonePe app. */
    public static String d() {
        return "com.phonepe.app";
    }

    /** The orientation of the payment screens: 0 portrait, else landscape. */
    public int b() {
        return 0;
    }

    /** Whether the PhonePe app is installed to pay with in this stage. */
    public boolean a(Context context, String stage) {
        try {
            context.getPackageManager().getPackageInfo(d(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Hands the outcome of the payment back to the screen that started it, and ends the SDK screen. */
    public void a(Activity activity, Map<String, String> result) {
        Intent data = new Intent();
        for (Map.Entry<String, String> entry : result.entrySet()) {
            data.putExtra(entry.getKey(), entry.getValue());
        }
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    /**
     * Starts the payment of an order (orderId, orderAmount, customerName, customerEmail,
     * customerPhone) in the screen of the mode; its outcome comes back to activity with requestCode.
     */
    public void startPayment(Activity activity, Map<String, String> order, c_2.c_3 mode, int requestCode) {
        b_2.a(activity.getApplicationContext());
        for (Map.Entry<String, String> entry : order.entrySet()) {
            b_2.a(entry.getKey(), entry.getValue());
        }
        Class<?> screen;
        if (mode == c_2.c_3.AMAZON) {
            screen = AmazonPayActivity.class;
        } else if (mode == c_2.c_3.PHONE_PE) {
            screen = CFPhonePayActivity.class;
        } else {
            screen = GooglePayActivity.class;
        }
        activity.startActivityForResult(new Intent(activity, screen), requestCode);
    }
}
