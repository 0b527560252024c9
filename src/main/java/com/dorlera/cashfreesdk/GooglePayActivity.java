/*
 * Runs a UPI payment through the Google Pay in-app client. onCreate sets w to GPAY and creates the
 * PaymentsClient. Unless b_2.b reports PAYMENT_IN_PROGRESS, it then asks Google Pay whether UPI is
 * ready, and only a true answer calls a(w). a(JSONObject) passes the "gpay" request string to
 * loadPaymentData with request code 0. onActivityResult maps the returned result code to s(), o()
 * or an error message from reportError.
 */
package com.dorlera.cashfreesdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dorlera.cashfreesdk.j.c_2;
import com.dorlera.cashfreesdk.k.b_2;
import com.google.android.apps.nbu.paisa.inapp.client.api.PaymentsClient;
import com.google.android.apps.nbu.paisa.inapp.client.api.Wallet;
import com.google.android.apps.nbu.paisa.inapp.client.api.WalletUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.security.NoSuchAlgorithmException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GooglePayActivity extends g {

    private static final String TAG = GooglePayActivity.class.getName();

    /**
     * Created in onCreate, before checkReadyToPay() first uses it.
     */
    private PaymentsClient paymentsClient;

    @Override
    protected void a(JSONObject data) throws JSONException {
        // getString throws JSONException if the "gpay" key is missing. Request code 0 here is the
        // one onActivityResult checks.
        String paymentDataRequestJson = data.getString("gpay");
        paymentsClient.loadPaymentData(this, paymentDataRequestJson, 0);
    }

    private void reportError(int statusCode) {
        String errorMsg;
        // Each listed status code gets its own log tag and user message. For example, 405 logs
        // ERROR_CODE_MERCHANT_ACCOUNT_ERROR and reports "Merchant account error.", while an
        // unlisted code such as 7 gets the generic message with the code in the log.
        switch (statusCode) {
            case 10:
                Log.d(TAG, "DEVELOPER_ERROR");
                errorMsg = "Developer error.";
                break;
            case 405:
                Log.d(TAG, "ERROR_CODE_MERCHANT_ACCOUNT_ERROR");
                errorMsg = "Merchant account error.";
                break;
            case 409:
                Log.d(TAG, "ERROR_CODE_BUYER_ACCOUNT_ERROR");
                errorMsg = "Buyer account error.";
                break;
            case 412:
                Log.d(TAG, "ERROR_CODE_UNSUPPORTED_API_VERSION");
                errorMsg = "Unsupported API version.";
                break;
            case 8:
                Log.d(TAG, "INTERNAL_ERROR");
                errorMsg = "GPay Internal error. Unable to process payment.";
                break;
            default:
                Log.d(TAG, "UNKNOWN_ERROR Status code : " + statusCode);
                errorMsg = "Unable to process payment.";
        }
        a(errorMsg, false);
    }

    @Override
    public void onActivityResult(
            int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // b_2.a receives false for PAYMENT_IN_PROGRESS on every result, before the request code is
        // checked, so results for other request codes do this too.
        b_2.a("PAYMENT_IN_PROGRESS", false);
        if (requestCode == 0) {
            // Result codes other than these three are ignored, with no callback.
            switch (resultCode) {
                case Activity.RESULT_OK:
                    Log.d(TAG, "Payment RESULT_OK");
                    // The payment data is only logged here; s() is called without it.
                    String paymentDataJson = WalletUtils.getPaymentDataFromIntent(data);
                    Log.d(TAG, "Payment Data " + paymentDataJson);
                    s();
                    break;
                case Activity.RESULT_CANCELED:
                    Log.d(TAG, "RESULT_CANCELED");
                    o();
                    break;
                case Activity.RESULT_FIRST_USER:
                    // A missing errorCode defaults to 8, which reportError() reports as an internal error.
                    int statusCode = data.getIntExtra("errorCode", 8);
                    Log.d(TAG, "RESULT_FIRST_USER");
                    reportError(statusCode);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        w = c_2.c_3.GPAY;
        setContentView(d_2.activity_cfupipayment);
        g.a(this, a_2.c().b());
        paymentsClient = Wallet.getPaymentsClient();
        if (!b_2.b("PAYMENT_IN_PROGRESS")) {
            checkReadyToPay();
        }
    }

    // Asks Google Pay whether UPI payments can be made before starting the payment.
    private void checkReadyToPay() {
        // The request sent is
        // {"apiVersion":2,"apiVersionMinor":0,"allowedPaymentMethods":[{"type":"UPI"}]}.
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("apiVersion", 2);
            jsonRequest.put("apiVersionMinor", 0);
            JSONArray allowedPaymentMethods = new JSONArray();
            JSONObject upiPaymentMethod = new JSONObject();
            upiPaymentMethod.put("type", "UPI");
            allowedPaymentMethods.put(upiPaymentMethod);
            jsonRequest.put("allowedPaymentMethods", allowedPaymentMethods);

            Task<Boolean> task = paymentsClient.isReadyToPay(
                    this, jsonRequest.toString());
            // The answer arrives asynchronously in onComplete. getResult surfaces a failed task as
            // a RuntimeException, which is reported as an unknown error. A false answer reports
            // that the app is missing or not set up with a bank.
            task.addOnCompleteListener(new OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(Task<Boolean> task) {
                    try {
                        boolean result =
                                task.getResult(RuntimeException.class);
                        if (result) {
                            a(w);
                        } else {
                            a("Either you don't have gpay app or it has not been configure with your bank", false);
                        }
                    } catch (RuntimeException ex) {
                        a("Unknown Error Occurred.", false);
                    }
                }
            });
        } catch (JSONException ex) {
            // Failures while building the request or calling isReadyToPay report the exception
            // message through a(message, false) instead of starting the payment.
            ex.printStackTrace();
            a(ex.getMessage(), false);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            a(e.getMessage(), false);
        }
    }
}
