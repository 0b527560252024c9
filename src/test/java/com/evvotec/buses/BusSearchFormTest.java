/*
 * Drives the bus search form under Robolectric. Each test builds Buses_MainActivity and picks
 * cities by starting the SearchCityBus picker and handing its result back to the form. Dates are
 * set through the form's DatePickerDialog callback, and the test checks the JourneyDetailsDTO that
 * the search button puts into the Bus_Search_Activity intent. setUp calls TestServer.reset before
 * every test, so a reply one test removes or replaces does not carry into the next. The form only
 * learns a city through a delivered result, so pickCity must return before the form's texts or the
 * search are read.
 */
package com.evvotec.buses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvotec.buses.pojo.JourneyDetailsDTO;
import com.ipayworld.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import testsupport.TestServer;

/** The bus search form with its city picker. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class BusSearchFormTest {

    /**
     * Built fresh in setUp; every helper clicks and reads views on this one instance.
     */
    private Buses_MainActivity form;

    @Before
    public void setUp() {
        TestServer.reset();
        // setup() takes the activity through create, start and resume, so its views are laid out
        // and clickable when a test begins.
        form = Robolectric.buildActivity(Buses_MainActivity.class).setup().get();
    }

    private void click(int id) {
        form.findViewById(id).performClick();
        // Clicks may post work to the main looper, such as starting activities or showing dialogs;
        // idling runs that work so the test sees the outcome at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    /**
     * Formats today plus offset days as dd-MM-yyyy, the form's date text. Locale.US keeps the
     * digits the same whatever the default locale is. For example, day(45) is the upper bound the
     * onward picker must show.
     */
    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, offset);
        return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(calendar.getTime());
    }

    /** Opens the picker for one side, picks the city (by search when query is not empty), and hands the result back. */
    private void pickCity(int side, String query, String city) {
        click(side);
        // The picker is not started for real: its intent is taken from the shadow's record and
        // used to build the picker by hand.
        Intent request = shadowOf(form).getNextStartedActivity();
        assertEquals(SearchCityBus.class.getName(), request.getComponent().getClassName());
        SearchCityBus picker = Robolectric.buildActivity(SearchCityBus.class, request).setup().get();
        ListView all = picker.findViewById(R.id.city_list);
        // Waits through TestServer.await until the full city list holds all six cities before any
        // row is read or any query typed.
        TestServer.await(() -> all.getAdapter().getCount() == 6);
        View row = null;
        if (query.isEmpty()) {
            // Without a query, every adapter row is inflated and the last row whose location text
            // equals city is kept.
            for (int i = 0; i < all.getCount(); i++) {
                View candidate = all.getAdapter().getView(i, null, all);
                if (((TextView) candidate.findViewById(R.id.location)).getText().toString().equals(city))
                    row = candidate;
            }
        } else {
            ((SearchView) picker.findViewById(R.id.search_city)).setQuery(query, false);
            RecyclerView matches = picker.findViewById(R.id.filter_list);
            // A query must narrow the results to exactly one city, shown in a separate
            // RecyclerView while the full list is hidden.
            TestServer.await(() -> matches.getAdapter().getItemCount() == 1);
            assertEquals(View.GONE, all.getVisibility());
            // A RecyclerView only creates view holders when it is laid out, so it is measured and
            // laid out by hand before position 0 is fetched.
            matches.measure(0, 0);
            matches.layout(0, 0, 800, 800);
            row = matches.findViewHolderForAdapterPosition(0).itemView;
            assertEquals(city, ((TextView) row.findViewById(R.id.location)).getText().toString());
        }
        row.performClick();
        ShadowActivity picked = shadowOf(picker);
        // Tapping a row sets the result and finishes the picker; its code and intent are then
        // delivered to the form the way onActivityResult would get them.
        assertTrue(picker.isFinishing());
        shadowOf(form).receiveResult(request, picked.getResultCode(), picked.getResultIntent());
    }

    @Test
    public void formPicksCitiesAndDatesAndStartsTheSearch() {
        // Hyderabad is found by scanning the full list and Bangalore by the query BANG, so both
        // branches of pickCity run.
        pickCity(R.id.FROM, "", "Hyderabad");
        pickCity(R.id.TO, "BANG", "Bangalore");
        assertEquals("Hyderabad", text(R.id.FROM));
        assertEquals("Bangalore", text(R.id.TO));

        // Two flips swap the cities and then swap them back, so the later search still runs from
        // Hyderabad.
        click(R.id.FLIP);
        assertEquals("Bangalore", text(R.id.FROM));
        assertEquals("Hyderabad", text(R.id.TO));
        click(R.id.FLIP);

        // round trip (the default): today and tomorrow; the onward date opens the return picker
        assertEquals(day(0), text(R.id.departonNameBus));
        assertEquals(day(1), text(R.id.ArrivalNameBus));
        // Tapping the onward date opens a picker bounded from today to 45 days ahead.
        click(R.id.departLayoutBus);
        DatePickerDialog picker = (DatePickerDialog) form.getFragmentManager().findFragmentByTag("DatePickerDialog");
        assertEquals(day(0), new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(picker.getMinDate().getTime()));
        assertEquals(day(45), new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(picker.getMaxDate().getTime()));
        Calendar onward = Calendar.getInstance();
        onward.add(Calendar.DAY_OF_YEAR, 3);
        // onDateSet is called directly with the picked fields, as the dialog would call it on
        // confirm.
        form.onDateSet(picker, onward.get(Calendar.YEAR), onward.get(Calendar.MONTH), onward.get(Calendar.DAY_OF_MONTH));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(day(3), text(R.id.departonNameBus));
        // Moving the onward date to day 3 pushes the return date to day 4, one day later.
        assertEquals(day(4), text(R.id.ArrivalNameBus));
        // The return picker is looked up by the same tag, so this finds the newest dialog the form
        // showed; its minimum is the new onward date.
        DatePickerDialog returnPicker = (DatePickerDialog) form.getFragmentManager().findFragmentByTag("DatePickerDialog");
        assertEquals(day(3), new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(returnPicker.getMinDate().getTime()));
        Calendar back = Calendar.getInstance();
        back.add(Calendar.DAY_OF_YEAR, 6);
        form.onDateSet(returnPicker, back.get(Calendar.YEAR), back.get(Calendar.MONTH), back.get(Calendar.DAY_OF_MONTH));
        assertEquals(day(6), text(R.id.ArrivalNameBus));

        click(R.id.search);
        Intent results = shadowOf(form).getNextStartedActivity();
        assertEquals(Bus_Search_Activity.class.getName(), results.getComponent().getClassName());
        JourneyDetailsDTO journey = (JourneyDetailsDTO) results.getSerializableExtra("JourneyDetails");
        // Source and destination carry the picked cities' IDs; the names appear only in the title.
        assertEquals("1", journey.getSOURCE_ID());
        assertEquals("2", journey.getDESTINATION_ID());
        assertEquals(day(3), journey.getJourneyDate());
        assertEquals(day(6), journey.getPassengerRETURN_DATE());
        assertEquals("Yes", journey.getPassengerIsReturnselected());
        assertEquals("No", journey.getIsReturnYes());
        assertEquals("Hyderabad To Bangalore", journey.getTITLE_BAR());

        // one way: no return date
        click(R.id.oneway);
        // In one-way mode the return row is hidden, and the search sends no return date with the
        // return flag set to No.
        assertEquals(View.GONE, form.findViewById(R.id.toLinearLayoutBus).getVisibility());
        click(R.id.search);
        journey = (JourneyDetailsDTO) shadowOf(form).getNextStartedActivity().getSerializableExtra("JourneyDetails");
        assertNull(journey.getPassengerRETURN_DATE());
        assertEquals("No", journey.getPassengerIsReturnselected());

        // flipped, the search carries the flipped route's title
        click(R.id.FLIP);
        click(R.id.search);
        journey = (JourneyDetailsDTO) shadowOf(form).getNextStartedActivity().getSerializableExtra("JourneyDetails");
        // After the flip, both the source ID and the title follow the swapped cities.
        assertEquals("2", journey.getSOURCE_ID());
        assertEquals("Bangalore To Hyderabad", journey.getTITLE_BAR());
    }

    @Test
    public void searchNeedsTwoDifferentCities() {
        // With no city picked the origin is checked first; this test never starts a search, as the
        // final null check confirms.
        click(R.id.search);
        assertEquals("Please enter origin city", ShadowToast.getTextOfLatestToast());
        click(R.id.FLIP);
        // Flipping with nothing picked leaves the FROM field on its Origin placeholder.
        assertEquals("Origin", text(R.id.FROM));

        pickCity(R.id.FROM, "", "Chennai");
        click(R.id.search);
        assertEquals("Please enter Destination city", ShadowToast.getTextOfLatestToast());

        // The query chen matches Chennai again, so both sides hold the same city and the same-city
        // check fires.
        pickCity(R.id.TO, "chen", "Chennai");
        click(R.id.search);
        assertEquals("Origin and Destination Can't be same", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void cityPickerWithoutAReplySaysSo() {
        // With the cities reply removed the picker gets no data, shows a toast and leaves its list
        // empty.
        TestServer.remove("get_bus_cities.json");
        // The picker is built directly with SourceCity false instead of being opened from the
        // form.
        Activity picker = Robolectric.buildActivity(SearchCityBus.class,
                new Intent().putExtra("SourceCity", false)).setup().get();
        TestServer.await(() -> "No data received".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ListView) picker.findViewById(R.id.city_list)).getCount());
    }
}
