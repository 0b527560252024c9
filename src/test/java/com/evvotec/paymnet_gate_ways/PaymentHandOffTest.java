/*
 * Drives Payment_Gateway_Main from a hotel booking's intent through each way a payment can end:
 * the GooglePayActivity screen answering by itself, a success fed in by the test, and a cancel. A
 * success starts Travel_Ticket_Details with the ticket type and reference, while any other outcome
 * writes a status line and starts nothing. The wallet path starts at Travel_Booking_Activity
 * instead, which forwards to the ticket screen at once. TestServer is reset before each test so
 * replies set by one test never reach the next.
 */
package com.evvotec.paymnet_gate_ways;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dorlera.cashfreesdk.GooglePayActivity;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.IntentKeys;
import com.ipayworld.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import testsupport.TestServer;

/** The hand-off of a booking to the payment screens, and from them to the ticket screen. */
@RunWith(RobolectricTestRunner.class)
public class PaymentHandOffTest {

    @Before
    public void setUp() {
        TestServer.reset();
    }

    /** What the hotel review screen sends when a customer pays (ReviewActivity.startPayment). */
    private static Intent hotelPayment() {
        // The amount travels as the string "2900.0", and the gateway echoes it unchanged into its
        // amount label.
        return new Intent(RuntimeEnvironment.getApplication(), Payment_Gateway_Main.class)
                .putExtra(IntentKeys.SERVICE, IntentKeys.SERVICE_HOTEL)
                .putExtra(IntentKeys.NAME, "Asha Rao")
                .putExtra(IntentKeys.PAYMENT_MODE, IntentKeys.MODE_GATEWAY)
                .putExtra(IntentKeys.EMAIL, "asha@example.com")
                .putExtra(IntentKeys.AMOUNT, "2900.0")
                .putExtra(IntentKeys.REFERENCE_NO, "HT1001")
                .putExtra(IntentKeys.MOBILE, "9876543210");
    }

    /**
     * Taps one payment button and returns the request the gateway started for a result. It checks
     * that the request uses PAYMENT_REQUEST, so a later receiveResult with the same intent is
     * routed to the gateway's result handling.
     */
    private static ShadowActivity.IntentForResult pay(Payment_Gateway_Main gateway, int button) {
        gateway.findViewById(button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(gateway).getNextStartedActivityForResult();
        assertEquals(Payment_Gateway_Main.PAYMENT_REQUEST, started.requestCode);
        // Robolectric keeps plain starts and starts for a result in separate queues. Without this
        // clear, the later assertNull checks on getNextStartedActivity would see the payment start
        // instead of the absence of a ticket screen.
        shadowOf(gateway).clearNextStartedActivities();
        return started;
    }

    @Test
    public void gatewayPaymentEndsUnpaidByDefault() {
        Payment_Gateway_Main gateway = Robolectric.buildActivity(Payment_Gateway_Main.class, hotelPayment()).setup().get();
        assertEquals("Amount : \u20b9 2900.0", ((TextView) gateway.findViewById(R.id.payment_amount)).getText().toString());
        ShadowActivity.IntentForResult started = pay(gateway, R.id.pay_gpay);
        assertEquals(GooglePayActivity.class.getName(), started.intent.getComponent().getClassName());

        // the SDK screen runs and answers by itself: no Google Pay app here
        GooglePayActivity sdk = Robolectric.buildActivity(GooglePayActivity.class, started.intent).setup().get();
        // Running the main looper lets the SDK screen's queued work run; only after that has it
        // set its result and begun finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sdk.isFinishing());
        Intent outcome = shadowOf(sdk).getResultIntent();
        assertEquals("FAILED", outcome.getStringExtra("txStatus"));
        assertEquals("HT1001", outcome.getStringExtra("orderId"));

        // Hands the SDK's own result code and intent back to the gateway, as though the SDK screen
        // had returned to it.
        shadowOf(gateway).receiveResult(started.intent, shadowOf(sdk).getResultCode(), outcome);
        assertEquals("Payment not completed: Either you don't have gpay app or it has not been configure with your bank",
                ((TextView) gateway.findViewById(R.id.payment_status)).getText().toString());
        // A failed payment starts no ticket screen, and the gateway is not finishing, so its
        // payment buttons remain on screen.
        assertNull(shadowOf(gateway).getNextStartedActivity());
        assertFalse(gateway.isFinishing());
    }

    @Test
    public void paidGatewayPaymentGoesOnToTheTicket() {
        Payment_Gateway_Main gateway = Robolectric.buildActivity(Payment_Gateway_Main.class, hotelPayment()).setup().get();
        ShadowActivity.IntentForResult started = pay(gateway, R.id.pay_phonepe);

        // the test's own call: the payment succeeded
        shadowOf(gateway).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("txStatus", "SUCCESS").putExtra("orderId", "HT1001"));
        // A RESULT_OK carrying txStatus SUCCESS is what moves the gateway on; the ticket intent
        // arrives as a plain start, not a start for a result.
        Intent ticket = shadowOf(gateway).getNextStartedActivity();
        assertEquals(Travel_Ticket_Details.class.getName(), ticket.getComponent().getClassName());
        // The hotel booking reaches the ticket screen as ticket type "5", and the reference is
        // passed through unchanged.
        assertEquals("5", ticket.getStringExtra(AppConstants.TICKET_TYPE));
        assertEquals("HT1001", ticket.getStringExtra(AppConstants.REFERENCE_NO));
        assertTrue(gateway.isFinishing());

        // Feeding the handed-on intent straight to the ticket screen shows that its extras alone
        // are enough for the hotel reply to load.
        Travel_Ticket_Details details = Robolectric.buildActivity(Travel_Ticket_Details.class, ticket).setup().get();
        // The progress dialog closing is taken as the sign that the ticket reply has been applied
        // to the views.
        TestServer.await(() -> !details.progressDialog.isShowing());
        assertEquals("Green Park", ((TextView) details.findViewById(R.id.tvHtlName)).getText().toString());
    }

    @Test
    public void leavingThePaymentScreenIsNotAPayment() {
        Payment_Gateway_Main gateway = Robolectric.buildActivity(Payment_Gateway_Main.class, hotelPayment()).setup().get();
        ShadowActivity.IntentForResult started = pay(gateway, R.id.pay_amazon);
        // A cancelled result with no intent at all must still be handled: the status line reports
        // a cancel and no ticket screen starts.
        shadowOf(gateway).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Payment not completed: Payment cancelled",
                ((TextView) gateway.findViewById(R.id.payment_status)).getText().toString());
        assertNull(shadowOf(gateway).getNextStartedActivity());
    }

    @Test
    public void walletPathGoesOnToTheTicketWithTheRechargeDetails() {
        // what the recharge screen sends for an agent (RechargesBillsMainActivity.openBookingScreen)
        Intent wallet = new Intent(RuntimeEnvironment.getApplication(), Travel_Booking_Activity.class)
                .putExtra(AppConstants.OPERATOR_NAME, "Airtel")
                .putExtra(AppConstants.USER_ROLE, AppConstants.USER_ROLE_AGENT)
                .putExtra(AppConstants.BOOKING_TYPE, AppConstants.BOOKING_TYPE_RECHARGE)
                .putExtra(AppConstants.REFERENCE_NO, "RC2001")
                .putExtra(AppConstants.TRANSACTION_TYPE, IntentKeys.TRANSACTION_RECHARGE)
                .putExtra(AppConstants.AMOUNT, "199")
                .putExtra(AppConstants.EMAIL, "agent@example.com")
                .putExtra(AppConstants.MOBILE_NUMBER, "9876543210");
        // Setup alone is enough, because the booking screen forwards at once for this agent
        // recharge without any tap.
        Travel_Booking_Activity booking = Robolectric.buildActivity(Travel_Booking_Activity.class, wallet).setup().get();

        Intent ticket = shadowOf(booking).getNextStartedActivity();
        assertEquals(Travel_Ticket_Details.class.getName(), ticket.getComponent().getClassName());
        // The ticket type is IntentKeys.RECHARGE written as a string, and the OPERATOR_NAME extra
        // comes out under OPERATOR, so the extra keys change between the two screens.
        assertEquals(String.valueOf(IntentKeys.RECHARGE), ticket.getStringExtra(AppConstants.TICKET_TYPE));
        assertEquals("RC2001", ticket.getStringExtra(AppConstants.REFERENCE_NO));
        assertEquals("199", ticket.getStringExtra(AppConstants.AMOUNT));
        assertEquals("9876543210", ticket.getStringExtra(AppConstants.MOBILE_NUMBER));
        assertEquals("Airtel", ticket.getStringExtra(AppConstants.OPERATOR));
        assertTrue(booking.isFinishing());

        Travel_Ticket_Details details = Robolectric.buildActivity(Travel_Ticket_Details.class, ticket).setup().get();
        TestServer.await(() -> !details.progressDialog.isShowing());
        // The operator label is filled from the renamed OPERATOR extra, which shows that the
        // hand-off's keys match what the ticket screen reads.
        assertEquals("Transaction Success", ((TextView) details.findViewById(R.id.recharge_status)).getText().toString());
        assertEquals("Airtel", ((TextView) details.findViewById(R.id.operator)).getText().toString());
    }
}
