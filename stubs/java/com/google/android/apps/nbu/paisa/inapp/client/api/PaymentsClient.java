// Stand-in for the Google Pay in-app client
// (com.google.android.apps.nbu.paisa.inapp.client.api.PaymentsClient), outside code that no
// registry serves; payment is not rebuilt. It knows of no Google Pay app ready to pay with.
package com.google.android.apps.nbu.paisa.inapp.client.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.NoSuchAlgorithmException;

public class PaymentsClient {

    static final String GOOGLE_PAY_PACKAGE = "com.google.android.apps.nbu.paisa.user";

    /** Whether a Google Pay app can pay as the request (JSON) asks: none can here. */
    public Task<Boolean> isReadyToPay(Activity activity, String request) throws NoSuchAlgorithmException {
        // This stub always gives false, whatever the request; the Google Pay client answers
        // according to the installed Google Pay app.
        return Tasks.forResult(false);
    }

    /** Hands the payment request (JSON) to the Google Pay app; its answer comes back with requestCode. */
    public void loadPaymentData(Activity activity, String request, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay"));
        intent.setPackage(GOOGLE_PAY_PACKAGE);
        intent.putExtra("paymentDataRequest", request);
        activity.startActivityForResult(intent, requestCode);
    }
}
