/*
 * Checks the My Trips screen, which has one tab and fragment page per service and lists that
 * service's bookings on each page. tabs() builds the activity into the shared field, so it must
 * run before page() or tap(). page() finds a fragment by the service id in its "ServicesList"
 * argument and waits until that page's progress overlay hides. Rows are then clicked to see which
 * detail screen, if any, they start. Replies come from TestServer files named per service, which
 * tests replace or remove to force empty or missing answers.
 */
package com.evvotec.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evvotec.common.pojo.ReportServicesDTO;
import com.evvotec.paymnet_gate_ways.Travel_Ticket_Details;
import com.evvotec.utils.AppCache;
import com.evvotec.utils.AppConstants;
import com.google.android.material.tabs.TabLayout;
import com.ipayworld.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class ReportsTest {

    /**
     * Set by tabs(). page and tap read it, so both throw a NullPointerException if tabs() has not
     * run in the test.
     */
    private My_Trips_Activity activity;

    @Before
    public void setUp() {
        TestServer.reset();
        Screens.clearCache();
    }

    private List<String> tabs() {
        // A fresh activity is built on every call, replacing the previous one in the field.
        activity = Robolectric.buildActivity(My_Trips_Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++)
            titles.add(tabs.getTabAt(i).getText().toString());
        return titles;
    }

    /** The page of a service, once its reply has been handled. */
    private View page(int service) {
        // Every fragment of the activity must carry a ReportServicesDTO under "ServicesList"; the
        // match is by its service id. For example, page(2) returns the cabs page.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (((ReportServicesDTO) page.getArguments().getSerializable("ServicesList")).getServiceId() == service) {
                View view = page.getView();
                // The overlay hides once that page's reply has been handled. The idle that follows
                // lets the adapter lay out its rows before getChildAt is used.
                TestServer.await(() -> view.findViewById(R.id.progress_bar_layout).getVisibility() == View.GONE);
                shadowOf(Looper.getMainLooper()).idle();
                return view;
            }
        }
        // Fails the test when no tab exists for the requested service.
        throw new AssertionError("no page for service " + service);
    }

    /**
     * Returns the intent the row started, or null when the click only showed a toast.
     */
    private Intent tap(View row) {
        row.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aUserHasATabPerServiceAndTheCabRowsOpenTheirDetails() {
        Screens.signIn(false);
        // A customer's tab titles and their order. The service ids used below are 1 for Bus, 2 for
        // Cabs, 3 for Flights, 5 for Hotels and 6 for Holidays.
        assertEquals("[Recharges, Bill Payments, Bus, Flights, Hotels, Holidays, Cabs]", tabs().toString());

        RecyclerView cabs = page(2).findViewById(R.id.recycler_view);
        // confirmed and cancelled bookings are listed, the pending one is not
        assertEquals(2, cabs.getAdapter().getItemCount());
        assertTrue(Screens.texts(cabs.getChildAt(0)).containsAll(Arrays.asList("Toyota Etios", "Confirmed", "\u20b9 3250.0", "CB24110001")));
        // A confirmed cab row hands its booking reference to the details screen under
        // "referencenumber".
        assertEquals("CB24110001", tap(cabs.getChildAt(0)).getStringExtra("referencenumber"));
        // The second, cancelled row opens nothing and shows a toast instead.
        assertNull(tap(cabs.getChildAt(1)));
        assertEquals("Cab Details Not Found!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTicketRowsOpenTheirTickets() {
        Screens.signIn(false);
        tabs();
        RecyclerView buses = page(1).findViewById(R.id.recycler_view);
        assertEquals(2, buses.getAdapter().getItemCount());
        assertTrue(Screens.texts(buses.getChildAt(0)).containsAll(Arrays.asList("Bengaluru -> Chennai", "Confirmed", "\u20b9 1200.0")));
        Intent ticket = tap(buses.getChildAt(0));
        assertEquals(Travel_Ticket_Details.class.getName(), ticket.getComponent().getClassName());
        // The ticket type passed on matches the service id, for example "1" for the bus page and
        // "3" below for flights.
        assertEquals("1", ticket.getStringExtra(AppConstants.TICKET_TYPE));
        assertEquals("BS24110001", ticket.getStringExtra(AppConstants.REFERENCE_NO));

        RecyclerView flights = page(3).findViewById(R.id.recycler_view);
        assertTrue(Screens.texts(flights.getChildAt(0)).containsAll(Arrays.asList("BLR -> DEL", "\u20b9 4650.0")));
        assertEquals("3", tap(flights.getChildAt(0)).getStringExtra(AppConstants.TICKET_TYPE));
        RecyclerView hotels = page(5).findViewById(R.id.recycler_view);
        assertTrue(Screens.texts(hotels.getChildAt(0)).containsAll(Arrays.asList("Sea Breeze Resort, Goa", "\u20b9 6100.0")));
        RecyclerView holidays = page(6).findViewById(R.id.recycler_view);
        assertTrue(Screens.texts(holidays.getChildAt(0)).containsAll(Arrays.asList("Kerala Backwaters", "Cancelled")));
        // A cancelled holiday row opens no ticket.
        assertNull(tap(holidays.getChildAt(0)));
    }

    @Test
    public void anAgentAllowedMoneyTransferGetsItsTabAndNoRecordsSaysSo() {
        Screens.signIn(true);
        // With services 7 and 21 in the cache, an agent gets a Money Transfer tab first. The cabs
        // page is still present, since page(2) finds it below.
        AppCache.getInstance().setServicesList(new ArrayList<>(Arrays.asList(7, 21)));
        // Service 21 answers with an empty list, and the cabs reply is removed, so the two empty
        // cases can be compared.
        TestServer.put("get_reports@Service=21.json", "[]");
        TestServer.remove("get_reports@Service=2.json");
        assertEquals("Money Transfer", tabs().get(0));

        View transfers = page(21);
        // An empty list shows the no-records view and hides the list.
        assertEquals(View.VISIBLE, transfers.findViewById(R.id.no_recordFound).getVisibility());
        assertEquals(View.GONE, transfers.findViewById(R.id.recycler_view).getVisibility());
        // no reply at all leaves the list empty without a word
        View cabs = page(2);
        assertNull(((RecyclerView) cabs.findViewById(R.id.recycler_view)).getAdapter());
        assertEquals(View.GONE, cabs.findViewById(R.id.no_recordFound).getVisibility());
    }

    @Test
    public void withoutNetworkTheReportsSaySo() {
        Screens.signIn(false);
        Screens.offline();
        tabs();
        assertEquals("No internet Connection", ShadowToast.getTextOfLatestToast());
        // Offline, the page's progress overlay is still hidden, so page() does not hang waiting
        // for it.
        assertEquals(View.GONE, page(1).findViewById(R.id.progress_bar_layout).getVisibility());
    }
}
