// Stand-in for the Google Pay in-app client's result reader
// (com.google.android.apps.nbu.paisa.inapp.client.api.WalletUtils), outside code that no registry
// serves.
package com.google.android.apps.nbu.paisa.inapp.client.api;

import android.content.Intent;

public class WalletUtils {

    /** The payment data (JSON) the Google Pay app returned, or null when there is none. */
    public static String getPaymentDataFromIntent(Intent data) {
        return data == null ? null : data.getStringExtra("paymentData");
    }
}
