// Stand-in for the payment SDK's base screen of the app payments (com.dorlera.cashfreesdk.g),
// outside code that no registry serves; payment is not rebuilt. Asked to start a payment it reaches
// no payment service and declines it; after a payment app returns it has no service to confirm the
// payment with, so that payment is declined too. Every end hands a result map back through the
// service (a_2) and closes the screen: txStatus FAILED or CANCELLED, txMsg, orderId, orderAmount,
// referenceId, paymentMode.
package com.dorlera.cashfreesdk;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dorlera.cashfreesdk.j.c_2;
import com.dorlera.cashfreesdk.k.b_2;
import com.ipayworld.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class g extends AppCompatActivity {

    /** Log tag of the payment screens. */
    protected static final String s = "PaymentSDK";

    /** The payment mode of the screen. */
    protected c_2.c_3 w;

    /** Sets the orientation a_2.c().b() gives: 0 portrait, else landscape. */
    public static void a(Activity activity, int orientation) {
        activity.setRequestedOrientation(orientation == 0 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /** Takes the payment data the service sends for the mode. */
    protected abstract void a(JSONObject data) throws JSONException;

    /** Starts the payment in mode: no payment service answers here, so it is declined. */
    protected void a(c_2.c_3 mode) {
        a("Payment declined", false);
    }

    /** Ends the payment as failed with message (the flag is false at every call). */
    protected void a(String message, boolean flag) {
        r();
        a(result("FAILED", message));
    }

    /** Hands the outcome back and closes the screen. */
    protected void a(Map<String, String> result) {
        b_2.a(getApplicationContext());
        a_2.c().a(this, result);
    }

    /** Ends the payment as cancelled. */
    protected void o() {
        r();
        Map<String, String> result = result("CANCELLED", "Payment cancelled");
        b_2.a(getApplicationContext());
        a_2.c().a(this, result);
    }

    /** Shows the progress of the screen. */
    protected void q() {
        View progress = findViewById(R.id.payment_progress);
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
    }

    /** Hides the progress of the screen. */
    protected void r() {
        View progress = findViewById(R.id.payment_progress);
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
    }

    /** Confirms the payment after the payment app has returned: nothing confirms it here. */
    protected void s() {
        a("Payment not confirmed", false);
    }

    private Map<String, String> result(String status, String message) {
        Map<String, String> result = new HashMap<>();
        result.put("txStatus", status);
        result.put("txMsg", message);
        result.put("orderId", b_2.d("orderId"));
        result.put("orderAmount", b_2.d("orderAmount"));
        result.put("referenceId", "");
        result.put("paymentMode", w == null ? "" : w.name());
        return result;
    }
}
