/*
 * Opens a payment web page for the current transaction and handles the user's return from it.
 * onCreate fixes the screen orientation and calls a(w) with the AMAZON type only when b_2.b is
 * false for PAYMENT_IN_PROGRESS. a(JSONObject) passes merchantName to b_2.a and opens the page.
 * The page is launched with request code 1010, so onActivityResult can recognise the return and
 * call s().
 */
package com.dorlera.cashfreesdk;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.util.Log;

import androidx.browser.customtabs.CustomTabsIntent;

import com.dorlera.cashfreesdk.j.c_2;
import com.dorlera.cashfreesdk.k.b_2;

import org.json.JSONException;
import org.json.JSONObject;

public class AmazonPayActivity extends g {

    // Custom tabs are used only when Chrome 45 or newer is installed.
    private boolean isCustomTabSupported() {
        // The version name is cut at its first dot and parsed as the major number. For example,
        // "86.0.4240.99" becomes 86, which passes the 45 check. A missing Chrome package or a
        // non-numeric prefix throws, and the empty catch leaves the result false.
        boolean chromeSupported = false;
        try {
            PackageInfo packageInfo = this.getApplicationContext().getPackageManager().getPackageInfo("com.android.chrome", 0);
            String versionName = packageInfo.versionName;
            if (versionName.contains(".")) {
                versionName = versionName.substring(0, versionName.indexOf('.'));
            }
            int major = Integer.valueOf(versionName);
            chromeSupported = major >= 45 ? true : false;
        } catch (Exception e) {

        }
        return chromeSupported;
    }

    @Override
    protected void a(JSONObject data) throws JSONException {
        // getString throws JSONException when merchantName is absent, and openPaymentPage is then
        // not reached.
        b_2.a("merchantName", data.getString("merchantName"));
        openPaymentPage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1010 is the request code openPaymentPage() uses to launch the page.
        if (requestCode == 1010) {
            s();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(d_2.activity_amazon_pay);
        w = c_2.c_3.AMAZON;
        q();
        // Portrait is requested only when a_2.c().b() returns 0; any other value gives landscape.
        setRequestedOrientation(a_2.c().b() == 0 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (!b_2.b("PAYMENT_IN_PROGRESS")) {
            a(w);
        }
    }

    public void openPaymentPage() {
        String scheme;
        // The base endpoint comes from a string resource chosen by a_2.e(). "PROD" and "TEST" each
        // select their own resource, and any other value falls back to the local one. The appId
        // and transactionId values from b_2.d are then appended, giving
        // base?appId=...&transactionId=....
        if (a_2.e().equals("PROD")) {
            scheme = getText(f_2.endpoint_amazon_init_prod).toString();
        } else if (a_2.e().equals("TEST")) {
            scheme = getText(f_2.endpoint_amazon_init_test).toString();
        } else {
            scheme = getText(f_2.endpoint_amazon_init_local).toString();
        }
        scheme += "?appId=" + b_2.d("appId")
                + "&transactionId=" + b_2.d("transactionId");
        Intent intent;
        // Both branches send the Authorization header through Browser.EXTRA_HEADERS. A custom tab
        // is used only when isCustomTabSupported() accepts the Chrome version; otherwise a plain ACTION_VIEW lets
        // whichever app handles the URL open it.
        if (isCustomTabSupported()) {
            intent = new CustomTabsIntent.Builder().build().intent;
            Bundle headers = new Bundle();
            headers.putString("Authorization", "Bearer ".concat(b_2.d("token")));
            intent.putExtra(Browser.EXTRA_HEADERS, headers);
            intent.setData(Uri.parse(scheme));
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
            Bundle headers = new Bundle();
            headers.putString("Authorization", "Bearer ".concat(b_2.d("token")));
            intent.putExtra(Browser.EXTRA_HEADERS, headers);
        }
        // Request code 1010 must stay in step with the check in onActivityResult.
        startActivityForResult(intent, 1010);
        Log.d("AmazonPayActivity", "URL Loaded : " + scheme);
    }
}
