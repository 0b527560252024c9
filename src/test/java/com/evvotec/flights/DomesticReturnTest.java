/*
 * Opens the domestic return-leg results exactly as the search hands them over, with the search
 * details, the chosen onward flight and the whole availability reply as extras. It then walks the
 * screen through listing, sorting, filtering, fare re-checks and payment. setUp parses the same
 * availability JSON the stub server serves, so the onward flight passed in is the first domestic
 * onward flight of that data. The fixed screen qualifier matters because FlightScreens.rows reads
 * only the list's laid-out children.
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
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.evvotec.common.activities.SearchResultStore;
import com.evvotec.flights.pojo.DomesticReturnFlightDTO;
import com.evvotec.flights.pojo.Flights_Avalability_DTO;
import com.evvotec.paymnet_gate_ways.Travel_Booking_Activity;
import com.evvotec.utils.IntentKeys;
import com.google.gson.Gson;
import com.ipayworld.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import testsupport.TestServer;

/** The return leg of a domestic round trip, started as the search starts it, to payment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class DomesticReturnTest {

    /**
     * Rebuilt through setup() before each test, on a freshly reset stub server and a signed-in
     * user.
     */
    private Flights_Domestic_Return results;

    @Before
    public void setUp() throws IOException {
        FlightScreens.setUp("4");
        // the search's availability for HYD -> DEL, onward on the IndiGo flight
        Flights_Avalability_DTO availability = new Gson().fromJson(
                new String(Files.readAllBytes(Paths.get("stubs/backend/data/available_flights.json")), "UTF-8"),
                Flights_Avalability_DTO.class);
        // Flight type "1" matches what the search form passes to this screen for a domestic
        // search, as FlightSearchTest asserts.
        Intent intent = new Intent(FlightScreens.context(), Flights_Domestic_Return.class)
                .putExtra("selDetails", FlightScreens.search("HYD", "DEL", "1"))
                .putExtra("SelOnwardFlight", availability.getDomesticOnwardFlights().get(0))
                .putExtra("Flights_Main_DTO", availability);
        results = Robolectric.buildActivity(Flights_Domestic_Return.class, intent).setup().get();
    }

    @Test
    public void listsSortsAndBooksTheReturnLeg() throws IOException {
        // The title runs the searched cities in reverse, since this screen lists the way back.
        assertEquals("DEL -> HYD", ((TextView) results.findViewById(R.id.toolbartitle)).getText().toString());
        assertEquals(Arrays.asList("6E-2032", "AI-545", "UK-879"), flightNumbers(results));
        // The time option is tapped once through sort and again on the still-open sheet. Only
        // after the second tap is the order the reverse of the default, and the price option
        // afterwards restores the default order.
        sort(results, R.id.star_rating);
        ShadowDialog.getLatestDialog().findViewById(R.id.star_rating).performClick();
        assertEquals(Arrays.asList("UK-879", "AI-545", "6E-2032"), flightNumbers(results));
        sort(results, R.id.price);
        assertEquals(Arrays.asList("6E-2032", "AI-545", "UK-879"), flightNumbers(results));

        // the server re-checks this fare unchanged only when told the flight is non-stop
        String unchanged = new String(Files.readAllBytes(Paths.get("stubs/backend/data/get_tax_details@keyRet=DR1.json")), "UTF-8");
        // Moving the same reply to a key that also names IsNonStopFlight=true means the DR1 stub
        // the app would otherwise hit is gone, so reaching the review proves the parameter was
        // sent.
        TestServer.remove("get_tax_details@keyRet=DR1.json");
        TestServer.put("get_tax_details@keyRet=DR1&IsNonStopFlight=true.json", unchanged);
        clickRow(results, 0);
        // The re-check answers asynchronously, so the test polls until the review start is
        // recorded before taking it.
        TestServer.await(() -> shadowOf(results).peekNextStartedActivity() != null);
        Intent reviewIntent = shadowOf(results).getNextStartedActivity();
        assertEquals(Domestic_Flight_Review.class.getName(), reviewIntent.getComponent().getClassName());
        // Row 0 after the price sort is 6E-2032, whose option key is DR1.
        assertEquals("DR1", ((DomesticReturnFlightDTO) reviewIntent.getSerializableExtra("SelReturnFlight")).getOriginDestinationoptionId().getKey());

        Domestic_Flight_Review review = Robolectric.buildActivity(Domestic_Flight_Review.class, reviewIntent).setup().get();
        // The total is shown with the rupee prefix that FlightScreens.setUp stored at rate 1.
        assertEquals("Total fare : \u20b9 9250.0", ((TextView) review.findViewById(R.id.total_fare)).getText().toString());
        Intent payment = FlightScreens.pay(review);
        assertEquals(Travel_Booking_Activity.class.getName(), payment.getComponent().getClassName());
        // This path ends at Travel_Booking_Activity in wallet mode, whereas
        // InternationalReturnTest ends at Payment_Gateway_Main in gateway mode. The amount is the
        // review's total as a plain number string.
        assertEquals("3", payment.getStringExtra(IntentKeys.SERVICE_TYPE));
        assertEquals(IntentKeys.PAYMENT_MODE_WALLET, payment.getStringExtra(IntentKeys.PAYMENT_MODE));
        assertEquals("9250.0", payment.getStringExtra(IntentKeys.AMOUNT));
        assertEquals("FL260001", payment.getStringExtra(IntentKeys.REFERENCE_NO));
    }

    @Test
    public void theDepartureTimeFilterKeepsTheChosenTimesOnly() {
        // Each filter call sets every box afresh, ticked only if named, so choices do not
        // accumulate across calls; the third call ticks two time slots together and gets the union
        // of their flights.
        filter(results, Dom_Return_Flight_Filters_Activity.class, "Morning (12:00AM-11:59AM)");
        assertEquals(Arrays.asList("6E-2032"), flightNumbers(results));
        filter(results, Dom_Return_Flight_Filters_Activity.class, "Afternoon (12:00PM-5:59PM)");
        assertEquals(Arrays.asList("AI-545"), flightNumbers(results));
        filter(results, Dom_Return_Flight_Filters_Activity.class, "Morning (12:00AM-11:59AM)", "Evening (6:00PM-11:59PM)");
        assertEquals(Arrays.asList("6E-2032", "UK-879"), flightNumbers(results));
        // With all three slots ticked, adding Refundable still drops AI-545, so that box narrows
        // the list on its own, independent of the times.
        filter(results, Dom_Return_Flight_Filters_Activity.class, "Refundable", "Morning (12:00AM-11:59AM)",
                "Afternoon (12:00PM-5:59PM)", "Evening (6:00PM-11:59PM)");
        assertEquals(Arrays.asList("6E-2032", "UK-879"), flightNumbers(results));
    }

    @Test
    public void aFilterThatLeavesNoneReopensTheFilterAndClearingShowsAll() {
        // This airline and stop combination matches none of the three flights, so the screen
        // answers with an alert instead of an empty list.
        filter(results, Dom_Return_Flight_Filters_Activity.class, "Vistara", "Non stop");
        AlertDialog none = awaitAlert();
        assertEquals("No Flights Available for Selected Filter", message(none));
        press(none, AlertDialog.BUTTON_POSITIVE);

        // Pressing OK starts the filter screen again for a result. peek leaves that request queued
        // so getNextStartedActivityForResult can pair it with the screen's result below.
        Intent reopened = shadowOf(results).peekNextStartedActivityForResult().intent;
        // The full list travels through SearchResultStore under the bigdata:synccode extra, not in
        // the intent itself, and still holds all three flights after the empty filter.
        assertEquals(3, SearchResultStore.getInstance().get(reopened.getIntExtra("bigdata:synccode", -1)).size());
        Dom_Return_Flight_Filters_Activity screen = Robolectric.buildActivity(Dom_Return_Flight_Filters_Activity.class, reopened).setup().get();
        // Clearing sets the result that, once received, restores all three flights in default
        // order.
        screen.findViewById(R.id.clear_filter).performClick();
        shadowOf(results).receiveResult(shadowOf(results).getNextStartedActivityForResult().intent,
                shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(Arrays.asList("6E-2032", "AI-545", "UK-879"), flightNumbers(results));
    }

    @Test
    public void aChangedFareAcceptedGoesOnToTheReview() {
        // Row 1 is AI-545, whose stub re-check returns a different fare, so an alert asks before
        // going on.
        clickRow(results, 1);
        AlertDialog changed = awaitAlert();
        assertEquals("The fare of this flight has changed to \u20b9 6510.0. Do you want to continue?", message(changed));
        press(changed, AlertDialog.BUTTON_POSITIVE);
        Intent reviewIntent = shadowOf(results).getNextStartedActivity();
        assertEquals(Domestic_Flight_Review.class.getName(), reviewIntent.getComponent().getClassName());
        // the review gets the re-checked fare
        DomesticReturnFlightDTO flight = (DomesticReturnFlightDTO) reviewIntent.getSerializableExtra("SelReturnFlight");
        // Checked on the DTO handed to the review, so both the alert's amount and the data carried
        // forward are covered.
        assertEquals(5600.0, flight.getFareDetails().getChargeableFares().getActualBaseFare(), 0);
    }

    @Test
    public void aFlightChosenOfflineSaysSoAndLeavesNoProgressUp() {
        // Only the active network is cleared while the stub server stays up, so the toast shows
        // the app checks connectivity before making the request.
        FlightScreens.offline();
        clickRow(results, 0);
        assertEquals("No internet Connection", ShadowToast.getTextOfLatestToast());
        // A dialog was put up by the click, since getLatestDialog is not null here; it must be
        // dismissed again after the offline toast rather than left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
