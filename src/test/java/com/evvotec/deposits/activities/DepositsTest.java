/*
 * Covers the agent's deposit request form and the deposit reports list. The form fills its deposit
 * type and admin bank account through picker activities started for a result. Robolectric does not
 * pass results back on its own, so each picker's result is relayed with receiveResult. Sending
 * checks required fields in order, then needs the terms box ticked. It then posts the request,
 * closing the form on success and staying open on a refusal or a missing reply. The reports screen
 * loads for the default dates and reloads when onDateSet picks a new from-date.
 */
package com.evvotec.deposits.activities;

import static com.evvotec.dmt.DmtTestSupport.row;
import static com.evvotec.dmt.DmtTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvotec.dmt.SelectBankAccountActivity;
import com.evvotec.dmt.DmtTestSupport;
import com.evvotec.utils.AppConstants;
import com.ipayworld.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import testsupport.TestServer;

/** The deposit request (DepositMainActivity) with its two pickers, and the deposit reports (DepositReportsActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class DepositsTest {

    @Before
    public void setUp() {
        TestServer.reset();
        // Both screens need a signed-in agent.
        DmtTestSupport.signInAgent();
    }

    private static void type(DepositMainActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Picks the deposit type named name through SelectBankAccountActivity, as the form starts it. */
    private static void pickType(DepositMainActivity activity, String name) {
        // Clicking the type field starts the picker. Building the picker from that very intent
        // keeps the request matching what receiveResult delivers below.
        activity.findViewById(R.id.edit_1).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        SelectBankAccountActivity picker = Robolectric.buildActivity(SelectBankAccountActivity.class, pick).setup().get();
        assertEquals("Select Deposit Type", text(picker.getWindow().getDecorView(), R.id.toolbartitle));
        RecyclerView types = picker.findViewById(R.id.cities_view);
        assertEquals(3, types.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            View type = row(types, i);
            // Only the row whose name matches is clicked. If none matches, the picker sets no
            // result and the form keeps its type.
            if (text(type, R.id.operator_name).equals(name)) type.performClick();
        }
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void depositRequestWithTypeAccountDateAndTermsIsSentAndCloses() {
        DepositMainActivity activity = Robolectric.buildActivity(DepositMainActivity.class, new Intent()).setup().get();
        // The date field starts at today in dd-MM-yyyy, so the expected text is computed from the
        // clock with the same pattern.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date()), text(activity.getWindow().getDecorView(), R.id.edit_3));
        activity.findViewById(R.id.edit_3).performClick();
        // The month is zero-based: 2024, 0, 5 shows as 05-01-2024.
        activity.onDateSet(activity.datePicker, 2024, 0, 5);
        assertEquals("05-01-2024", text(activity.getWindow().getDecorView(), R.id.edit_3));

        pickType(activity, "IMPS");
        assertEquals("IMPS", text(activity.getWindow().getDecorView(), R.id.edit_1));
        // A type with an account, such as IMPS, keeps the account section visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout4).getVisibility());

        // the admin account picker fills the bank and the account number
        activity.findViewById(R.id.edit_5).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        SelectAdminBankAccountsActivity accounts = Robolectric.buildActivity(SelectAdminBankAccountsActivity.class, pick).setup().get();
        RecyclerView list = accounts.findViewById(R.id.cities_view);
        // The admin accounts load asynchronously, so the test waits for the adapter before reading
        // a row.
        TestServer.await(() -> list.getAdapter() != null);
        View second = row(list, 1);
        assertEquals("30987654321", text(second, R.id.countryNameTv));
        second.performClick();
        shadowOf(activity).receiveResult(pick, shadowOf(accounts).getResultCode(), shadowOf(accounts).getResultIntent());
        assertEquals("State Bank of India", text(activity.getWindow().getDecorView(), R.id.edit_4));
        assertEquals("30987654321", text(activity.getWindow().getDecorView(), R.id.edit_5));

        type(activity, R.id.edit_2, "5000");
        type(activity, R.id.edit_6, "TXN42");
        type(activity, R.id.edit_7, "top-up");
        activity.findViewById(R.id.sendRequest).performClick();
        // All fields are filled, but without the ticked terms box nothing is sent.
        assertEquals("Please agree to terms and conditions", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.termsText).performClick();
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());
        // The terms text is loaded as HTML data into the dialog's WebView, so it is read from the
        // shadow's last load call.
        String html = shadowOf((WebView) terms.findViewById(R.id.wb_webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.startsWith("Ravi confirms that"));
        terms.findViewById(R.id.closePopup).performClick();
        assertFalse(terms.isShowing());

        ((CheckBox) activity.findViewById(R.id.checkboxAgree)).setChecked(true);
        // The success reply is registered under the name with the request's parameters, and a
        // failing one under the plain name. The success message therefore shows that the sent
        // request carried exactly these values.
        TestServer.put("send_deposit_request@DepositType=15&AccountNo=30987654321&DepositedBank=1&Amount=5000&Parent=3.json",
                "{\"StatusCode\": 200, \"Message\": \"Deposits saved successfully\"}");
        TestServer.put("send_deposit_request.json", "{\"StatusCode\": 400, \"Message\": \"Wrong request\"}");
        activity.findViewById(R.id.sendRequest).performClick();
        // The progress dialog is an AlertDialog too, so the wait is for a later alert to replace
        // it.
        TestServer.await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Deposits saved successfully", shadowOf(done).getMessage().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cashDepositHidesTheAccountAndAFailedOrMissingReplyKeepsTheForm() {
        DepositMainActivity activity = Robolectric.buildActivity(DepositMainActivity.class, new Intent()).setup().get();
        // With nothing filled in, the deposit type is the first field checked.
        activity.findViewById(R.id.sendRequest).performClick();
        assertEquals("Enter Deposit Type", ShadowToast.getTextOfLatestToast());

        pickType(activity, AppConstants.DEPOSIT_TYPE_WITHOUT_ACCOUNT);
        // The cash type hides both account sections, so the amount is the next missing field.
        assertEquals(View.GONE, activity.findViewById(R.id.layout4).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout5).getVisibility());
        type(activity, R.id.edit_6, "TXN43");
        type(activity, R.id.edit_7, "cash");
        ((CheckBox) activity.findViewById(R.id.checkboxAgree)).setChecked(true);
        activity.findViewById(R.id.sendRequest).performClick();
        assertEquals("Enter Amount", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.edit_2, "2500");

        // a refusal shows nothing and keeps the form
        TestServer.put("send_deposit_request.json", "{\"StatusCode\": 400, \"Message\": \"Duplicate transaction\"}");
        activity.findViewById(R.id.sendRequest).performClick();
        // A refusal changes nothing visible, so the wait is a fixed one second. The latest alert
        // afterwards is still the progress dialog.
        long until = System.currentTimeMillis() + 1000;
        TestServer.await(() -> System.currentTimeMillis() > until);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
        assertFalse(activity.isFinishing());

        // no reply: a message, and the form stays open
        TestServer.remove("send_deposit_request.json");
        activity.findViewById(R.id.sendRequest).performClick();
        // With the reply removed, the form reports the failure in a toast and stays open.
        TestServer.await(() -> "Unable to proceed your request".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void depositReportsAreListedForThePickedDates() {
        DepositReportsActivity activity = Robolectric.buildActivity(DepositReportsActivity.class, new Intent()).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestServer.await(() -> list.getAdapter() != null);
        assertEquals("Deposit Reports", text(activity.getWindow().getDecorView(), R.id.toolbartitle));
        assertEquals(2, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("Deposit Request Accepted", text(first, R.id.status_text));
        assertEquals("Imps", text(first, R.id.bank_name_txt));
        assertEquals("08-05-2024", text(first, R.id.agency_name));
        View second = row(list, 1);
        assertEquals("Deposit Request Pending", text(second, R.id.status_text));
        assertEquals("Bank Transfer", text(second, R.id.bank_name_txt));

        // Unlike the statement screen, this from-date is not zero-padded: onDateSet(2024, 4, 1)
        // gives "2024-05-1", and the reply file is named to match.
        TestServer.put("get_deposit_reports@userId=42&ParentID=3&fromDate=2024-05-1.json", "[{\"DepositType\": \"16\", \"DepositStatus\": \"2\"}]");
        activity.findViewById(R.id.fromDate).performClick();
        activity.onDateSet(activity.datePicker, 2024, 4, 1);
        assertEquals("2024-05-1", text(activity.getWindow().getDecorView(), R.id.fromDate));
        TestServer.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Deposit Request Rejected", text(row(list, 0), R.id.status_text));
        // The reply's type and status codes show as Neft and Rejected in the single reloaded row.
        assertEquals("Neft", text(row(list, 0), R.id.bank_name_txt));
    }
}
