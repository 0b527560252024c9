// Stand-in for the Google Pay in-app client's entry point
// (com.google.android.apps.nbu.paisa.inapp.client.api.Wallet), outside code that no registry serves.
package com.google.android.apps.nbu.paisa.inapp.client.api;

public class Wallet {

    public static PaymentsClient getPaymentsClient() {
        return new PaymentsClient();
    }
}
