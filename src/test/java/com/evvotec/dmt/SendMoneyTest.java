/*
 * Tests the send screen, opened for beneficiary B1 with a 25000 limit line. It checks which
 * transfer mode each bank code offers, the refusals made before any request, and a 7000 send that
 * goes out in parts, each with its own reference and ticket row. open() builds the screen and
 * waits for its first load, and send() fills the amount and remarks and taps transfer. When every
 * part has answered, the screen finishes and starts DmtTicketDetails with the answers. A failed
 * part keeps the screen open.
 */
package com.evvotec.dmt;

import static com.evvotec.dmt.DmtTestSupport.row;
import static com.evvotec.dmt.DmtTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evvotec.dmt.pojo.DmtResponseData;
import com.evvotec.utils.AppConstants;
import com.ipayworld.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import testsupport.TestServer;

/** Sending money in parts (SendMoneyActivity) and the transfer tickets (DmtTicketDetails). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class SendMoneyTest {

    @Before
    public void setUp() {
        TestServer.reset();
        DmtTestSupport.signInAgent();
    }

    /** The screen as ReceiversListActivity opens it, once the banks have answered. */
    private SendMoneyActivity open(String bankCode) {
        // The beneficiary carries only an ID and a bank code, and the bank code decides which
        // transfer radios the screen offers.
        DmtResponseData beneficiary = new DmtResponseData();
        beneficiary.setBeneficiaryID("B1");
        beneficiary.setBankCode(bankCode);
        Intent intent = new Intent().putExtra(AppConstants.MOBILE_NO, "9000000001")
                .putExtra(AppConstants.REMAINING_BALANCE, "Remaining limit: 25000")
                .putExtra(AppConstants.DATA, beneficiary);
        SendMoneyActivity activity = Robolectric.buildActivity(SendMoneyActivity.class, intent).setup().get();
        // Waits until the progress layout is GONE, so the mode radios are already set when a test
        // reads them.
        TestServer.await(() -> activity.findViewById(R.id.progress_bar_layout).getVisibility() == View.GONE);
        return activity;
    }

    /**
     * Does not wait for anything. A local refusal shows its toast at once, while a request answers
     * later and the caller awaits it.
     */
    private static void send(SendMoneyActivity activity, String amount, String remarks) {
        ((TextView) activity.findViewById(R.id.enter_amount)).setText(amount);
        ((TextView) activity.findViewById(R.id.enter_remarks)).setText(remarks);
        activity.findViewById(R.id.transfer_money).performClick();
    }

    /**
     * 7000 goes as a 5000 part and a 2000 part. Each ticket row shows its amount with the charge
     * from its own answer: 25 for the 5000 part and 10 for the 2000 part.
     */
    @Test
    public void amountGoesInPartsOfAtMost5000AndTheTicketsListEachPart() {
        SendMoneyActivity activity = open("SBIN");
        assertEquals(View.VISIBLE, activity.impsRadio.getVisibility());
        assertTrue(activity.impsRadio.isChecked());
        // For this bank IMPS is checked by default, and the transaction type is 15.
        assertEquals(15, activity.getTransactionType());

        send(activity, "7000", "rent");
        TestServer.await(activity::isFinishing);
        Intent tickets = shadowOf(activity).getNextStartedActivity();
        assertEquals(DmtTicketDetails.class.getName(), tickets.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ArrayList<DmtResponseData> parts = (ArrayList<DmtResponseData>) tickets.getSerializableExtra(AppConstants.TICKET_LIST);
        // References are compared as sets, so the order in which the parts come back does not
        // matter.
        Set<String> references = new HashSet<>();
        for (DmtResponseData part : parts) references.add(part.getReferenceNumber());
        // the 5000 part and the 2000 part each have their own transfer
        assertEquals(Set.of("DMT1001", "DMT1002"), references);

        // The ticket screen is built from the very intent the send screen started, and the test
        // waits for its adapter before counting rows.
        DmtTicketDetails details = Robolectric.buildActivity(DmtTicketDetails.class, tickets).setup().get();
        TestServer.await(() -> details.ticketList.getAdapter() != null);
        assertEquals(2, details.ticketList.getAdapter().getItemCount());
        Set<String> amounts = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            View ticket = row(details.ticketList, i);
            assertEquals("Transaction Successful", text(ticket, R.id.status_text));
            assertEquals("Asha Rao (12345678901) through Imps", text(ticket, R.id.beneficairy_name_txt));
            amounts.add(text(ticket, R.id.amount_text));
        }
        assertEquals(Set.of("\u20b9 5000  + \u20b9 25 (Charges)", "\u20b9 2000  + \u20b9 10 (Charges)"), amounts);
    }

    /**
     * This bank has no IMPS, so the IMPS radio is hidden, NEFT is checked and the type is 16.
     */
    @Test
    public void bankWithNeftOnlySendsNeft() {
        SendMoneyActivity activity = open("HDFC");
        assertEquals(View.GONE, activity.impsRadio.getVisibility());
        assertTrue(((RadioButton) activity.findViewById(R.id.neft_radio)).isChecked());
        assertEquals(16, activity.getTransactionType());
    }

    /**
     * Three local refusals, in order. 30000 is over the 25000 limit. 20000 is checked against the
     * 20000 wallet balance stored by signInAgent. The last send has an empty remark. None of them
     * finishes the screen or starts another.
     */
    @Test
    public void amountOverTheLimitOrTheBalanceOrWithoutRemarksIsRefused() {
        SendMoneyActivity activity = open("SBIN");
        send(activity, "30000", "rent");
        assertEquals("Entered amount is more than Sender limit", ShadowToast.getTextOfLatestToast());
        // within the limit but not below the wallet balance
        send(activity, "20000", "rent");
        assertEquals("Your Wallet Balance is low, Please contact Admin", ShadowToast.getTextOfLatestToast());
        send(activity, "100", "");
        assertEquals("Please Enter Remarks", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // the receivers screen hands on no balance line when the sender's balance did not come
        Intent noLine = new Intent(activity.getIntent()).putExtra(AppConstants.REMAINING_BALANCE, "");
        SendMoneyActivity unknownLimit = Robolectric.buildActivity(SendMoneyActivity.class, noLine).setup().get();
        TestServer.await(() -> unknownLimit.findViewById(R.id.progress_bar_layout).getVisibility() == View.GONE);
        send(unknownLimit, "100", "rent");
        assertEquals("Entered amount is more than Sender limit", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bankWithNoModeIsRefused() {
        // With a code that offers neither mode, a valid amount and remark are still refused.
        SendMoneyActivity activity = open("UNKNOWN");
        send(activity, "100", "rent");
        assertEquals("Currently we are unable to proceed with your request", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Sending without a network toasts and hides the progress layout again. A screen built while
     * offline also ends with the layout hidden.
     */
    @Test
    public void withoutNetworkTheProgressDoesNotStay() {
        SendMoneyActivity activity = open("SBIN");
        DmtTestSupport.offline();
        send(activity, "100", "rent");
        assertEquals("No internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar_layout).getVisibility());
        // Reuses the first screen's intent, so the missing network is the only difference.
        SendMoneyActivity offline = Robolectric.buildActivity(SendMoneyActivity.class, activity.getIntent()).setup().get();
        assertEquals(View.GONE, offline.findViewById(R.id.progress_bar_layout).getVisibility());
    }

    /**
     * Removing the default transfer answer and the 2000 answer leaves the 2000 part with nothing
     * to receive, while the 5000 part gets Part done. The screen then holds one answer, stays open
     * and starts nothing. A retry with both parts answered finishes with only the new references.
     */
    @Test
    public void failedPartKeepsTheTicketsClosed() {
        SendMoneyActivity activity = open("SBIN");
        // only the 5000 part is answered; the 2000 part fails
        TestServer.remove("transfer_money.json");
        TestServer.remove("transfer_money@Amount=2000.json");
        TestServer.put("transfer_money@Amount=5000.json", "{\"Status\": 1, \"Message\": \"Part done\", \"ReferenceNumber\": \"DMT1001\"}");
        send(activity, "7000", "rent");
        // no second tap can send the parts again while they are pending
        assertFalse(activity.transferButton.isEnabled());
        TestServer.await(() -> "Part done".equals(ShadowToast.getTextOfLatestToast()));
        // give the failing part time to answer as well
        long until = System.currentTimeMillis() + 1000;
        // The condition depends only on the clock, so await serves as a one-second pause.
        TestServer.await(() -> System.currentTimeMillis() > until);
        // Only the 5000 answer is kept. The failed part adds nothing to transferResponses.
        assertEquals(1, activity.transferResponses.size());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // a retry lists only its own answers
        TestServer.await(activity.transferButton::isEnabled);
        TestServer.put("transfer_money@Amount=5000.json", "{\"Status\": 1, \"Message\": \"Part done\", \"ReferenceNumber\": \"DMT2001\"}");
        TestServer.put("transfer_money@Amount=2000.json", "{\"Status\": 1, \"Message\": \"Part done\", \"ReferenceNumber\": \"DMT2002\"}");
        activity.findViewById(R.id.transfer_money).performClick();
        TestServer.await(activity::isFinishing);
        @SuppressWarnings("unchecked")
        ArrayList<DmtResponseData> parts = (ArrayList<DmtResponseData>) shadowOf(activity).getNextStartedActivity()
                .getSerializableExtra(AppConstants.TICKET_LIST);
        Set<String> references = new HashSet<>();
        for (DmtResponseData part : parts) references.add(part.getReferenceNumber());
        // The earlier DMT1001 answer is not among the tickets, so a retry lists only the answers
        // it received itself.
        assertEquals(Set.of("DMT2001", "DMT2002"), references);
    }
}
