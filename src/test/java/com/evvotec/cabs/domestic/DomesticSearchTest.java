package com.evvotec.cabs.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evvotec.cabs.Cabs_Search_Main_Activity;
import com.evvotec.cabs.domestic.pojo.Selection_details_DTO;
import com.evvotec.cabs.international.CabSearchActivity;
import com.evvotec.cabs.international.pojo.Cab_Cities_DTO;
import com.ipayworld.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import testsupport.TestServer;

/** Job 1: the cab hub, the domestic search form, its city and transfer-location pickers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class DomesticSearchTest {

    private Cabs_Search_Main_Activity hub;
    private DomesticCabSearchFragment form;

    @Before
    public void setUp() {
        TestServer.reset();
        hub = Robolectric.buildActivity(Cabs_Search_Main_Activity.class).setup().get();
        idle();
        form = (DomesticCabSearchFragment) hub.getSupportFragmentManager().getFragments().get(0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        form.getView().findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) form.getView().findViewById(id)).getText().toString();
    }

    /** Taps row `row` of a picker's list and returns what the picker hands back. */
    private static Intent pick(Activity picker, int row) {
        idle();
        RecyclerView list = picker.findViewById(R.id.cities_view);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        assertTrue(picker.isFinishing());
        return shadowOf(picker).getResultIntent();
    }

    /** Opens the picker the form starts with this view, picks a row and hands the result back. */
    private void choose(int id, int row) {
        click(id);
        Intent started = shadowOf(hub).getNextStartedActivity();
        Class<? extends Activity> screen = started.getComponent().getClassName().endsWith("Transfer_Search")
                ? Dom_Cab_Transfer_Search.class : Dom_Cab_City_Search.class;
        Activity picker = Robolectric.buildActivity(screen, started).setup().get();
        Intent result = pick(picker, row);
        shadowOf(hub).receiveResult(started, shadowOf(picker).getResultCode(), result);
        idle();
    }

    private void pickTime(Calendar when) {
        click(R.id.date_tv);
        assertNotNull(hub.getFragmentManager().findFragmentByTag("DatePickerDialog"));
        form.onDateSet(null, when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        click(R.id.time_tv);
        assertNotNull(hub.getFragmentManager().findFragmentByTag("TimePickerDialog"));
        form.onTimeSet(null, when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE), 0);
    }

    private static Calendar inDays(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, days);
        day.set(Calendar.HOUR_OF_DAY, 10);
        day.set(Calendar.MINUTE, 15);
        return day;
    }

    @Test
    public void outstationSearchPicksCitiesDateAndTimeThenListsTheCabs() {
        assertEquals("Cabs", ((TextView) hub.findViewById(R.id.toolbartitle)).getText().toString());
        click(R.id.from__linear_layout);
        Intent started = shadowOf(hub).getNextStartedActivity();
        assertEquals("Onward", started.getStringExtra("TripType"));

        // the city picker shows the popular cities, then the server's list once the search box is tapped
        Dom_Cab_City_Search picker = Robolectric.buildActivity(Dom_Cab_City_Search.class, started).setup().get();
        TestServer.await(() -> picker.cities.size() == 6);
        idle();
        RecyclerView list = picker.findViewById(R.id.cities_view);
        RecyclerView.Adapter popular = list.getAdapter();
        assertEquals(6, popular.getItemCount());
        picker.findViewById(picker.getResources().getIdentifier("android:id/search_src_text", null, null)).performClick();
        assertTrue(list.getAdapter() != popular);
        Intent result = pick(picker, 3);
        assertEquals(1, shadowOf(picker).getResultCode());
        assertEquals("Vijayawada", result.getStringExtra("CITY_NAME"));
        assertEquals(107, result.getIntExtra("CITY_ID", 0));
        shadowOf(hub).receiveResult(started, 1, result);
        idle();

        choose(R.id.to_linear_layout, 0);
        assertEquals("Vijayawada", text(R.id.from_tv));
        assertEquals("Hyderabad", text(R.id.to_tv));

        pickTime(inDays(2));
        assertEquals("10:15 AM", text(R.id.time_tv));
        click(R.id.searchCabsTv);

        Intent list2 = shadowOf(hub).getNextStartedActivity();
        assertEquals(Dom_Available_Cabs_Activity.class.getName(), list2.getComponent().getClassName());
        Selection_details_DTO search = (Selection_details_DTO) list2.getSerializableExtra("sel_deatils");
        assertEquals(107, search.getCheckin_city_id());
        assertEquals(101, search.getCheck_out_city_id());
        assertEquals("Hyderabad", search.getTo_city());
        assertEquals("10:15AM", search.getPick_up_time());
        assertEquals(text(R.id.date_tv), search.getPick_up_date());
        assertEquals("1", search.getTravel_type());
        assertEquals("1", search.getTrip_type());
        assertNull(search.getPickup_location());
    }

    @Test
    public void transferSearchPicksPickUpAndDropFromTheCitysPlaces() {
        click(R.id.transfer_tv);
        click(R.id.rail_st_tv);
        click(R.id.pick_up_loc_tv);
        assertEquals("Select From City", ShadowToast.getTextOfLatestToast());

        choose(R.id.from__linear_layout, 0);
        click(R.id.pick_up_loc_tv);
        Intent started = shadowOf(hub).getNextStartedActivity();
        Cab_Cities_DTO city = (Cab_Cities_DTO) started.getSerializableExtra("CITY_DTO");
        assertEquals("Hyderabad", city.getName());
        Dom_Cab_Transfer_Search places = Robolectric.buildActivity(Dom_Cab_Transfer_Search.class, started).setup().get();
        idle();
        // trip type 7 (railway station): pick-up among the stations, drop among hotels and airports
        assertEquals(3, ((RecyclerView) places.findViewById(R.id.cities_view)).getAdapter().getItemCount());
        Intent result = pick(places, 1);
        assertEquals(3, shadowOf(places).getResultCode());
        shadowOf(hub).receiveResult(started, 3, result);
        idle();
        assertEquals("Hyderabad Deccan (Nampally)", text(R.id.pick_up_loc_tv));

        pickTime(inDays(1));
        click(R.id.searchCabsTv);
        assertEquals("Enter Drop Location", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(hub).getNextStartedActivity());

        choose(R.id.drop_loc_tv, 3);
        assertEquals("Rajiv Gandhi International Airport", text(R.id.drop_loc_tv));
        click(R.id.searchCabsTv);
        Selection_details_DTO search = (Selection_details_DTO) shadowOf(hub).getNextStartedActivity()
                .getSerializableExtra("sel_deatils");
        assertEquals("3", search.getTravel_type());
        assertEquals("7", search.getTrip_type());
        assertEquals("Rajiv Gandhi International Airport", search.getDrop_location());
        assertNull(search.getTo_city());
    }

    @Test
    public void searchNeedsACityAndATimeAtLeastFourHoursAhead() {
        click(R.id.searchCabsTv);
        assertEquals("Enter From City", ShadowToast.getTextOfLatestToast());
        choose(R.id.from__linear_layout, 1);
        click(R.id.searchCabsTv);
        assertEquals("Select Time", ShadowToast.getTextOfLatestToast());

        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        pickTime(today);
        click(R.id.searchCabsTv);
        assertEquals("Pick up Time should be greater than Current Time", ShadowToast.getTextOfLatestToast());

        pickTime(inDays(3));
        click(R.id.searchCabsTv);
        assertEquals("Enter To City", ShadowToast.getTextOfLatestToast());

        choose(R.id.to_linear_layout, 2);
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.HOUR_OF_DAY, 2);
        pickTime(soon);
        click(R.id.searchCabsTv);
        assertEquals("Pick up Time should be greater than 4 Hours from Current Time", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(hub).getNextStartedActivity());
    }

    @Test
    public void localSearchTakesDaysAndTheInternationalTabOpensItsScreen() {
        click(R.id.local_tv);
        click(R.id.half_tv);
        click(R.id.days_tv);
        // the days sheet: OK writes the picked number
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.NumberPicker) sheet.findViewById(R.id.numberPickerdays)).setValue(3);
        sheet.findViewById(R.id.okButton).performClick();
        assertEquals("3", text(R.id.days_tv));
        assertEquals(View.GONE, form.getView().findViewById(R.id.to_linear_layout).getVisibility());

        ViewPager pager = hub.findViewById(R.id.viewpager);
        assertEquals("International", pager.getAdapter().getPageTitle(1));
        pager.setCurrentItem(1);
        idle();
        assertEquals(CabSearchActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, pager.getCurrentItem());
        Fragment page = hub.getSupportFragmentManager().getFragments().get(0);
        assertEquals(form, page);
    }
}
