/*
 * Tests the international search screen, its city picker, the cabs list with its sort dialog and
 * filter screen, and the intent that opens a cab. setUp resets TestServer, sets the currency
 * prefix and builds CabSearchActivity. City picks come back through receiveResult, with code 2 for
 * pick-up and 3 for the return location, either from a real Cab_City_Search_Activity or from a
 * hand-built intent with CITY_NAME and CITY_ID. Dates and times are set by calling the screen's
 * onDateSet and onTimeSet directly; the picker clicked last decides which field a callback fills.
 * list() builds Available_Cabs_Activity directly from a round-trip DTO.
 */
package com.evvotec.cabs.international;

import static com.evvotec.cabs.CabScreens.idle;
import static com.evvotec.cabs.CabScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvotec.cabs.CabScreens;
import com.evvotec.cabs.international.pojo.AvailableCabsDTO;
import com.evvotec.cabs.international.pojo.SelectionCabDetailsDTO;
import com.ipayworld.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

import testsupport.TestServer;

/** The international search with its city picker, the list, its sort and filter. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class InternationalSearchTest {

    /**
     * Built fresh in setUp; every click, toast and started intent belongs to this screen.
     */
    private CabSearchActivity search;

    @Before
    public void setUp() {
        TestServer.reset();
        CabScreens.currency("INR", "1", "\u20b9 ");
        search = Robolectric.buildActivity(CabSearchActivity.class).setup().get();
    }

    private void click(int id) {
        search.findViewById(id).performClick();
        // Lets the screen's follow-up work run before toasts, texts or started intents are read.
        idle();
    }

    private String text(int id) {
        return CabScreens.text(search, id);
    }

    /** Picks the pick-up date `days` ahead; the return date the screen proposes is the day after. */
    private void pickUpIn(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, days);
        click(R.id.fromdate_layout);
        // The tag check proves the click opened the date dialog. Its callback is then called
        // directly, which also opens the return date step; the test below sets that date with a
        // second onDateSet call.
        assertNotNull(search.getFragmentManager().findFragmentByTag("DatePickerDialog"));
        search.onDateSet(null, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        idle();
    }

    private void time(int layout, int hour, int minute) {
        // The same onTimeSet serves both times; the layout clicked just before decides whether the
        // pick-up or the return time is set.
        click(layout);
        assertNotNull(search.getFragmentManager().findFragmentByTag("TimePickerDialog"));
        search.onTimeSet(null, hour, minute, 0);
    }

    @Test
    public void searchPicksACityDatesAndTimesThenTheListSortsFiltersAndOpensACab() {
        click(R.id.pickup_layout);
        Intent started = shadowOf(search).getNextStartedActivity();
        // The pick-up view opens the picker as an "Onward" pick.
        assertEquals("Onward", started.getStringExtra("TripType"));
        Cab_City_Search_Activity cities = Robolectric.buildActivity(Cab_City_Search_Activity.class, started).setup().get();
        // The wait ends when 6 cities are loaded; before the search box is tapped the popular list
        // starts with Dubai.
        TestServer.await(() -> cities.cities.size() == 6);
        RecyclerView cityList = cities.findViewById(R.id.cities_view);
        assertEquals("Dubai", rows(cityList, R.id.cityNameTv).get(0));
        // The SearchView's inner text field is reached through the platform id
        // android:id/search_src_text.
        cities.findViewById(cities.getResources().getIdentifier("android:id/search_src_text", null, null)).performClick();
        idle();
        cityList.findViewHolderForAdapterPosition(1).itemView.performClick();
        // An onward city pick returns code 2, which is passed on unchanged.
        assertEquals(2, shadowOf(cities).getResultCode());
        shadowOf(search).receiveResult(started, 2, shadowOf(cities).getResultIntent());
        assertEquals("Abu Dhabi", text(R.id.pickup_tv));

        pickUpIn(3);
        // Picking the pick-up date asks next for the return date.
        assertEquals("Select Return Date", ShadowToast.getTextOfLatestToast());
        time(R.id.fromtime_layout, 10, 0);
        // The return is 9:30 on the proposed next day, so it comes after the 10:00 pick-up even
        // though its clock time is earlier.
        time(R.id.totime_layout, 9, 30);
        click(R.id.searchCabsTv);

        Intent listIntent = shadowOf(search).getNextStartedActivity();
        SelectionCabDetailsDTO chosen = (SelectionCabDetailsDTO) listIntent.getSerializableExtra("selDetails");
        // With no separate drop location the return city is the pick-up city, Abu Dhabi (207).
        assertEquals(207, chosen.getcheckOutCityId());
        assertEquals(text(R.id.todate_tv), chosen.getCheckOutdate());
        // The DTO carries the time as "09:30AM", zero-padded and without a space.
        assertEquals("09:30AM", chosen.getCheckOuttime());

        Available_Cabs_Activity list = Robolectric.buildActivity(Available_Cabs_Activity.class, listIntent).setup().get();
        // cabsResponse is set once the list's request has returned.
        TestServer.await(() -> list.cabsResponse != null);
        RecyclerView cabs = list.findViewById(R.id.cabsView);
        assertEquals("Abu Dhabi -> Abu Dhabi", CabScreens.text(list, R.id.toolbartitle));
        assertEquals(Arrays.asList("Toyota Corolla", "Fiat Panda", "Ford Transit"), rows(cabs, R.id.CarNameTV));
        assertEquals("AC | Petrol | Auto Transmisssion", rows(cabs, R.id.car_type_tv).get(0));
        list.findViewById(R.id.sort).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.price).performClick();
        // Sorting by price moves Fiat Panda ahead of Toyota Corolla; Ford Transit stays last.
        assertEquals(Arrays.asList("Fiat Panda", "Toyota Corolla", "Ford Transit"), rows(cabs, R.id.CarNameTV));

        // the Filter button opens the international filter screen, with the options the cabs have
        list.findViewById(R.id.filter).performClick();
        Intent filterIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(Cab_Filters_Activity.class.getName(), filterIntent.getComponent().getClassName());
        Cab_Filters_Activity filters = Robolectric.buildActivity(Cab_Filters_Activity.class, filterIntent).setup().get();
        // The filter screen shows its non-AC option because the cabs offer it, and 141 as the top
        // price.
        assertEquals(View.VISIBLE, filters.findViewById(R.id.non_ac_layout).getVisibility());
        assertEquals("\u20b9 141", CabScreens.text(filters, R.id.max_value));
        ((CheckBox) filters.findViewById(R.id.manual_check)).setChecked(true);
        ((CheckBox) filters.findViewById(R.id.ac_check)).setChecked(true);
        filters.findViewById(R.id.Apply).performClick();
        // The filter result is passed back to the list unchanged, and only Ford Transit is both
        // manual and AC.
        shadowOf(list).receiveResult(filterIntent, shadowOf(filters).getResultCode(), shadowOf(filters).getResultIntent());
        assertEquals(Arrays.asList("Ford Transit"), rows(cabs, R.id.CarNameTV));

        cabs.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(Cabs_Details_Activity.class.getName(), details.getComponent().getClassName());
        // The opened cab travels as an AvailableCabsDTO under "SelCab".
        assertEquals("Ford Transit", ((AvailableCabsDTO) details.getSerializableExtra("SelCab")).getName());
    }

    @Test
    public void searchNeedsAPlaceBothTimesAndAReturnAfterThePickUp() {
        click(R.id.searchCabsTv);
        // The checks run in order: pick-up location, pick-up time, return time, return location,
        // then the time comparisons.
        assertEquals("Select Pick up Location", ShadowToast.getTextOfLatestToast());
        click(R.id.pickup_layout);
        // A hand-built result with code 2 stands for an onward pick of London, id 202.
        shadowOf(search).receiveResult(shadowOf(search).getNextStartedActivity(), 2,
                new Intent().putExtra("CITY_NAME", "London").putExtra("CITY_ID", 202));
        click(R.id.searchCabsTv);
        assertEquals("Select Pick up Time", ShadowToast.getTextOfLatestToast());
        pickUpIn(2);
        time(R.id.fromtime_layout, 10, 0);
        click(R.id.searchCabsTv);
        assertEquals("Select Return Time", ShadowToast.getTextOfLatestToast());

        // the return picker, opened by the pick-up date, takes the same day; the return is earlier
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, 2);
        // This second callback sets the return date, to the same day as the pick-up.
        search.onDateSet(null, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        assertEquals(text(R.id.fromdate_tv), text(R.id.todate_tv));
        time(R.id.totime_layout, 9, 0);
        click(R.id.searchCabsTv);
        // On the same day a 9:00 return is before the 10:00 pick-up.
        assertEquals("Return Time should be greater than Onward Time", ShadowToast.getTextOfLatestToast());

        click(R.id.check_box);
        // Ticking the box shows the return location, which then becomes required.
        assertEquals(View.VISIBLE, search.findViewById(R.id.drop_layout).getVisibility());
        click(R.id.searchCabsTv);
        assertEquals("Select Return Location", ShadowToast.getTextOfLatestToast());
        click(R.id.drop_layout);
        // Code 3 marks a return-location pick, here Manchester, id 208.
        shadowOf(search).receiveResult(shadowOf(search).getNextStartedActivity(), 3,
                new Intent().putExtra("CITY_NAME", "Manchester").putExtra("CITY_ID", 208));
        // to another city the return must be after the moment the screen took as now (here 9:30
        // that day), and after the pick-up too
        search.currentCalendar = day;
        day.set(Calendar.HOUR_OF_DAY, 9);
        day.set(Calendar.MINUTE, 30);
        click(R.id.searchCabsTv);
        assertEquals("Return Time should be greater than Current Time", ShadowToast.getTextOfLatestToast());
        day.set(Calendar.HOUR_OF_DAY, 8);
        click(R.id.searchCabsTv);
        assertEquals("Return Time should be greater than Onward Time", ShadowToast.getTextOfLatestToast());
        // None of the refused searches started the list.
        assertNull(shadowOf(search).getNextStartedActivity());
        // the arrow leaves the screen unsearched
        click(R.id.backBtn);
        assertTrue(search.isFinishing());
    }

    @Test
    public void theBackKeyLeavesTheSearch() {
        // Both the down and up events are sent, as a real key press would send them.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(search.isFinishing());
    }

    /** The list the search opens for a trip from and back to city `id`. */
    private Available_Cabs_Activity list(int id, String name) {
        // A round trip from and back to the same city, with fixed dates and times.
        SelectionCabDetailsDTO chosen = new SelectionCabDetailsDTO();
        chosen.setcheckInCityId(id);
        chosen.setCheckInCityName(name);
        chosen.setcheckOutCityId(id);
        chosen.setCheckoutCityName(name);
        chosen.setCheckIndate("10-05-2030");
        chosen.setCheckIntime("10:00AM");
        chosen.setCheckOutdate("13-05-2030");
        chosen.setCheckOuttime("10:00AM");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Available_Cabs_Activity.class).putExtra("selDetails", chosen);
        Available_Cabs_Activity list = Robolectric.buildActivity(Available_Cabs_Activity.class, intent).setup().get();
        // Returns once the progress dialog is gone, so the list's request has finished, whether it
        // succeeded or failed.
        TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        return list;
    }

    @Test
    public void seatsSortAsNumbersBothWays() {
        Available_Cabs_Activity list = list(202, "London");
        RecyclerView cabs = list.findViewById(R.id.cabsView);
        list.findViewById(R.id.sort).performClick();
        // The seats option sits in the view with id star_rating.
        TextView seats = ShadowDialog.getLatestDialog().findViewById(R.id.star_rating);
        seats.performClick();
        // The first tap sorts by seats with the fewest first; a second tap on the same option
        // reverses the order.
        assertEquals(Arrays.asList("Mini Cooper", "Mercedes Vito"), rows(cabs, R.id.CarNameTV));
        seats.performClick();
        assertEquals(Arrays.asList("Mercedes Vito", "Mini Cooper"), rows(cabs, R.id.CarNameTV));
    }

    @Test
    public void withNoListSortAndFilterOpenNothing() {
        // Without a list response the list stays empty.
        TestServer.remove("get_available_cabs@cabType=2.json");
        Available_Cabs_Activity list = list(201, "Dubai");
        Dialog progress = ShadowDialog.getLatestDialog();
        list.findViewById(R.id.filter).performClick();
        // Filter starts no screen when there are no cabs.
        assertNull(shadowOf(list).getNextStartedActivity());
        list.findViewById(R.id.sort).performClick();
        // Sort opens no dialog either: the latest dialog is still the progress dialog.
        assertSame(progress, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aFailedCityFetchLeavesThePopularCitiesUsable() {
        TestServer.remove("get_cab_cities@cabType=2.json");
        // A "Return" trip type makes the picker answer with code 3.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Cab_City_Search_Activity.class).putExtra("TripType", "Return");
        Cab_City_Search_Activity cities = Robolectric.buildActivity(Cab_City_Search_Activity.class, intent).setup().get();
        TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        RecyclerView cityList = cities.findViewById(R.id.cities_view);
        idle();
        // Row 2 of the popular list is still tappable after the failed fetch.
        cityList.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(3, shadowOf(cities).getResultCode());
        assertEquals("Singapore", shadowOf(cities).getResultIntent().getStringExtra("CITY_NAME"));
        // The cities field stays empty after the failed fetch, so the popular rows are what remain
        // usable.
        assertFalse(cities.cities.size() > 0);
    }
}
