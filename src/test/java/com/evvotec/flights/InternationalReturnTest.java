/*
 * Opens the international results with only the search details, so unlike the domestic return leg
 * this screen fetches its flights from the stub server itself. open() just builds the activity,
 * for tests that change the stub reply first; openList() also waits until the adapter exists. The
 * tests then drive sorting, filtering, fare re-checks, a retry and payment through FlightScreens.
 * FlightScreens.setUp has reset the stub data before each test.
 */
package com.evvotec.flights;

import static com.evvotec.flights.FlightScreens.awaitAlert;
import static com.evvotec.flights.FlightScreens.clickRow;
import static com.evvotec.flights.FlightScreens.filter;
import static com.evvotec.flights.FlightScreens.flightNumbers;
import static com.evvotec.flights.FlightScreens.message;
import static com.evvotec.flights.FlightScreens.press;
import static com.evvotec.flights.FlightScreens.sort;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.evvotec.common.activities.SearchResultStore;
import com.evvotec.flights.pojo.InternationalFlightsDTO;
import com.evvotec.paymnet_gate_ways.Payment_Gateway_Main;
import com.evvotec.utils.IntentKeys;
import com.ipayworld.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import testsupport.TestServer;

/** The international round trip, from the search's "selDetails" to payment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class InternationalReturnTest {

    private Flights_International_Return results;

    @Before
    public void setUp() {
        FlightScreens.setUp("6");
    }

    private void open() {
        Intent intent = new Intent(FlightScreens.context(), Flights_International_Return.class)
                .putExtra("selDetails", FlightScreens.search("HYD", "DXB", "2"));
        results = Robolectric.buildActivity(Flights_International_Return.class, intent).setup().get();
    }

    private void openList() {
        open();
        // The adapter field is set once the reply has been listed, so polling it tells the test
        // that rows exist.
        TestServer.await(() -> results.flightsAdapter != null);
    }

    @Test
    public void listsSortsAndBooksAnUnchangedFare() {
        openList();
        // The sort and filter bar is visible once flights are listed.
        assertTrue(FlightScreens.visible(results, R.id.sort_filter_layout));
        assertEquals(Arrays.asList("EK-525", "AI-542", "6E-1405"), flightNumbers(results));
        sort(results, R.id.price);
        // Each option applied once gives its own order, starting from the order the reply listed:
        // EK-525, AI-542, 6E-1405.
        assertEquals(Arrays.asList("6E-1405", "AI-542", "EK-525"), flightNumbers(results));
        sort(results, R.id.star_rating);
        assertEquals(Arrays.asList("EK-525", "6E-1405", "AI-542"), flightNumbers(results));
        sort(results, R.id.hotels);
        assertEquals(Arrays.asList("AI-542", "EK-525", "6E-1405"), flightNumbers(results));
        // a second tap on the same option turns the order round
        ShadowDialog.getLatestDialog().findViewById(R.id.hotels).performClick();
        assertEquals(Arrays.asList("6E-1405", "EK-525", "AI-542"), flightNumbers(results));

        // the Emirates fare re-checks unchanged: straight to the review
        clickRow(results, 1);
        // After the reversed airline order, row 1 is EK-525 with option key INT1.
        TestServer.await(() -> shadowOf(results).peekNextStartedActivity() != null);
        Intent reviewIntent = shadowOf(results).getNextStartedActivity();
        assertEquals(International_Flight_Review.class.getName(), reviewIntent.getComponent().getClassName());
        assertEquals("INT1", ((InternationalFlightsDTO) reviewIntent.getSerializableExtra("SelFlight")).getOriginDestinationoptionId().getKey());

        International_Flight_Review review = Robolectric.buildActivity(International_Flight_Review.class, reviewIntent).setup().get();
        // The total carries the rupee prefix stored at rate 1 by FlightScreens.setUp.
        assertEquals("Total fare : \u20b9 22600.0", ((android.widget.TextView) review.findViewById(R.id.total_fare)).getText().toString());
        Intent payment = FlightScreens.pay(review);
        // Gateway mode here, where the domestic test ends in wallet mode. The name is the first
        // traveller field pay() filled, and email and mobile come from the signed-in user's
        // preferences.
        assertEquals(Payment_Gateway_Main.class.getName(), payment.getComponent().getClassName());
        assertEquals("3", payment.getStringExtra(IntentKeys.SERVICE_TYPE));
        assertEquals("FL260001", payment.getStringExtra(IntentKeys.REFERENCE_NO));
        assertEquals("22600.0", payment.getStringExtra(IntentKeys.AMOUNT));
        assertEquals(IntentKeys.PAYMENT_MODE_GATEWAY, payment.getStringExtra(IntentKeys.PAYMENT_MODE));
        assertEquals("Traveller 1", payment.getStringExtra(IntentKeys.NAME));
        assertEquals("ravi@example.com", payment.getStringExtra(IntentKeys.EMAIL));
        assertEquals("9876543210", payment.getStringExtra(IntentKeys.MOBILE));
    }

    @Test
    public void theFilterScreensChoiceIsApplied() {
        openList();
        // These results reuse Int_Onward_Flight_Filters_Activity and mark the opening with
        // Int_Return "Yes". A non-empty result is announced with a count toast.
        Intent opened = filter(results, Int_Onward_Flight_Filters_Activity.class, "Non Refundable", "Evening (6:00PM-11:59PM)");
        assertEquals("Yes", opened.getStringExtra("Int_Return"));
        assertEquals(Arrays.asList("6E-1405"), flightNumbers(results));
        assertEquals("1 Flights Found", ShadowToast.getTextOfLatestToast());

        // This call unticks the earlier choice and picks two airlines, both stop counts and two
        // slots. 6E-1405 drops out while the other two keep the reply's order.
        filter(results, Int_Onward_Flight_Filters_Activity.class, "Air India", "Emirates", "Non stop", "1 stop",
                "Morning (12:00AM-11:59AM)", "Afternoon (12:00PM-5:59PM)");
        assertEquals(Arrays.asList("EK-525", "AI-542"), flightNumbers(results));
    }

    @Test
    public void aFilterThatLeavesNoneSaysSoAndReopensTheFilterOnTheSameList() {
        openList();
        filter(results, Int_Onward_Flight_Filters_Activity.class, "Emirates", "1 stop");
        // The list is already empty when the alert arrives.
        assertEquals(0, flightNumbers(results).size());
        AlertDialog none = awaitAlert();
        assertEquals("No Flights Available for Selected Filter", message(none));
        press(none, AlertDialog.BUTTON_POSITIVE);

        // Pressing OK reopens the filter for a result, on the full list kept in SearchResultStore
        // rather than on the empty filtered one.
        Intent reopened = shadowOf(results).getNextStartedActivityForResult().intent;
        assertEquals(Int_Onward_Flight_Filters_Activity.class.getName(), reopened.getComponent().getClassName());
        assertEquals("Yes", reopened.getStringExtra("Int_Return"));
        assertEquals(3, SearchResultStore.getInstance().get(reopened.getIntExtra("bigdata:synccode", -1)).size());
        // the filter screen comes back with the choice made
        Int_Onward_Flight_Filters_Activity screen = Robolectric.buildActivity(Int_Onward_Flight_Filters_Activity.class, reopened).setup().get();
        // Box 0 of airlines is ticked and box 0 of stops is not, matching the airline-and-one-stop
        // choice just applied.
        assertEquals(true, ((android.widget.CheckBox) screen.airlinesLayout.getChildAt(0)).isChecked());
        assertEquals(false, ((android.widget.CheckBox) screen.stopsLayout.getChildAt(0)).isChecked());
    }

    @Test
    public void noFlightsSaysSoAndCloses() {
        // Swaps in an empty international reply before the screen opens, which is why plain open()
        // is used: no adapter would ever appear.
        TestServer.put("available_flights@flightType=2.json", "{\"InternationalFlights\":[]}");
        open();
        AlertDialog none = awaitAlert();
        assertEquals("No flights found for your search", message(none));
        press(none, AlertDialog.BUTTON_POSITIVE);
        // OK on this alert finishes the results screen, since there is nothing to list.
        assertTrue(results.isFinishing());
    }

    @Test
    public void aChangedFareIsOfferedAndDeclinedStaysOnTheList() {
        openList();
        clickRow(results, 1);
        AlertDialog changed = awaitAlert();
        assertEquals("The fare of this flight has changed to \u20b9 6510.0. Do you want to continue?", message(changed));
        // Declining starts nothing, so the user stays on the list.
        press(changed, AlertDialog.BUTTON_NEGATIVE);
        assertNull(shadowOf(results).getNextStartedActivity());
    }

    @Test
    public void aTimedOutRecheckOffersARetry() {
        // With neither the INT1 re-check reply nor the plain one present, the re-check ends in the
        // timeout alert; row 0 below is EK-525, key INT1.
        TestServer.remove("get_tax_details@key=INT1.json");
        TestServer.remove("get_tax_details.json");
        openList();
        clickRow(results, 0);
        AlertDialog retry = awaitAlert();
        assertEquals("Timed out! \nTry again", message(retry));
        // Restoring the stub data before pressing retry lets the second attempt reach the review.
        TestServer.reset();
        press(retry, AlertDialog.BUTTON_POSITIVE);
        TestServer.await(() -> shadowOf(results).peekNextStartedActivity() != null);
        assertEquals(International_Flight_Review.class.getName(), shadowOf(results).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFlightChosenOfflineSaysSoAndLeavesNoProgressUp() {
        openList();
        FlightScreens.offline();
        clickRow(results, 0);
        assertEquals("No internet Connection", ShadowToast.getTextOfLatestToast());
        // A dialog was put up by the click, as the non-null latest dialog shows; after the offline
        // toast it must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
