/*
 * Walks a bus booking from the results list through the seat, boarding point and traveller screens
 * to payment, once as a round trip and once one-way. Each screen is built by Robolectric from the
 * intent the previous one started, taken and checked with next, and steps that call the test
 * server are waited for with TestServer.await. The helpers chain: seatsOf opens a bus's seats once
 * the layout has loaded, tickSeat picks seats, board chooses a boarding point and fillPassengers
 * completes the traveller form.
 */
package com.evvotec.buses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.evvotec.buses.pojo.JourneyDetailsDTO;
import com.evvotec.buses.pojo.OnwardJourneyDetail_DTO;
import com.evvotec.buses.pojo.ReturnJourneyDetail_DTO;
import com.evvotec.loginpackage.pojo.Login_utils;
import com.evvotec.paymnet_gate_ways.Payment_Gateway_Main;
import com.evvotec.paymnet_gate_ways.Travel_Booking_Activity;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.IntentKeys;
import com.ipayworld.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestServer;

/** Seats, boarding point and travellers, on to payment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class BusBookingTest {

    @Before
    public void setUp() {
        // Tests below remove and replace served files, so every test starts from a reset server.
        TestServer.reset();
    }

    private static Intent next(Activity activity, Class<?> expected) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call yields the
        // next screen in order.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The seat screen of the results' bus at row, with its layout loaded. */
    private static SelectSeatActivity seatsOf(Bus_Search_Activity results, int row) {
        // Uses BusResultsTest's rows, which bind a row for every bus, so the click reaches the bus
        // at that position.
        BusResultsTest.rows(results).get(row).performClick();
        SelectSeatActivity seats = Robolectric.buildActivity(SelectSeatActivity.class,
                next(results, SelectSeatActivity.class)).setup().get();
        GridLayout grid = seats.findViewById(R.id.seat_grid);
        // The seat layout arrives from the server after setup, so the helper waits until the grid
        // holds its six seats before any seat is ticked.
        TestServer.await(() -> grid.getChildCount() == 6);
        return seats;
    }

    private static void tickSeat(SelectSeatActivity seats, String number) {
        GridLayout grid = seats.findViewById(R.id.seat_grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            CheckBox seat = (CheckBox) grid.getChildAt(i);
            // Each seat's text starts with its number and a newline, so matching on number plus
            // newline keeps L1 from also matching a seat such as L10.
            if (seat.getText().toString().startsWith(number + "\n"))
                seat.performClick();
        }
    }

    /** Picks the boarding point named point (after searching for query) on the boarding screen the seats start. */
    private static BoadingPointActivity board(SelectSeatActivity seats, String query, String point) {
        seats.findViewById(R.id.proceed).performClick();
        BoadingPointActivity boarding = Robolectric.buildActivity(BoadingPointActivity.class,
                next(seats, BoadingPointActivity.class)).setup().get();
        ((SearchView) boarding.findViewById(R.id.searchCityView)).setQuery(query, false);
        ListView list = boarding.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(point + ": ", ((TextView) row.findViewById(R.id.boading_point)).getText().toString());
        // Choosing the point starts the next screen: the return search on the onward leg of a
        // round trip, the traveller screen otherwise.
        row.performClick();
        return boarding;
    }

    private static void fillPassengers(PassengerDetails passengers, String email, String phone) {
        // The form has one row per ticked seat; names become Traveller 0, Traveller 1 and so on,
        // ages 30, 31 and so on.
        LinearLayout rows = passengers.findViewById(R.id.passengers_layout);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ((EditText) rows.getChildAt(i).findViewById(R.id.passenger_name)).setText("Traveller " + i);
            ((EditText) rows.getChildAt(i).findViewById(R.id.passenger_age)).setText("3" + i);
        }
        ((EditText) passengers.findViewById(R.id.email)).setText(email);
        ((EditText) passengers.findViewById(R.id.phone)).setText(phone);
    }

    @Test
    public void roundTripGoesThroughBothLegsToTheWallet() {
        // With user type 4, an email and a mobile stored, the traveller screen prefills the email
        // and payment goes to the wallet, not the gateway.
        new Login_utils(RuntimeEnvironment.getApplication()).setUserDetails(AppConstants.USER_TYPE, "4");
        new Login_utils(RuntimeEnvironment.getApplication()).setUserDetails(AppConstants.EMAIL, "agent@ipay.in");
        new Login_utils(RuntimeEnvironment.getApplication()).setUserDetails(AppConstants.MOBILE, "9876543210");

        // onward leg: two seats of the Orange bus, boarding at Kukatpally
        Bus_Search_Activity onward = BusResultsTest.results(new Intent()
                .putExtra("JourneyDetails", BusResultsTest.journey("18-01-2030")), 3);
        SelectSeatActivity seats = seatsOf(onward, 0);
        // The second seat in this bus's grid is disabled, so it cannot be ticked.
        assertFalse(((CheckBox) ((GridLayout) seats.findViewById(R.id.seat_grid)).getChildAt(1)).isEnabled());
        tickSeat(seats, "L1");
        tickSeat(seats, "U1");
        assertEquals("L1, U1", ((TextView) seats.findViewById(R.id.selected_seats)).getText().toString());
        // The total is the sum of the ticked fares: 525 for L1 plus 630 for U1 gives 1155.0, shown
        // after the rupee sign.
        assertEquals("\u20b91155.0", ((TextView) seats.findViewById(R.id.total_fare)).getText().toString());
        BoadingPointActivity boarding = board(seats, "KUK", "Kukatpally");
        // On the onward leg of a round trip, boarding starts the results again, carrying the
        // journey with IsReturnYes set to Yes and the onward leg's choices.
        Intent returnSearch = next(boarding, Bus_Search_Activity.class);
        JourneyDetailsDTO journey = (JourneyDetailsDTO) returnSearch.getSerializableExtra("JourneyDetails");
        assertEquals("Yes", journey.getIsReturnYes());
        OnwardJourneyDetail_DTO onwardLeg = (OnwardJourneyDetail_DTO) returnSearch.getSerializableExtra("OnwardJourneyDetails");
        assertEquals("Kukatpally", onwardLeg.getOnwardBoadingName());
        // Seats and fares are joined with a tilde in the same order, so L1 pairs with 525 and U1
        // with 630.
        assertEquals("L1~U1", onwardLeg.getOnwardSelectedSeats());
        assertEquals("525~630", onwardLeg.getOnwardFares());
        assertEquals("2", onwardLeg.getOnwardNumberOfSeats());
        assertEquals("40.0", onwardLeg.getOnwardTotalConvienceFee());

        // return leg: one seat, boarding at Majestic, then the travellers
        Bus_Search_Activity back = BusResultsTest.results(returnSearch, 1);
        seats = seatsOf(back, 0);
        tickSeat(seats, "U2");
        boarding = board(seats, "", "Majestic");
        PassengerDetails passengers = Robolectric.buildActivity(PassengerDetails.class,
                next(boarding, PassengerDetails.class)).setup().get();
        // The onward leg is carried through the return search and boarding into the traveller
        // screen, next to the return leg.
        assertEquals("Kukatpally", ((OnwardJourneyDetail_DTO) passengers.getIntent()
                .getSerializableExtra("OnwardJourneyDetailDTO")).getOnwardBoadingName());
        ReturnJourneyDetail_DTO returnLeg = (ReturnJourneyDetail_DTO) passengers.getIntent()
                .getSerializableExtra("ReturnJourneyDetailDTO");
        assertEquals("U2", returnLeg.getReturnSelectedSeats());
        assertEquals("ORG-111", returnLeg.getReturnBusTypeID());
        assertEquals("18-01-2030", returnLeg.getReturnJourneyDate());
        // The amount covers both legs: 1845.0 against 1155.0 for the onward seats alone.
        assertEquals("\u20b91845.0", ((TextView) passengers.findViewById(R.id.total_amount)).getText().toString());
        assertEquals("agent@ipay.in", ((EditText) passengers.findViewById(R.id.email)).getText().toString());

        fillPassengers(passengers, "agent@ipay.in", "9876543210");
        passengers.findViewById(R.id.proceed).performClick();
        // Blocking the seats is a server call, so the test waits for a started screen; peek leaves
        // it queued for next to take and check.
        TestServer.await(() -> shadowOf(passengers).peekNextStartedActivity() != null);
        Intent pay = next(passengers, Travel_Booking_Activity.class);
        assertEquals("1", pay.getStringExtra(IntentKeys.SERVICE_TYPE));
        assertEquals(IntentKeys.PAYMENT_MODE_WALLET, pay.getStringExtra(IntentKeys.PAYMENT_MODE));
        assertEquals("1845.0", pay.getStringExtra(IntentKeys.AMOUNT));
        // Each leg gets its own reference number: the onward one as REFERENCE_NO, the return one
        // under RETURN_REFERENCE_NO.
        assertEquals("BUS1002", pay.getStringExtra(IntentKeys.REFERENCE_NO));
        assertEquals("BUS1003", pay.getStringExtra(AppConstants.RETURN_REFERENCE_NO));
        assertEquals("Traveller 0", pay.getStringExtra(IntentKeys.NAME));
        assertEquals("9876543210", pay.getStringExtra(IntentKeys.MOBILE));
    }

    @Test
    public void oneWayGuestGoesToTheGatewayAndEachStepChecksItsInput() {
        // A journey with no return date is a one-way search, and this test stores no login
        // details, so it books as a guest.
        Bus_Search_Activity results = BusResultsTest.results(new Intent()
                .putExtra("JourneyDetails", BusResultsTest.journey(null)), 3);
        SelectSeatActivity seats = seatsOf(results, 1);
        seats.findViewById(R.id.proceed).performClick();
        assertEquals("Please select a seat", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(seats).getNextStartedActivity());
        tickSeat(seats, "L3");
        BoadingPointActivity boarding = board(seats, "", "Lakdikapul");
        PassengerDetails passengers = Robolectric.buildActivity(PassengerDetails.class,
                next(boarding, PassengerDetails.class)).setup().get();
        // A one-way booking carries no return leg, and a guest's email field starts empty.
        assertNull(passengers.getIntent().getSerializableExtra("ReturnJourneyDetailDTO"));
        assertEquals("", ((EditText) passengers.findViewById(R.id.email)).getText().toString());

        // The traveller form checks in order: names and ages first, then the mobile number, where
        // five digits are refused.
        passengers.findViewById(R.id.proceed).performClick();
        assertEquals("Please enter the name and age of each traveller", ShadowToast.getTextOfLatestToast());
        fillPassengers(passengers, "guest@mail.in", "98765");
        passengers.findViewById(R.id.proceed).performClick();
        assertEquals("Please enter a valid mobile number", ShadowToast.getTextOfLatestToast());

        ((EditText) passengers.findViewById(R.id.phone)).setText("9876543210");
        // A block reply with BookingStatus 0 is shown as a toast of its Message; with the file
        // removed the same tap toasts No data received, and neither starts a screen.
        TestServer.put("block_bus_ticket.json", "{\"Message\":\"Seat already booked\",\"BookingStatus\":\"0\",\"ReferenceNo\":\"\"}");
        passengers.findViewById(R.id.proceed).performClick();
        TestServer.await(() -> "Seat already booked".equals(ShadowToast.getTextOfLatestToast()));
        TestServer.remove("block_bus_ticket.json");
        passengers.findViewById(R.id.proceed).performClick();
        TestServer.await(() -> "No data received".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(passengers).getNextStartedActivity());

        // Reset brings the block reply back, so the third tap succeeds.
        TestServer.reset();
        passengers.findViewById(R.id.proceed).performClick();
        TestServer.await(() -> shadowOf(passengers).peekNextStartedActivity() != null);
        // A guest pays through the gateway with the single leg's amount and reference, and no
        // return reference is added.
        Intent pay = next(passengers, Payment_Gateway_Main.class);
        assertEquals(IntentKeys.PAYMENT_MODE_GATEWAY, pay.getStringExtra(IntentKeys.PAYMENT_MODE));
        assertEquals("535.5", pay.getStringExtra(IntentKeys.AMOUNT));
        assertEquals("BUS1001", pay.getStringExtra(IntentKeys.REFERENCE_NO));
        assertEquals("guest@mail.in", pay.getStringExtra(IntentKeys.EMAIL));
        assertFalse(pay.hasExtra(AppConstants.RETURN_REFERENCE_NO));
    }

    @Test
    public void seatLayoutWithoutAReplyClosesTheScreen() {
        // Without the seat layout file the seat screen gets no reply; it shows an alert and
        // finishes once the alert's button is tapped.
        TestServer.remove("get_seat_layout.json");
        Bus_Search_Activity results = BusResultsTest.results(new Intent()
                .putExtra("JourneyDetails", BusResultsTest.journey(null)), 3);
        BusResultsTest.rows(results).get(0).performClick();
        SelectSeatActivity seats = Robolectric.buildActivity(SelectSeatActivity.class,
                next(results, SelectSeatActivity.class)).setup().get();
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("No data received", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs what the tap queued before the finish is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(seats.isFinishing());
    }
}
