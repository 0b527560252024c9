/*
 * Tests cab cancellation along two routes against TestServer. The first route is the reference
 * search: find builds Cancel_Ticket_Activity, enters a reference, clicks find and waits for either
 * outcome. It returns the started Intent, or null when only a toast came. The other route is the
 * Reports_Cab_Details screen opened by "referencenumber". Both routes must produce a
 * Cancel_Cab_Ticket intent whose "Car_Details" AvailableCabsDTO carries the same reference. answer
 * idles the main looper, presses a button on the latest AlertDialog and idles again, so each
 * dialog step finishes before the next check.
 */
package com.evvotec.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.evvotec.cabs.international.pojo.AvailableCabsDTO;
import com.evvotec.common.activities.Reports_Cab_Details;
import com.evvotec.common.cancel_pacakge.Cancel_Cab_Ticket;
import com.evvotec.common.cancel_pacakge.Cancel_Ticket_Activity;
import com.ipayworld.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class CabCancellationTest {

    @Before
    public void setUp() {
        // No sign-in here: cancellation by reference is tested as a guest.
        TestServer.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent find(String reference) {
        Cancel_Ticket_Activity activity = Robolectric.buildActivity(Cancel_Ticket_Activity.class).setup().get();
        ((EditText) activity.findViewById(R.id.reference_number)).setText(reference);
        activity.findViewById(R.id.find_booking).performClick();
        // Waits on either outcome, a toast or a started activity, so the found and not-found cases
        // both return. peekNextStartedActivity leaves the Intent in place for the next line to
        // take.
        TestServer.await(() -> ShadowToast.shownToastCount() > 0 || shadowOf(activity).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the Intent; it is null when the search only raised a
        // toast.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void answer(int button) {
        // Idles first so a dialog posted by the previous click is shown before it is fetched.
        idle();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void aCabBookingFoundByItsReferenceIsCancelled() {
        Intent cancel = find("CB24110001");
        assertEquals(Cancel_Cab_Ticket.class.getName(), cancel.getComponent().getClassName());
        assertEquals("CB24110001", ((AvailableCabsDTO) cancel.getSerializableExtra("Car_Details")).getBookingRefNo());

        Cancel_Cab_Ticket screen = Robolectric.buildActivity(Cancel_Cab_Ticket.class, cancel).setup().get();
        assertEquals("Ref No. CB24110001", ((TextView) screen.findViewById(R.id.tvRefNo)).getText().toString());
        assertEquals("Bengaluru -> Mysuru", ((TextView) screen.findViewById(R.id.tv_from_to)).getText().toString());
        // The rupee sign, two spaces, then the fare printed as a double, so 3250 reads "3250.0".
        assertEquals("\u20B9  3250.0", ((TextView) screen.findViewById(R.id.Total_fare)).getText().toString());

        screen.findViewById(R.id.Cancel_Ticket).performClick();
        // The first dialog is the confirmation; its positive button sends the cancellation.
        answer(AlertDialog.BUTTON_POSITIVE);
        // ShadowAlertDialog is never reset here, so the confirmation is still the latest dialog
        // until the result arrives. The wait therefore checks the message text as well.
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Your cab booking"));
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anUnknownReferenceFindsNothing() {
        // An unknown reference starts nothing, so find returns null and only the toast remains.
        assertNull(find("CB00000000"));
        assertEquals("No booking found for this reference number", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theReportDetailsLeadToTheCancellation() {
        Intent intent = new Intent(Screens.context(), Reports_Cab_Details.class).putExtra("referencenumber", "CB24110001");
        Reports_Cab_Details details = Robolectric.buildActivity(Reports_Cab_Details.class, intent).setup().get();
        TextView passengers = details.findViewById(R.id.passengers);
        // The booking details load after setup; the wait ends once the passenger line is filled.
        TestServer.await(() -> passengers.getText().length() > 0);
        assertEquals("Asha Menon", passengers.getText().toString());
        assertEquals("TRP7781", ((TextView) details.findViewById(R.id.tv_pnr_id)).getText().toString());

        details.findViewById(R.id.Cancel_Ticket_Report).performClick();
        // Confirms the prompt raised by the report's cancel button, which then starts the cancel
        // screen for the same booking.
        answer(AlertDialog.BUTTON_POSITIVE);
        Intent cancel = shadowOf(details).getNextStartedActivity();
        assertEquals("CB24110001", ((AvailableCabsDTO) cancel.getSerializableExtra("Car_Details")).getBookingRefNo());
    }
}
