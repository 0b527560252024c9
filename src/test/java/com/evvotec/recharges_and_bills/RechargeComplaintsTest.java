/*
 * Exercises the customer's recharge complaints list and the follow-up request popup opened from an
 * open complaint. The list first loads complaints from today's date, and it reloads when the from
 * date or the reference search changes. Each test resets the server and signs in as a customer.
 * The popup is found by scanning window roots, because it does not sit in the activity's view
 * tree.
 */
package com.evvotec.recharges_and_bills;

import static com.evvotec.recharges_and_bills.RechargeTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvotec.recharges_and_bills.activities.RechargesComplaintsList;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.AppUtils;
import com.ipayworld.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestServer;

/** The complaints on recharges, by dates and reference, and a request on an open one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class RechargeComplaintsTest {

    @Before
    public void setUp() {
        TestServer.reset();
        signIn(AppConstants.USER_ROLE_CUSTOMER);
    }

    /** The request popup's view (a window of its own). */
    private static View popup() {
        // Each popup window has its own root view, so every registered root is searched for the
        // feedback field, and null means no popup is showing.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root.findViewById(R.id.et_feedback) != null)
                return root;
        }
        return null;
    }

    @Test
    public void anOpenComplaintTakesARequestAndTheListFollowsTheSearch() {
        RechargesComplaintsList complaints = start(RechargesComplaintsList.class,
                new Intent(context(), RechargesComplaintsList.class));
        // The from date starts as today's date in AppUtils' format.
        assertEquals(AppUtils.getCurrentDate(), text(complaints, R.id.fromDate));
        RecyclerView rows = awaitRows(complaints.findViewById(R.id.recycler_view), 2);
        // The first of the two default rows is open, and it shows as waiting for response.
        assertEquals("Waiting for response", ((TextView) row(rows, 0).findViewById(R.id.noteTv)).getText().toString());

        // Tapping a closed complaint only toasts and opens no popup.
        click(row(rows, 1));
        assertEquals("Complaint Status not found/Closed", ShadowToast.getTextOfLatestToast());

        click(row(rows, 0));
        View popup = popup();
        assertNotNull(popup);
        // An empty request is refused with a toast.
        click(popup.findViewById(R.id.submitTv));
        assertEquals("Please enter your request", ShadowToast.getTextOfLatestToast());
        ((EditText) popup.findViewById(R.id.et_feedback)).setText("Still not credited");
        // The plain fixture answers Failed, and only a request carrying this Id, reference, text
        // and status 1 gets Success, so the toast proves the popup sent the row's own values.
        TestServer.put("save_compliant.json", "{\"StatusCode\":200,\"Message\":\"Failed\"}");
        TestServer.put("save_compliant@Id=41&ReferenceNumber=RC1000000002&Request=Still not credited&ComplainStatus=1.json",
                "{\"StatusCode\":200,\"Message\":\"Success\"}");
        click(popup.findViewById(R.id.submitTv));
        TestServer.await(() -> "Complaint submitted successfully".equals(ShadowToast.getTextOfLatestToast()));

        click(complaints.findViewById(R.id.fromDate));
        DatePickerDialog picker = (DatePickerDialog) complaints.getFragmentManager().findFragmentByTag("DatePickerDialog");
        TestServer.put("get_complaints_list@FromDate=2024-05-01.json", "[]");
        // onDateSet is called directly with a zero-based month, so month index 4 shows as 05 in
        // the field and triggers a reload.
        complaints.onDateSet(picker, 2024, 4, 1);
        assertEquals("2024-05-01", text(complaints, R.id.fromDate));
        View none = complaints.findViewById(R.id.no_recordFound);
        TestServer.await(() -> none.getVisibility() == View.VISIBLE);
        // The same RecyclerView found earlier now holds no items, and the no-records text is
        // visible.
        assertEquals(0, rows.getAdapter().getItemCount());

        TestServer.put("get_complaints_list@FromDate=2024-05-01&ReferenceNumber=RC1000000003.json",
                "[{\"ID\":42,\"ReferenceNumber\":\"RC1000000003\",\"ComplainStatus\":2,\"Date\":\"2024-05-04T12:00:00\"}]");
        SearchView search = complaints.findViewById(R.id.searchView);
        // Setting the query without submitting still reloads the list, with the reference added to
        // the date filter.
        search.setQuery("RC1000000003", false);
        awaitRows(rows, 1);
        // ComplainStatus 2 reads as Response Received, as against waiting for response for the
        // open row.
        assertEquals("Response Received", ((TextView) row(rows, 0).findViewById(R.id.noteTv)).getText().toString());
        assertEquals(View.GONE, none.getVisibility());

        // a cleared search lists the whole range again (it has none)
        search.setQuery("", false);
        TestServer.await(() -> rows.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, none.getVisibility());
    }

    @Test
    public void aReplyThatIsNoListShowsNoRecords() {
        // An error object where a list is expected ends in the no-records view.
        TestServer.put("get_complaints_list.json", "{\"StatusCode\":500,\"Message\":\"Server error\"}");
        RechargesComplaintsList complaints = start(RechargesComplaintsList.class,
                new Intent(context(), RechargesComplaintsList.class));
        TestServer.await(() -> complaints.findViewById(R.id.no_recordFound).getVisibility() == View.VISIBLE);
    }
}
