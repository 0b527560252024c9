/*
 * Tests the domestic cab list, Dom_Available_Cabs_Activity, opened with a Selection_details_DTO in
 * the form the domestic search sends. It covers the list the server returns, the sort dialog, the
 * name search and the per-row car count, and the intent that opens the review. It also covers the
 * round trip through Dom_Cab_Filters_Activity and what happens when the server returns no cabs or
 * no reply. Each test resets TestServer and sets the rupee at rate 1, so amounts show as the
 * server sends them. open waits until the progress layout is gone before the list is read.
 */
package com.evvotec.cabs.domestic;

import static com.evvotec.cabs.CabScreens.idle;
import static com.evvotec.cabs.CabScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvotec.cabs.CabScreens;
import com.evvotec.cabs.domestic.pojo.Selection_details_DTO;
import com.evvotec.cabs.international.pojo.AvailableCabsDTO;
import com.evvotec.cabs.international.pojo.CabsMainDTO;
import com.evvotec.cabs.international.pojo.Filter_details_DTO;
import com.google.gson.Gson;
import com.ipayworld.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import testsupport.TestServer;

/** The domestic cab list, its sort, search, car-count picker and filter screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class DomesticListTest {

    /**
     * Both fields are set by open; list is the screen's cab RecyclerView.
     */
    private Dom_Available_Cabs_Activity screen;
    private RecyclerView list;

    @Before
    public void setUp() {
        TestServer.reset();
        // At rate 1 a server price of 2450 shows unchanged, as the rupee sign followed by 2450.0.
        CabScreens.currency("INR", "1", "\u20b9 ");
    }

    /** The search as the domestic form sends it (outstation, one way). */
    static Selection_details_DTO search() {
        Selection_details_DTO search = new Selection_details_DTO();
        search.setFrom_city_id(101);
        search.setFrom_city("Hyderabad");
        search.setTo_city_id(107);
        search.setTo_city("Vijayawada");
        search.setPick_up_date("10-05-2030");
        search.setPick_up_time("10:15AM");
        search.setNo_of_days("1");
        search.setTravel_type("1");
        search.setTrip_type("1");
        return search;
    }

    private void open() {
        open(search());
    }

    private void open(Selection_details_DTO search) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Dom_Available_Cabs_Activity.class)
                .putExtra("sel_deatils", search);
        screen = Robolectric.buildActivity(Dom_Available_Cabs_Activity.class, intent).setup().get();
        list = screen.findViewById(R.id.cabsView);
        // The progress layout hides once the fetch ends, whether or not it returned cabs, so the
        // failed-fetch test can use open too.
        TestServer.await(() -> screen.findViewById(R.id.progress_bar_layout).getVisibility() == View.GONE);
    }

    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void alertOk(String message) {
        // Checks the latest alert's message, then taps its positive button and runs whatever that
        // posts.
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void listSortsSearchesAndPricesTheCarCountThenOpensTheReview() {
        open();
        // The toolbar title joins the search's from and to cities.
        assertEquals("Hyderabad -> Vijayawada", CabScreens.text(screen, R.id.toolbartitle));
        // This is the order before any sort is chosen.
        assertEquals(Arrays.asList("Toyota Innova", "Swift Dzire", "Tempo Traveller", "Toyota Etios"), rows(list, R.id.carName));
        // seats sort as numbers; a second tap on price sorts it descending
        screen.findViewById(R.id.sort).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.star_rating).performClick();
        assertEquals(Arrays.asList("Swift Dzire", "Toyota Etios", "Toyota Innova", "Tempo Traveller"), rows(list, R.id.carName));
        // The first price tap sorts ascending and the second reverses it, so the dearest cab,
        // Tempo Traveller, comes first.
        ShadowDialog.getLatestDialog().findViewById(R.id.price).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.price).performClick();
        assertEquals(Arrays.asList("Tempo Traveller", "Toyota Innova", "Toyota Etios", "Swift Dzire"), rows(list, R.id.carName));
        // The sort dialog stays open across the taps, so it is dismissed before the search box is
        // used.
        ShadowDialog.getLatestDialog().dismiss();

        ((SearchView) screen.findViewById(R.id.searchCabsView)).setQuery("toy", false);
        // The query toy matches case-insensitively and keeps the two Toyota cabs in their current
        // descending order.
        TestServer.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("Toyota Innova", "Toyota Etios"), rows(list, R.id.carName));

        // three Etios: the row is priced on the net amount, 2450 x 3
        row(1).findViewById(R.id.no_of_car).performClick();
        ListView counts = ShadowDialog.getLatestDialog().findViewById(R.id.select_city_pilg_bs);
        // performItemClick at position 2 chooses the third entry of the count list, for the Etios
        // now in row 1 of the filtered list.
        counts.performItemClick(counts.getAdapter().getView(2, null, counts), 2, 2);
        assertEquals("\u20b9 7350.0", ((TextView) row(1).findViewById(R.id.carAmount)).getText().toString());

        row(1).performClick();
        // Tapping the row starts the review with the cab, the chosen count as a string, the row's
        // total and the original search.
        Intent review = shadowOf(screen).getNextStartedActivity();
        assertEquals(Dom_Cab_Review_Activity.class.getName(), review.getComponent().getClassName());
        assertEquals("Toyota Etios", ((AvailableCabsDTO) review.getSerializableExtra("SelCab")).getName());
        assertEquals("3", review.getStringExtra("no_of_cars"));
        assertEquals(7350.0, review.getDoubleExtra("Total_fare", 0), 0.001);
        assertEquals("Vijayawada", ((Selection_details_DTO) review.getSerializableExtra("selDetails")).getTo_city());
    }

    @Test
    public void aTransferSearchSendsItsPlacesWhole() {
        Selection_details_DTO transfer = search();
        // A transfer has no destination city; its places are free text, one of them containing a
        // '#' and spaces.
        transfer.setTo_city(null);
        transfer.setTo_city_id(0);
        transfer.setTravel_type("3");
        transfer.setTrip_type("6");
        transfer.setPickup_location("Rajiv Gandhi International Airport");
        transfer.setDrop_location("Plot #42, Hitech City");
        // the server has a cab for the drop location as the user chose it
        CabsMainDTO reply = new CabsMainDTO();
        // The reply holds only cab 3 of the usual list and is registered under a key with the drop
        // location in full. Seeing the single Etios row therefore shows the request carried that
        // location unaltered.
        reply.setAvailableCabs(new ArrayList<>(Collections.singletonList(CabScreens.cab("get_available_cabs@cabType=1.json", 3))));
        TestServer.put("get_available_cabs@cabType=1&droplocation=Plot #42, Hitech City.json", new Gson().toJson(reply));
        open(transfer);
        assertEquals(Collections.singletonList("Toyota Etios"), rows(list, R.id.carName));
    }

    @Test
    public void filterScreenNarrowsByNameSeatsAndPrice() {
        open();
        // The filter button starts the filter screen, which is built from the recorded intent; its
        // result is later handed back to the list.
        screen.findViewById(R.id.filter).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        Dom_Cab_Filters_Activity filters = Robolectric.buildActivity(Dom_Cab_Filters_Activity.class, started).setup().get();
        LinearLayout carNames = filters.findViewById(R.id.car_name_layout);
        LinearLayout seats = filters.findViewById(R.id.seating_capacity);
        // The filter screen builds one checkbox per car name and one per distinct seat count
        // (three here), and shows the price range of the listed cabs.
        assertEquals("Swift Dzire", ((CheckBox) carNames.getChildAt(0)).getText().toString());
        assertEquals(3, seats.getChildCount());
        assertEquals("\u20b9 2450.0", CabScreens.text(filters, R.id.price_min_value));
        assertEquals("\u20b9 6200.0", CabScreens.text(filters, R.id.price_max_value));

        // Children 2 and 3 are the Etios and the Innova, as the name list in the result confirms.
        carNames.getChildAt(2).performClick();
        carNames.getChildAt(3).performClick();
        // a box ticked and unticked again leaves nothing of it in the filter
        carNames.getChildAt(1).performClick();
        carNames.getChildAt(1).performClick();
        // Seat 4 is ticked once and seat 7 is ticked twice, so only 4 stays selected.
        for (String seat : new String[] {"4", "7", "7"})
            for (int i = 0; i < seats.getChildCount(); i++)
                if (((CheckBox) seats.getChildAt(i)).getText().toString().equals(seat))
                    seats.getChildAt(i).performClick();
        filters.findViewById(R.id.Apply).performClick();
        Intent result = shadowOf(filters).getResultIntent();
        Filter_details_DTO chosen = (Filter_details_DTO) result.getSerializableExtra("Filteredlist");
        assertEquals(Arrays.asList("Toyota Etios", "Toyota Innova"), chosen.getCar_Name());
        assertFalse(chosen.getFilter_Array().get(0).containsValue("Tempo Traveller"));
        assertFalse(chosen.getFilter_Array().get(0).containsValue("7"));
        // The price range is untouched, so the maximum rate stays at the list's top of 6200.
        assertEquals(6200, chosen.getMax_Rate());
        shadowOf(screen).receiveResult(started, shadowOf(filters).getResultCode(), result);
        // Of the two names chosen, only the Etios passes the seat filter, and the toast counts one
        // cab.
        assertEquals("1 Cabs Found", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("Toyota Etios"), rows(list, R.id.carName));

        // a price range no cab falls in: the alert's OK opens the filter screen again, afresh
        chosen = new Filter_details_DTO();
        // A range of 1 to 2 with an empty filter map matches no cab; it is delivered with Filter
        // true, in the form the filter screen replies.
        chosen.setMin_Rate(1);
        chosen.setMax_Rate(2);
        chosen.setFilter_Array(new ArrayList<>(Collections.singletonList(new HashMap<String, String>())));
        shadowOf(screen).receiveResult(started, 1, new Intent().putExtra("Filter", true).putExtra("Filteredlist", chosen));
        // The list is emptied before the alert is answered.
        assertEquals(0, list.getAdapter().getItemCount());
        alertOk("No Cabs Available for Selected Filter");
        started = shadowOf(screen).getNextStartedActivity();
        assertEquals(Dom_Cab_Filters_Activity.class.getName(), started.getComponent().getClassName());
        // The reopened filter screen gets no earlier selection, so it starts afresh.
        assertNull(started.getSerializableExtra("Filteredlist"));

        // Clear fetches the cabs again
        shadowOf(screen).receiveResult(started, 1, new Intent().putExtra("Filter", false));
        TestServer.await(() -> list.getAdapter().getItemCount() == 4);
    }

    @Test
    public void noCabsEndsTheScreenAndAFailedFetchLeavesItEmpty() {
        // An empty AvailableCabs array with status 1 is a reply with no cabs, and the screen ends
        // after its alert.
        TestServer.put("get_available_cabs@cabType=1.json", "{\"ResponseStatus\":1,\"AvailableCabs\":[]}");
        open();
        alertOk("No Cabs Available");
        assertTrue(screen.isFinishing());

        // With no reply at all the adapter is never set, the sort and filter bar stays hidden and
        // the screen stays open.
        TestServer.remove("get_available_cabs@cabType=1.json");
        open();
        assertNull(list.getAdapter());
        assertEquals(View.GONE, screen.findViewById(R.id.sort_filter_layout).getVisibility());
        assertFalse(screen.isFinishing());
    }
}
