/*
 * Opens a cab booking's details screen from a reference number and follows its cancellation into
 * Cancel_Cab_Ticket. The test confirms each step through the AlertDialogs the screens show. Each
 * dialog answer clicks the latest alert's button and then idles the looper, because the next
 * screen or request is started from that click. The known reference is answered by TestServer with
 * a booking, and an unknown one leaves every field blank.
 */
package com.evvotec.common.activities;

import static com.evvotec.cabs.CabScreens.idle;
import static com.evvotec.cabs.CabScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.evvotec.cabs.international.pojo.AvailableCabsDTO;
import com.evvotec.common.cancel_pacakge.Cancel_Cab_Ticket;
import com.ipayworld.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import testsupport.TestServer;

/** A cab ticket fetched by its reference, and its cancellation. */
@RunWith(RobolectricTestRunner.class)
public class CabTicketTest {

    @Before
    public void setUp() {
        TestServer.reset();
    }

    /**
     * Waits until the dialog shown while opening is dismissed, which is when the booking fields
     * have been filled.
     */
    private static Reports_Cab_Details open(String reference) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Reports_Cab_Details.class)
                .putExtra("referencenumber", reference);
        Reports_Cab_Details ticket = Robolectric.buildActivity(Reports_Cab_Details.class, intent).setup().get();
        TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        return ticket;
    }

    /**
     * Idling after the click runs what the button's handler posted, such as starting the next
     * activity or sending the request.
     */
    private static void answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void ticketShowsTheBookingAndItsCancellationShowsTheServersAnswer() {
        Reports_Cab_Details ticket = open("CAB2030051001");
        assertEquals("Swift Dzire", text(ticket, R.id.car_name));
        assertEquals("PNR88213", text(ticket, R.id.tv_pnr_id));
        assertEquals("Mr.Ravi Kumar", text(ticket, R.id.passengers));
        assertEquals("Hyderabad -> Vijayawada", text(ticket, R.id.from_to));
        assertEquals("10-05-2030 10:00AM", text(ticket, R.id.tvCheckinDate));
        // fare plus fee less the promo amount
        assertEquals("\u20b9  2255.0", text(ticket, R.id.rate));

        // The first confirmation starts Cancel_Cab_Ticket and passes the booking on as an
        // AvailableCabsDTO under "Car_Details".
        ticket.findViewById(R.id.Cancel_Ticket_Report).performClick();
        assertEquals("Do you wish to cancel this Cab?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent started = shadowOf(ticket).getNextStartedActivity();
        assertEquals("CAB2030051001", ((AvailableCabsDTO) started.getSerializableExtra("Car_Details")).getBookingRefNo());

        // The cancel screen is built from the exact intent the details screen started, so it
        // receives the same booking.
        Cancel_Cab_Ticket cancel = Robolectric.buildActivity(Cancel_Cab_Ticket.class, started).setup().get();
        assertEquals("Ref No. CAB2030051001", text(cancel, R.id.tvRefNo));
        assertEquals("\u20b9  2255.0", text(cancel, R.id.Total_fare));
        cancel.findViewById(R.id.Cancel_Ticket).performClick();
        // Declining leaves the cancel screen open and sends nothing.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(cancel.isFinishing());
        cancel.findViewById(R.id.Cancel_Ticket).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // The server's answer arrives in a new alert titled "Alert!". Its OK button closes the
        // screen.
        TestServer.await(() -> "Alert!".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        assertEquals("Your cab booking CAB2030051001 is cancelled; the refund reaches you in 5-7 days.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(cancel.isFinishing());
    }

    @Test
    public void anUnknownReferenceLeavesTheTicketEmpty() {
        // A reference the server does not know leaves the fields empty, and the screen stays open.
        Reports_Cab_Details ticket = open("CAB0000000000");
        assertEquals("", text(ticket, R.id.car_name));
        assertEquals("", text(ticket, R.id.rate));
        assertFalse(ticket.isFinishing());
    }
}
