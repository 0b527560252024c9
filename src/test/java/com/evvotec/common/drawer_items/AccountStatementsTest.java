/*
 * Checks the agent's account statement screen. It lists the statement rows from the server, opens
 * a popup with totals, and reloads for a newly picked from-date. The test reads the activity's
 * accountsList and datePicker fields directly, waits for the adapter after each load, and sets a
 * date by calling onDateSet as the picker would. The reply for the new date is registered under a
 * file name that includes userId and fromDate, so the reload is seen only if the request carries
 * that date.
 */
package com.evvotec.common.drawer_items;

import static com.evvotec.dmt.DmtTestSupport.row;
import static com.evvotec.dmt.DmtTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.evvotec.dmt.DmtTestSupport;
import com.ipayworld.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testsupport.TestServer;

/** The account statement (AccountStatementsActivity) by dates, and its totals popup. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class AccountStatementsTest {

    @Before
    public void setUp() {
        TestServer.reset();
        // Statements belong to an agent, so one is signed in before every test.
        DmtTestSupport.signInAgent();
    }

    @Test
    public void statementIsListedForThePickedDatesWithItsTotals() {
        // the More tab starts it with no extras
        AccountStatementsActivity activity = Robolectric.buildActivity(AccountStatementsActivity.class, new Intent()).setup().get();
        // The adapter is attached only when the reply has been handled.
        TestServer.await(() -> activity.accountsList.getAdapter() != null);
        assertEquals(2, activity.accountsList.getAdapter().getItemCount());
        View first = row(activity.accountsList, 0);
        assertEquals("Deposit DEP2001", text(first, R.id.nameTv));
        assertEquals("10000", text(first, R.id.creditTv));
        assertEquals("25000", text(first, R.id.netBalanceTv));

        // The info view opens a PopupWindow, reached through the application shadow, that shows
        // the statement totals.
        activity.findViewById(R.id.accountInfoTv).performClick();
        PopupWindow totals = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(totals.isShowing());
        assertEquals("Rs. 10000", text(totals.getContentView(), R.id.totalDepositsTv));
        assertEquals("Rs. 15000", text(totals.getContentView(), R.id.openingBalanceTv));
        assertEquals("Rs. 19975", text(totals.getContentView(), R.id.closingBalanceTv));
        totals.getContentView().findViewById(R.id.closePopup).performClick();
        assertFalse(totals.isShowing());

        // Registers a one-row reply for the new date, so the list shrinking to a single item shows
        // the reload used that date.
        TestServer.put("get_account_statements@userId=42&fromDate=2024-05-01.json",
                "{\"m_Item1\": [{\"Name\": \"Deposit DEP2001\"}], \"m_Item2\": {\"TotalDeposits\": \"10000\"}}");
        activity.findViewById(R.id.fromDate).performClick();
        // onDateSet takes a zero-based month, so 2024, 4, 1 becomes 2024-05-01. The click on
        // fromDate comes before it, and the picked date then shows in fromDate.
        activity.onDateSet(activity.datePicker, 2024, 4, 1);
        assertEquals("2024-05-01", text(activity.getWindow().getDecorView(), R.id.fromDate));
        TestServer.await(() -> activity.accountsList.getAdapter().getItemCount() == 1);
    }
}
