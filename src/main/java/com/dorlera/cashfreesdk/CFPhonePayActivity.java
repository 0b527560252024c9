/*
 * Starts a payment in an external app through a redirect URL and handles the result. onCreate
 * calls a(w) with PHONE_PE only when no payment is flagged in progress and a_2.c().a(this,
 * a_2.e()) returns true; otherwise it reports that no valid PhonePe app exists. a(JSONObject)
 * opens data.data.redirectURL in the package named by a_2.d() with request code 300.
 * onActivityResult handles that code and sets the cancelled flag that a(Map) reads.
 */
package com.dorlera.cashfreesdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.dorlera.cashfreesdk.j.c_2;
import com.dorlera.cashfreesdk.k.b_2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CFPhonePayActivity extends g {

    /**
     * Set only when the external app returns RESULT_CANCELED. a(Map) uses it to choose between
     * forwarding the result and calling o().
     */
    private boolean cancelled = false;

    @Override
    protected void a(Map<String, String> result) {
        // The result is forwarded unless the user cancelled and txStatus is missing or is not
        // SUCCESS, FAILURE or FAILED, ignoring case. A cancelled payment with txStatus "PENDING"
        // goes to o(), while a cancelled one with "failed" is still forwarded.
        if (!cancelled || (result.containsKey("txStatus") && (result.get("txStatus").equalsIgnoreCase("SUCCESS") ||
                result.get("txStatus").equalsIgnoreCase("FAILURE") || result.get("txStatus").equalsIgnoreCase("FAILED")))) {
            b_2.a(this.getApplicationContext());
            a_2.c().a(this, result);
            return;
        }
        o();
    }

    @Override
    protected void a(JSONObject data) throws JSONException {
        if (data.getJSONObject("data") != null && data.getJSONObject("data").getJSONObject("data") != null &&
                data.getJSONObject("data").getJSONObject("data").getString("redirectURL") != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(data.getJSONObject("data").getJSONObject("data").getString("redirectURL")));
            intent.setPackage(a_2.d());
            startActivityForResult(intent, 300);
        } else {
            a("Unable to process payment.", false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 300) {
            r();
            b_2.a("PAYMENT_IN_PROGRESS", false);
            String txnResult = "";
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    txnResult = bundle.getString("txnResult");
                }
            }
            // RESULT_OK and RESULT_CANCELED both fall through to s(). Any other result code
            // reports txnResult, or a default message when that extra is absent, and returns
            // without calling s().
            switch (resultCode) {
                case Activity.RESULT_OK:
                    Log.d(s, "Payment RESULT_OK");
                    Log.d(s, "Payment Data " + txnResult);
                    break;
                case Activity.RESULT_CANCELED:
                    Log.d(s, "RESULT_CANCELED");
                    cancelled = true;
                    break;
                default:
                    if (txnResult == null) {
                        txnResult = "Unable to process payment.";
                    }
                    a(txnResult, false);
                    return;
            }
            s();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(d_2.activity_cfupipayment);
        g.a(this, a_2.c().b());
        q();
        w = c_2.c_3.PHONE_PE;
        if (!b_2.b("PAYMENT_IN_PROGRESS")) {
            if (a_2.c().a(this, a_2.e())) {
                a(w);
            } else {
                a("Valid PhonePe app doesn't exist.", false);
            }
        }
    }
}
