/*
 * Drives the payment SDK's screens with the intents the gateway screen really starts, then reads
 * what each screen returns. startedFromTheGateway sets up the gateway for a cab booking, taps one
 * payment button and captures the intent it started for a result; a fresh SDK screen is built from
 * that intent, and outcome checks that it has finished and hands back its result intent. Every
 * case here ends in a FAILED or CANCELLED status.
 */
package com.dorlera.cashfreesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evvotec.paymnet_gate_ways.Payment_Gateway_Main;
import com.evvotec.utils.IntentKeys;
import com.ipayworld.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The payment SDK's screens, started as the gateway starts them: none of them takes a payment. */
@RunWith(RobolectricTestRunner.class)
public class PaymentScreensTest {

    /** Starts the gateway as the cab review screen does, taps a mode and gives the SDK screen's intent. */
    private static Intent startedFromTheGateway(int button) {
        // The amount and reference number given here come back as orderAmount and orderId in the
        // SDK screen's result.
        Intent payment = new Intent(RuntimeEnvironment.getApplication(), Payment_Gateway_Main.class)
                .putExtra(IntentKeys.SERVICE_TYPE, IntentKeys.SERVICE_CAB)
                .putExtra(IntentKeys.NAME, "Ravi Kumar")
                .putExtra(IntentKeys.PAYMENT_MODE, IntentKeys.PAYMENT_MODE_GATEWAY)
                .putExtra(IntentKeys.EMAIL, "ravi@example.com")
                .putExtra(IntentKeys.AMOUNT, "2450.0")
                .putExtra(IntentKeys.REFERENCE_NO, "CB5001")
                .putExtra(IntentKeys.PHONE, "9876543210");
        Payment_Gateway_Main gateway = Robolectric.buildActivity(Payment_Gateway_Main.class, payment).setup().get();
        gateway.findViewById(button).performClick();
        // Only the intent is kept; the SDK screen is built from it separately so its result can be
        // inspected through its shadow.
        return shadowOf(gateway).getNextStartedActivityForResult().intent;
    }

    private static Intent outcome(Activity screen) {
        assertTrue(screen.isFinishing());
        // A declined or cancelled payment still finishes with RESULT_OK; the outcome travels in
        // the txStatus and txMsg extras, not in the result code.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent();
    }

    @Test
    public void amazonPayAndPhonePeEndDeclined() {
        // These two screens finish during setup with no further input, so their result can be read
        // straight away.
        AmazonPayActivity amazon = Robolectric.buildActivity(AmazonPayActivity.class,
                startedFromTheGateway(R.id.pay_amazon)).setup().get();
        Intent result = outcome(amazon);
        assertEquals("FAILED", result.getStringExtra("txStatus"));
        assertEquals("Payment declined", result.getStringExtra("txMsg"));
        assertEquals("AMAZON", result.getStringExtra("paymentMode"));
        assertEquals("CB5001", result.getStringExtra("orderId"));
        assertEquals("2450.0", result.getStringExtra("orderAmount"));

        CFPhonePayActivity phonePe = Robolectric.buildActivity(CFPhonePayActivity.class,
                startedFromTheGateway(R.id.pay_phonepe)).setup().get();
        result = outcome(phonePe);
        assertEquals("FAILED", result.getStringExtra("txStatus"));
        assertEquals("Valid PhonePe app doesn't exist.", result.getStringExtra("txMsg"));
        assertEquals("PHONE_PE", result.getStringExtra("paymentMode"));
    }

    @Test
    public void googlePayAnswersAfterItsAppAreCancelledOrFailed() {
        Intent started = startedFromTheGateway(R.id.pay_gpay);

        // One started intent is reused for three fresh screens, each fed a different reply from
        // the payment app by calling onActivityResult directly.
        GooglePayActivity cancelled = Robolectric.buildActivity(GooglePayActivity.class, started).setup().get();
        cancelled.onActivityResult(0, Activity.RESULT_CANCELED, null);
        Intent result = outcome(cancelled);
        assertEquals("CANCELLED", result.getStringExtra("txStatus"));
        assertEquals("GPAY", result.getStringExtra("paymentMode"));

        GooglePayActivity refused = Robolectric.buildActivity(GooglePayActivity.class, started).setup().get();
        // RESULT_FIRST_USER with an errorCode extra maps to FAILED, and the code picks the
        // message.
        refused.onActivityResult(0, Activity.RESULT_FIRST_USER, new Intent().putExtra("errorCode", 405));
        result = outcome(refused);
        assertEquals("FAILED", result.getStringExtra("txStatus"));
        assertEquals("Merchant account error.", result.getStringExtra("txMsg"));

        GooglePayActivity returned = Robolectric.buildActivity(GooglePayActivity.class, started).setup().get();
        // Even RESULT_OK with payment data of an empty JSON object ends as FAILED.
        returned.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("paymentData", "{}"));
        result = outcome(returned);
        assertEquals("FAILED", result.getStringExtra("txStatus"));
    }
}
