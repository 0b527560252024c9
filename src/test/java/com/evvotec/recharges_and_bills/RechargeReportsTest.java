/*
 * Checks the agent's recharge reports screen: the list loaded from the reports endpoint, filtering
 * by status chip and by reference search, the date-range dialog behind the calendar item, and
 * copying a row's reference. One test calls the reports endpoint itself through ApiRequest and
 * renders the parsed reply with BillsReportsAdapter, outside any activity. Each test resets the
 * server and signs in as an agent.
 */
package com.evvotec.recharges_and_bills;

import static com.evvotec.recharges_and_bills.RechargeTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiRequest;
import app.recharge.ui.BillsReportsAdapter;

import com.evvotec.recharges_and_bills.activities.RechargeReportsActivity;
import com.evvotec.recharges_and_bills.pojo.BillsReportsDTO;
import com.evvotec.utils.AppConstants;
import com.google.android.material.chip.ChipGroup;
import com.google.gson.Gson;
import com.ipayworld.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import testsupport.TestServer;

/** The agent's recharge reports: rows, status chips, reference search, dates, copying. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class RechargeReportsTest {

    @Before
    public void setUp() {
        TestServer.reset();
        signIn(AppConstants.USER_ROLE_AGENT);
    }

    private RechargeReportsActivity open() {
        return start(RechargeReportsActivity.class, new Intent(context(), RechargeReportsActivity.class));
    }

    /**
     * Reads a text cell of a bound row by its view id.
     */
    private static String cell(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void reportsAreFilteredByStatusAndReferenceAndARowCopiesItsReference() {
        RechargeReportsActivity reports = open();
        // Four default report rows are loaded, and the third, at index 2, is checked.
        RecyclerView rows = awaitRows(reports.findViewById(R.id.recharge_reports), 4);
        View dth = row(rows, 2);
        assertEquals("Pending", cell(dth, R.id.rec_status));
        assertEquals("04-05-2024", cell(dth, R.id.rec_date));
        // The row's icon is compared by the resource id its drawable was created from.
        assertEquals(2131230885, shadowOf(((ImageView) dth.findViewById(R.id.rec_image)).getDrawable()).getCreatedFromResId());

        Toolbar toolbar = reports.findViewById(R.id.toolbar);
        // The search view is the toolbar item's action view, so it is fetched through the menu.
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // A lower-case query still narrows the list to one row, so the match ignores case.
        search.setQuery("rc1000000003", false);
        TestServer.await(() -> rows.getAdapter().getItemCount() == 1);
        // Clearing the query brings back all four rows.
        search.setQuery("", false);
        TestServer.await(() -> rows.getAdapter().getItemCount() == 4);

        ChipGroup chips = reports.findViewById(R.id.chip_group);
        assertEquals(6, chips.getChildCount());
        // Of six chips, the one with view id 2 narrows the list to a single row.
        click(chips.findViewById(2));
        assertEquals(1, awaitRows(rows, 1).getAdapter().getItemCount());
        // Tapping a row copies its reference to the clipboard and confirms with a toast.
        click(row(rows, 0));
        ClipboardManager clipboard = (ClipboardManager) reports.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("RC1000000002", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Reference Number copied !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCalendarItemOpensTheDateRange() {
        RechargeReportsActivity reports = open();
        Toolbar toolbar = reports.findViewById(R.id.toolbar);
        // performIdentifierAction runs the calendar item's handler as a tap would, and that
        // handler opens the range dialog.
        toolbar.getMenu().performIdentifierAction(R.id.ic_cal, 0);
        Dialog range = ShadowDialog.getLatestDialog();
        assertNotNull(range.findViewById(R.id.fromdate_tv));

        click(range.findViewById(R.id.from_date_layout));
        // Both ends of the range share one picker fragment, and the date lands in the text view of
        // whichever layout was clicked last.
        DatePickerDialog picker = (DatePickerDialog) reports.getFragmentManager().findFragmentByTag("DatePickerDialog");
        // The month is zero-based, so 4 shows as 05, and the range is written day-month-year.
        reports.onDateSet(picker, 2024, 4, 5);
        assertEquals("05-05-2024", ((TextView) range.findViewById(R.id.fromdate_tv)).getText().toString());
        click(range.findViewById(R.id.to_date_layout));
        reports.onDateSet(picker, 2024, 4, 9);
        assertEquals("09-05-2024", ((TextView) range.findViewById(R.id.todate_tv)).getText().toString());
    }

    @Test
    public void myTripsBillRowsShowTheirBillAndTypeIcon() {
        // The listener fires later, so the raw reply is caught in an AtomicReference and polled
        // for.
        AtomicReference<String> reply = new AtomicReference<>();
        ApiRequest request = new ApiRequest(context().getString(R.string.get_reports), "{\"Service\":11}", context());
        request.execute();
        request.setListener(reply::set);
        TestServer.await(() -> reply.get() != null);

        // The reply is parsed into the same BillsReportsDTO rows the adapter takes.
        BillsReportsDTO[] bills = new Gson().fromJson(reply.get(), BillsReportsDTO[].class);
        // A bare RecyclerView with a linear layout manager is enough for awaitRows to measure it
        // and bind both rows.
        RecyclerView rows = new RecyclerView(context());
        rows.setLayoutManager(new LinearLayoutManager(context()));
        rows.setAdapter(new BillsReportsAdapter(new ArrayList<>(Arrays.asList(bills))));
        View landline = row(awaitRows(rows, 2), 1);
        assertEquals("040-23456789", cell(landline, R.id.rec_mobile_number));
        assertEquals("Pending", cell(landline, R.id.rec_status));
        assertEquals("07-05-2024", cell(landline, R.id.rec_date));
        // The second row's bill type selects the ic_jugad_1 icon.
        assertEquals(R.drawable.ic_jugad_1, shadowOf(((ImageView) landline.findViewById(R.id.rec_image)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void noReportsSaysSo() {
        // The screen's request carries Service=7, so an empty list here shows no records and hides
        // the list.
        TestServer.put("get_reports@Service=7.json", "[]");
        RechargeReportsActivity reports = open();
        View none = reports.findViewById(R.id.no_recordFound);
        TestServer.await(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, reports.findViewById(R.id.recharge_reports).getVisibility());

        // an error object in place of the list reads the same
        TestServer.put("get_reports@Service=7.json", "{\"StatusCode\":500,\"Message\":\"Server error\"}");
        // A second screen is opened so that its request reads the new fixture.
        RechargeReportsActivity failed = open();
        TestServer.await(() -> failed.findViewById(R.id.no_recordFound).getVisibility() == View.VISIBLE);
    }
}
