/*
 * Builds the search form as the app's entry points open it and waits for the city spinners to fill
 * from the stub server. Tests then set spinner positions and the domestic or international choice,
 * and check what the search button starts. Left at its defaults, the form searches a HYD to DEL
 * domestic round trip. That search first offers the onward flights in an alert and then opens the
 * return-leg screen.
 */
package com.evvotec.flights;

import static com.evvotec.flights.FlightScreens.awaitAlert;
import static com.evvotec.flights.FlightScreens.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.evvotec.flights.pojo.DomesticOnwardFlightDTO;
import com.evvotec.flights.pojo.Flights_Avalability_DTO;
import com.evvotec.flights.pojo.SelectedFlightDetailsDTO;
import com.ipayworld.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestServer;

/** The search form, opened with no extras as the home tile and the drawer do. */
@RunWith(RobolectricTestRunner.class)
public class FlightSearchTest {

    private Flights_Search_Activity search;

    @Before
    public void setUp() {
        FlightScreens.setUp("6");
        search = Robolectric.buildActivity(Flights_Search_Activity.class, new Intent()).setup().get();
        Spinner from = search.findViewById(R.id.from_city);
        // The spinners get an adapter only once the city list arrives, so no position can be
        // chosen before this.
        TestServer.await(() -> from.getAdapter() != null);
    }

    private void choose(int spinner, int position) {
        ((Spinner) search.findViewById(spinner)).setSelection(position);
    }

    @Test
    public void internationalRoundTripOpensTheInternationalResults() {
        choose(R.id.to_city, 3);
        ((RadioButton) search.findViewById(R.id.international)).setChecked(true);
        choose(R.id.adults, 1);
        choose(R.id.children, 1);
        choose(R.id.travel_class, 2);
        search.findViewById(R.id.search_flights).performClick();

        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(Flights_International_Return.class.getName(), results.getComponent().getClassName());
        SelectedFlightDetailsDTO details = (SelectedFlightDetailsDTO) results.getSerializableExtra("selDetails");
        assertEquals("HYD", details.getFrom_City_ID());
        assertEquals("Dubai", details.getTo_City_Name());
        assertEquals("Dubai, Dubai International Airport", details.getTo_City_Full_Name());
        assertEquals("2", details.getTrip_Type());
        assertEquals("2", details.getFlight_Type());
        assertEquals(2, details.getadult_count());
        assertEquals(1, details.getchild_count());
        assertEquals(0, details.getinfant_count());
        assertEquals("B", details.getClass_type_value());
        // a week ahead, back a week later
        assertEquals(details.getOnward_date().length(), 10);
        // LocalDate.parse fails the test unless the onward date is ISO year-month-day, and the
        // return must be exactly seven days after it.
        assertEquals(java.time.LocalDate.parse(details.getOnward_date()).plusDays(7).toString(), details.getReturn_date());
    }

    @Test
    public void domesticRoundTripChoosesTheOnwardFlightThenOpensTheReturnLeg() {
        search.findViewById(R.id.search_flights).performClick();
        // The domestic onward flights come back as items of an alert list, each item holding the
        // flight and times with the fare on a second line.
        AlertDialog onward = awaitAlert();
        assertEquals(2, onward.getListView().getCount());
        assertEquals("IndiGo 6E-2031  06:00 HYD - 08:10 DEL  Non stop\n\u20b9 4750.0", onward.getListView().getItemAtPosition(0));
        // Picking item 1 makes DO2 the onward flight passed on, while the whole availability
        // reply, with its three return flights, travels along too.
        shadowOf(onward).clickOnItem(1);

        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(Flights_Domestic_Return.class.getName(), results.getComponent().getClassName());
        assertEquals("DEL", ((SelectedFlightDetailsDTO) results.getSerializableExtra("selDetails")).getTo_City_ID());
        assertEquals("1", ((SelectedFlightDetailsDTO) results.getSerializableExtra("selDetails")).getFlight_Type());
        assertEquals("DO2", ((DomesticOnwardFlightDTO) results.getSerializableExtra("SelOnwardFlight")).getOriginDestinationoptionId().getKey());
        assertEquals(3, ((Flights_Avalability_DTO) results.getSerializableExtra("Flights_Main_DTO")).getDomesticReturnFlights().size());
    }

    @Test
    public void aSearchNoScreenTakesGoesNowhere() {
        // Both lists empty counts as no result, so the form alerts instead of opening a screen.
        TestServer.put("available_flights.json", "{\"DomesticOnwardFlights\":[],\"DomesticReturnFlights\":[]}");
        search.findViewById(R.id.search_flights).performClick();
        assertEquals("No flights found for your search", message(awaitAlert()));

        // Destination position 0 is the same city as the origin, so the form refuses with a toast.
        choose(R.id.to_city, 0);
        search.findViewById(R.id.search_flights).performClick();
        assertEquals("From and To cities must differ", ShadowToast.getTextOfLatestToast());
        // Neither the empty search nor the same-city one started any screen.
        assertNull(shadowOf(search).getNextStartedActivity());
    }
}
