/*
 * Drives the bus results screen with the test server's buses: the list, the sort sheet, the filter
 * screen and the alerts for an empty or missing reply. journey, results and rows are package-level
 * so BusBookingTest can reuse them to reach the seat screens. Sorting and filtering go through
 * dialogs and activity results, so each helper idles the main looper after acting, letting the
 * list update before the next assertion reads it.
 */
package com.evvotec.buses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvotec.buses.pojo.AvailableBusesDTO;
import com.evvotec.buses.pojo.Bus_Fliter_Data_DTO;
import com.evvotec.buses.pojo.JourneyDetailsDTO;
import com.ipayworld.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import testsupport.TestServer;

/** The bus results with their sort and filter screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class BusResultsTest {

    @Before
    public void setUp() {
        // Tests below replace and remove served files, so each starts from a reset server.
        TestServer.reset();
    }

    /** The journey as the search form sends it (a return date on a round trip). */
    static JourneyDetailsDTO journey(String returnDate) {
        JourneyDetailsDTO journey = new JourneyDetailsDTO();
        journey.setJourneyDate("15-01-2030");
        journey.setSOURCE_ID("1");
        journey.setDESTINATION_ID("2");
        journey.setTITLE_BAR("Hyderabad To Bangalore");
        // A non-null return date marks a round trip; IsReturnYes stays No, so the onward leg is
        // listed, and a caller sets it to Yes for the return leg.
        journey.setPassengerRETURN_DATE(returnDate);
        journey.setFROMNAME("Hyderabad");
        journey.setTONAME("Bangalore");
        journey.setPassengerIsReturnselected(returnDate == null ? "No" : "Yes");
        journey.setIsReturnYes("No");
        return journey;
    }

    static Bus_Search_Activity results(Intent intent, int buses) {
        Bus_Search_Activity results = Robolectric.buildActivity(Bus_Search_Activity.class, intent).setup().get();
        RecyclerView list = results.findViewById(R.id.search_list);
        // The buses load from the server after setup, so this waits until the adapter exists and
        // holds the expected count.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == buses);
        return results;
    }

    /** The bound row of each bus, in list order. */
    static List<View> rows(Bus_Search_Activity results) {
        RecyclerView list = results.findViewById(R.id.search_list);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Rows are made by creating and binding a fresh holder for each position instead of
            // reading the RecyclerView's children, so every bus gets a row whether or not it was
            // laid out; view type 0 is used for all of them.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    private static List<String> operators(Bus_Search_Activity results) {
        List<String> names = new ArrayList<>();
        for (View row : rows(results))
            names.add(((TextView) row.findViewById(R.id.Travels)).getText().toString());
        return names;
    }

    private static void sortBy(Bus_Search_Activity results, int key) {
        results.findViewById(R.id.sort).performClick();
        // Once the sort button is tapped, the sort sheet is the latest dialog.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(key).performClick();
        // Dismissing the sheet and idling the main looper lets the list show the new order before
        // operators reads it.
        sheet.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void okOnLatestAlert() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs what the Ok tap queued, such as finishing the screen or starting the filter
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void resultsListTheBusesAndSortThemBothWays() {
        Bus_Search_Activity results = results(new Intent().putExtra("JourneyDetails", journey(null)), 3);
        assertEquals("3 Buses found", ShadowToast.getTextOfLatestToast());
        assertEquals("Hyderabad > Bangalore", ((TextView) results.findViewById(R.id.toolbartitle)).getText().toString());
        assertEquals(View.VISIBLE, results.findViewById(R.id.sort_filter_layout).getVisibility());
        View first = rows(results).get(0);
        // A bus with two fares shows both, separated by a slash.
        assertEquals("\u20b9525/630", ((TextView) first.findViewById(R.id.NetFares)).getText().toString());
        // The third bus in the initial order is sold out.
        assertEquals("Sold Out", ((TextView) rows(results).get(2).findViewById(R.id.BusSeats)).getText().toString());

        // A key starts ascending and each further tap on the same key reverses it.
        sortBy(results, R.id.Operator);
        assertEquals(Arrays.asList("Kaveri Travels", "Orange Travels", "SRS Travels"), operators(results));
        sortBy(results, R.id.Operator);
        assertEquals(Arrays.asList("SRS Travels", "Orange Travels", "Kaveri Travels"), operators(results));
        sortBy(results, R.id.Time);
        assertEquals(Arrays.asList("Kaveri Travels", "Orange Travels", "SRS Travels"), operators(results));
        sortBy(results, R.id.Time);
        assertEquals(Arrays.asList("SRS Travels", "Orange Travels", "Kaveri Travels"), operators(results));
        // after another key the operator sort starts ascending again
        sortBy(results, R.id.Operator);
        assertEquals(Arrays.asList("Kaveri Travels", "Orange Travels", "SRS Travels"), operators(results));
        sortBy(results, R.id.Price);
        // Price ascending puts the cheapest bus first, and the second tap reverses that.
        assertEquals(Arrays.asList("Kaveri Travels", "SRS Travels", "Orange Travels"), operators(results));
        sortBy(results, R.id.Price);
        assertEquals(Arrays.asList("Orange Travels", "SRS Travels", "Kaveri Travels"), operators(results));
        sortBy(results, R.id.Operator);
        assertEquals(Arrays.asList("Kaveri Travels", "Orange Travels", "SRS Travels"), operators(results));

        // After the final operator sort, the second row's bus is the one whose id reaches the seat
        // screen in the SelBuses extra.
        rows(results).get(1).performClick();
        Intent seats = shadowOf(results).getNextStartedActivity();
        assertEquals(SelectSeatActivity.class.getName(), seats.getComponent().getClassName());
        assertEquals("ORG-101", ((AvailableBusesDTO) seats.getSerializableExtra("SelBuses")).getId());
    }

    @Test
    public void returnLegListsTheReturnBuses() {
        JourneyDetailsDTO journey = journey("18-01-2030");
        // IsReturnYes set to Yes lists the return leg: the route title is reversed and the return
        // date is shown.
        journey.setIsReturnYes("Yes");
        Bus_Search_Activity results = results(new Intent().putExtra("JourneyDetails", journey), 1);
        assertEquals("Bangalore > Hyderabad", ((TextView) results.findViewById(R.id.toolbartitle)).getText().toString());
        assertEquals("18-01-2030", ((TextView) results.findViewById(R.id.date_of_journey)).getText().toString());
        assertEquals("1 Bus found", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Orange Travels"), operators(results));
    }

    /** Opens the filter screen from the results, runs what to do on it, and hands its result back. */
    private static FilterActivity filter(Bus_Search_Activity results, Intent request) {
        // Only checks that the intent targets the filter screen and builds that screen from it;
        // finishFilter is what hands the screen's result back to the results.
        assertEquals(FilterActivity.class.getName(), request.getComponent().getClassName());
        return Robolectric.buildActivity(FilterActivity.class, request).setup().get();
    }

    private static void tick(FilterActivity filter, int layout, String label) {
        LinearLayout boxes = filter.findViewById(layout);
        for (int i = 0; i < boxes.getChildCount(); i++) {
            CheckBox box = (CheckBox) boxes.getChildAt(i);
            // Labels are matched exactly and each click toggles the box, so ticking one label
            // twice leaves it unticked.
            if (box.getText().toString().equals(label))
                box.performClick();
        }
    }

    private static void finishFilter(Bus_Search_Activity results, Intent request, FilterActivity filter, int button) {
        filter.findViewById(button).performClick();
        assertTrue(filter.isFinishing());
        // Robolectric does not carry a result between separately built activities, so it is
        // delivered with the original request, then the looper is idled so the list redraws.
        shadowOf(results).receiveResult(request, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void filterScreenChoicesNarrowTheResultsAndClearRestoresThem() {
        Bus_Search_Activity results = results(new Intent().putExtra("JourneyDetails", journey(null)), 3);

        results.findViewById(R.id.filter).performClick();
        Intent request = shadowOf(results).getNextStartedActivity();
        FilterActivity filter = filter(results, request);
        // Three operator boxes and three boarding boxes are offered for the three buses.
        assertEquals(3, ((LinearLayout) filter.findViewById(R.id.check_box_operator_layout)).getChildCount());
        assertEquals(3, ((LinearLayout) filter.findViewById(R.id.check_box_boarding_layout)).getChildCount());
        filter.findViewById(R.id.ac_lyt).performClick();
        filter.findViewById(R.id.sleeper_lyt).performClick();
        tick(filter, R.id.check_box_boarding_layout, "Ameerpet");
        // AC, sleeper and one boarding point together leave a single bus.
        finishFilter(results, request, filter, R.id.Apply);
        assertEquals(Arrays.asList("Orange Travels"), operators(results));
        assertEquals("1 Bus found", ShadowToast.getTextOfLatestToast());

        // the applied filters come back to the filter screen; non-AC leaves no bus
        results.findViewById(R.id.filter).performClick();
        request = shadowOf(results).getNextStartedActivity();
        Bus_Fliter_Data_DTO applied = (Bus_Fliter_Data_DTO) request.getSerializableExtra("filters");
        // The applied bus type choices travel back to the filter screen in the filters extra, here
        // as a single entry.
        assertEquals(Arrays.asList("2"), applied.getBusType());
        filter = filter(results, request);
        // Adding non-AC on top of the applied choices matches no bus, so the list empties and an
        // alert says why.
        filter.findViewById(R.id.non_ac_lyt).performClick();
        finishFilter(results, request, filter, R.id.Apply);
        assertEquals(0, rows(results).size());
        assertEquals("No buses match the chosen filters", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Ok reopens the filter screen over the whole list; clearing there fetches the buses again
        okOnLatestAlert();
        request = shadowOf(results).getNextStartedActivity();
        filter = filter(results, request);
        // All three operators are offered again, although the list showed none.
        assertEquals(3, ((LinearLayout) filter.findViewById(R.id.check_box_operator_layout)).getChildCount());
        finishFilter(results, request, filter, R.id.Clear_filter);
        // Clearing fetches from the server again, so the rows are awaited rather than read at
        // once.
        TestServer.await(() -> rows(results).size() == 3);
    }

    @Test
    public void untickedOperatorAndBoardingPointLeaveTheAppliedFilters() {
        Bus_Search_Activity results = results(new Intent().putExtra("JourneyDetails", journey(null)), 3);
        results.findViewById(R.id.filter).performClick();
        Intent request = shadowOf(results).getNextStartedActivity();
        FilterActivity filter = filter(results, request);
        // a second tap unticks
        for (int tap = 0; tap < 2; tap++) {
            tick(filter, R.id.check_box_operator_layout, "Orange Travels");
            tick(filter, R.id.check_box_boarding_layout, "Ameerpet");
        }
        finishFilter(results, request, filter, R.id.Apply);
        // A box ticked and then unticked leaves no filter, so all three buses stay.
        assertEquals(3, rows(results).size());

        results.findViewById(R.id.filter).performClick();
        Bus_Fliter_Data_DTO applied = (Bus_Fliter_Data_DTO) shadowOf(results).getNextStartedActivity().getSerializableExtra("filters");
        // After the untick, the first entry of the applied filters is an empty map.
        assertEquals(new HashMap<String, String>(), applied.getFilter_Array().get(0));
    }

    @Test
    public void noBusesOrNoReplyCloseTheResults() {
        // A reply with an empty trip list and status 200 counts as no buses: an alert is shown and
        // the sort and filter bar is hidden.
        TestServer.put("available_buses.json", "{\"AvailableTrips\":[],\"Message\":\"No Buses\",\"ResponseStatus\":200}");
        Bus_Search_Activity results = Robolectric.buildActivity(Bus_Search_Activity.class,
                new Intent().putExtra("JourneyDetails", journey(null))).setup().get();
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("No buses found for this route and date",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(View.GONE, results.findViewById(R.id.sort_filter_layout).getVisibility());
        okOnLatestAlert();
        assertTrue(results.isFinishing());

        // Clearing the recorded alerts keeps the next await from returning at once on the first
        // alert.
        ShadowAlertDialog.reset();
        TestServer.remove("available_buses.json");
        results = Robolectric.buildActivity(Bus_Search_Activity.class,
                new Intent().putExtra("JourneyDetails", journey(null))).setup().get();
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // With the file removed the screen shows No data received, hides its progress bar and
        // finishes on Ok, and the sort and filter bar is never shown.
        assertEquals("No data received", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(View.GONE, results.findViewById(R.id.progress_bar_layout).getVisibility());
        okOnLatestAlert();
        assertTrue(results.isFinishing());
        assertFalse(results.findViewById(R.id.sort_filter_layout).isShown());
    }
}
