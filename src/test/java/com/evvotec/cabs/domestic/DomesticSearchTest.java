/*
 * Drives the cab hub activity and its first fragment, the domestic search form, with clicks and
 * direct date and time callbacks, then reads the search the form launches. setUp resets
 * TestServer, builds the hub and takes fragment 0 as the form. Every helper works through that
 * form's view and the hub's queue of started activities, so each test must read the started
 * intents in the order the clicks produced them. Pickers are built from the intent the hub
 * recorded, a row is tapped, and the picker's result code and intent go back through
 * receiveResult, as the platform would do on return.
 */
package com.evvotec.cabs.domestic;

import static com.evvotec.cabs.CabScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evvotec.cabs.Cabs_Search_Main_Activity;
import com.evvotec.cabs.domestic.pojo.Selection_details_DTO;
import com.evvotec.cabs.international.CabSearchActivity;
import com.ipayworld.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import testsupport.TestServer;

/** The cab hub, the domestic search form, its city and transfer-location pickers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class DomesticSearchTest {

    /**
     * Built fresh for each test by setUp; every click, toast and started intent the helpers read
     * belongs to this hub.
     */
    private Cabs_Search_Main_Activity hub;
    /**
     * Taken as index 0 of the hub's fragments, so the form is assumed to be the first fragment the
     * hub adds.
     */
    private DomesticCabSearchFragment form;

    @Before
    public void setUp() {
        // Some tests remove server responses before building a screen, so each test first restores
        // TestServer's full set.
        TestServer.reset();
        hub = Robolectric.buildActivity(Cabs_Search_Main_Activity.class).setup().get();
        // Lets the hub's pending main-thread work run before its fragment list is read.
        idle();
        form = (DomesticCabSearchFragment) hub.getSupportFragmentManager().getFragments().get(0);
    }

    private void click(int id) {
        form.getView().findViewById(id).performClick();
        // Runs after every click so the form's follow-up work has landed before the caller checks
        // toasts, texts or started intents.
        idle();
    }

    private String text(int id) {
        return ((TextView) form.getView().findViewById(id)).getText().toString();
    }

    private String toast() {
        // Only the latest toast is returned, so each assertion checks the message left by the
        // click just before it.
        return ShadowToast.getTextOfLatestToast();
    }

    private Selection_details_DTO searched() {
        // Takes the next intent from the hub's queue, so an earlier unread intent would come out
        // first. When nothing was started the intent is null and the call throws, so use this only
        // after a search the form accepts.
        return (Selection_details_DTO) shadowOf(hub).getNextStartedActivity().getSerializableExtra("sel_deatils");
    }

    /** Opens the picker the form starts with view `id`, taps row `row` and hands its result back. */
    private Intent choose(int id, int row) {
        // Clicking the form's view is what records the picker intent; nothing is launched for
        // real.
        click(id);
        Intent started = shadowOf(hub).getNextStartedActivity();
        // The class is chosen by the name of the launched component: pick-up and drop views start
        // a class ending in Transfer_Search, the from and to views start the city picker.
        Class<? extends Activity> screen = started.getComponent().getClassName().endsWith("Transfer_Search")
                ? Dom_Cab_Transfer_Search.class : Dom_Cab_City_Search.class;
        // Building the picker from the recorded intent hands it the same extras the form sent,
        // such as TripType or TravelType.
        Activity picker = Robolectric.buildActivity(screen, started).setup().get();
        // The row must be laid out before findViewHolderForAdapterPosition returns a holder for
        // it, hence the idle before the tap.
        idle();
        ((RecyclerView) picker.findViewById(R.id.cities_view)).findViewHolderForAdapterPosition(row).itemView.performClick();
        // The picker's own result code and intent are forwarded unchanged, so the form takes the
        // same result path as on a real return.
        shadowOf(hub).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        // The launch intent is returned so callers can check the extras the form sent to the
        // picker.
        return started;
    }

    /** Picks date and time through the form's pickers. */
    private void pickTime(Calendar when) {
        click(R.id.date_tv);
        // The tag check proves the click opened the date dialog before its callback is called
        // directly.
        assertNotNull(hub.getFragmentManager().findFragmentByTag("DatePickerDialog"));
        // Calendar months are zero-based, the same as the listener expects, so the fields pass
        // straight through. The view argument is null, and the form's callbacks accept that here.
        form.onDateSet(null, when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        click(R.id.time_tv);
        assertNotNull(hub.getFragmentManager().findFragmentByTag("TimePickerDialog"));
        // Seconds are always 0, so only the hour and minute of `when` reach the form.
        form.onTimeSet(null, when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE), 0);
    }

    private static Calendar inDays(int days) {
        Calendar day = Calendar.getInstance();
        // Adding to DAY_OF_YEAR rolls over month and year ends, so inDays(2) on the last day of a
        // month still lands two days later.
        day.add(Calendar.DAY_OF_YEAR, days);
        // A fixed 10:15 makes the expected text "10:15 AM" and the searched time "10:15AM"
        // independent of when the test runs.
        day.set(Calendar.HOUR_OF_DAY, 10);
        day.set(Calendar.MINUTE, 15);
        return day;
    }

    /** Today's midnight, a pick-up time already past. */
    private static Calendar midnight() {
        Calendar midnight = inDays(0);
        // Only the hour and minute are reset; seconds and milliseconds stay at the current values,
        // which the form never receives.
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        return midnight;
    }

    @Test
    public void outstationSearchPicksCitiesDateAndTimeThenListsTheCabs() {
        click(R.id.from__linear_layout);
        Intent started = shadowOf(hub).getNextStartedActivity();
        // The from-city view opens the picker as an "Onward" pick.
        assertEquals("Onward", started.getStringExtra("TripType"));
        // the popular cities first, the server's list once the search box is tapped
        Dom_Cab_City_Search picker = Robolectric.buildActivity(Dom_Cab_City_Search.class, started).setup().get();
        // The wait ends when the picker holds 6 cities, the count the first adapter shows.
        TestServer.await(() -> picker.cities.size() == 6);
        idle();
        RecyclerView list = picker.findViewById(R.id.cities_view);
        RecyclerView.Adapter<?> popular = list.getAdapter();
        assertEquals(6, popular.getItemCount());
        // The search box is reached through the platform id android:id/search_src_text, because
        // the view inside SearchView has no app id. Tapping it swaps in another adapter, which
        // assertNotSame proves.
        picker.findViewById(picker.getResources().getIdentifier("android:id/search_src_text", null, null)).performClick();
        assertNotSame(popular, list.getAdapter());
        idle();
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        // A from-city pick returns result code 1, which is passed on unchanged.
        assertEquals(1, shadowOf(picker).getResultCode());
        shadowOf(hub).receiveResult(started, 1, shadowOf(picker).getResultIntent());
        idle();
        assertEquals("Vijayawada", text(R.id.from_tv));

        // Row 0 of the to-city picker gives Hyderabad, id 101, as the searched DTO shows below.
        choose(R.id.to_linear_layout, 0);
        pickTime(inDays(2));
        // The screen shows a space before AM, but the searched DTO carries "10:15AM" without one.
        assertEquals("10:15 AM", text(R.id.time_tv));
        click(R.id.searchCabsTv);
        Selection_details_DTO search = searched();
        assertEquals(107, search.getFrom_city_id());
        assertEquals(101, search.getTo_city_id());
        assertEquals("Hyderabad", search.getTo_city());
        assertEquals("10:15AM", search.getPick_up_time());
        // The date is compared with the shown text, not a built string, so the test holds whatever
        // date format the form uses.
        assertEquals(text(R.id.date_tv), search.getPick_up_date());
        assertEquals("1", search.getTrip_type());
    }

    @Test
    public void cityPickerKeepsThePopularCitiesWhenTheServersListFails() {
        // With the cities response removed the fetch fails, yet the popular list must still be
        // shown.
        TestServer.remove("get_cab_cities@cabType=1.json");
        click(R.id.from__linear_layout);
        Dom_Cab_City_Search picker = Robolectric.buildActivity(Dom_Cab_City_Search.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        // The progress dialog closing marks that the failed request has finished.
        TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        picker.findViewById(picker.getResources().getIdentifier("android:id/search_src_text", null, null)).performClick();
        idle();
        // Tapping the search box after the failure still shows the 6 popular cities.
        assertEquals(6, ((RecyclerView) picker.findViewById(R.id.cities_view)).getAdapter().getItemCount());
    }

    @Test
    public void transferSearchPicksPickUpAndDropAmongTheCitysPlaces() {
        click(R.id.transfer_tv);
        click(R.id.rail_st_tv);
        click(R.id.pick_up_loc_tv);
        // A pick-up location cannot be chosen before a from city; the form shows a toast instead.
        assertEquals("Select From City", toast());
        choose(R.id.from__linear_layout, 0);
        // trip type 7 (railway station): pick-up among the stations, drop among hotels and airports
        Intent started = choose(R.id.pick_up_loc_tv, 1);
        assertEquals("PICK_UP", started.getStringExtra("TravelType"));
        assertEquals("Hyderabad Deccan (Nampally)", text(R.id.pick_up_loc_tv));
        pickTime(inDays(1));
        click(R.id.searchCabsTv);
        // A transfer search without a drop location is refused.
        assertEquals("Enter Drop Location", toast());
        // Null here also shows that choose() already took the picker intents from the queue.
        assertNull(shadowOf(hub).getNextStartedActivity());

        // Row 3 of the drop picker is the airport named in the searched DTO below.
        choose(R.id.drop_loc_tv, 3);
        pickTime(midnight());
        // The drop location chosen earlier is kept, so only the past time is refused now.
        click(R.id.searchCabsTv);
        assertEquals("Pick up Time should be greater than Current Time", toast());
        pickTime(inDays(1));
        click(R.id.searchCabsTv);
        Selection_details_DTO search = searched();
        assertEquals("7", search.getTrip_type());
        assertEquals("Rajiv Gandhi International Airport", search.getDrop_location());
        // A transfer search carries no to city.
        assertNull(search.getTo_city());
    }

    @Test
    public void searchNeedsACityAndATimeAtLeastFourHoursAhead() {
        click(R.id.searchCabsTv);
        // The checks run in a fixed order: from city, then time, then time already past, then to
        // city, then the four-hour rule.
        assertEquals("Enter From City", toast());
        choose(R.id.from__linear_layout, 1);
        click(R.id.searchCabsTv);
        assertEquals("Select Time", toast());
        pickTime(midnight());
        click(R.id.searchCabsTv);
        assertEquals("Pick up Time should be greater than Current Time", toast());
        // Three days ahead passes both time checks, so the missing to city is reported next.
        pickTime(inDays(3));
        click(R.id.searchCabsTv);
        assertEquals("Enter To City", toast());
        choose(R.id.to_linear_layout, 2);
        Calendar soon = Calendar.getInstance();
        // Two hours from now fails the four-hour rule. For example, a test run at 13:00 picks
        // 15:00. Near midnight the date moves to the next day along with the hour.
        soon.add(Calendar.HOUR_OF_DAY, 2);
        pickTime(soon);
        click(R.id.searchCabsTv);
        assertEquals("Pick up Time should be greater than 4 Hours from Current Time", toast());
        // None of the refused searches started the results screen.
        assertNull(shadowOf(hub).getNextStartedActivity());
    }

    @Test
    public void localSearchTakesDaysAndTheInternationalTabOpensItsScreen() {
        click(R.id.local_tv);
        click(R.id.half_tv);
        click(R.id.days_tv);
        // The days chooser is the latest dialog; its picker value is set and confirmed with its OK
        // button.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((NumberPicker) sheet.findViewById(R.id.numberPickerdays)).setValue(3);
        sheet.findViewById(R.id.okButton).performClick();
        choose(R.id.from__linear_layout, 0);
        pickTime(inDays(1));
        click(R.id.searchCabsTv);
        Selection_details_DTO search = searched();
        assertEquals("3", search.getNo_of_days());
        // The local half-day search with 3 days carries trip type "5".
        assertEquals("5", search.getTrip_type());

        ViewPager pager = hub.findViewById(R.id.viewpager);
        assertEquals("International", pager.getAdapter().getPageTitle(1));
        // Selecting page 1 starts CabSearchActivity instead of showing a page.
        pager.setCurrentItem(1);
        idle();
        assertEquals(CabSearchActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        // The pager is moved back to page 0, so the domestic form stays on view behind the started
        // screen.
        assertEquals(0, pager.getCurrentItem());
    }
}
