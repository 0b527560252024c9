/*
 * Tests the holiday-ideas tab, whose ViewPager holds a Domestic and an International page, each
 * listing packages in a RecyclerView. grid selects a page, idles so the pager attaches that page's
 * child fragment, and picks the fragment by the same index. It waits until the list gets an
 * adapter, then idles again so its children are laid out for getChildAt. Tapping an international
 * card starts HolidayDetailActivity with the package under "SelHoliday". Going offline stops the
 * tab's progress layout and leaves the list without an adapter.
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
import androidx.viewpager.widget.ViewPager;

import com.evvotec.holidays.HolidayDetailActivity;
import com.evvotec.holidays.pojo.AvailableHolidayPackagesDTO;
import com.google.android.material.tabs.TabLayout;
import com.ipayworld.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class HolidayIdeasTest {

    @Before
    public void setUp() {
        TestServer.reset();
        Screens.clearCache();
    }

    private static RecyclerView grid(Fragment ideas, int page) {
        ViewPager pager = ideas.getView().findViewById(R.id.viewpager);
        pager.setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
        // Relies on the child fragments being listed in page order, so index 0 is Domestic and 1
        // is International.
        Fragment tab = ideas.getChildFragmentManager().getFragments().get(page);
        RecyclerView grid = tab.getView().findViewById(R.id.recycler_view);
        // The adapter is set only once the packages arrive, so a null adapter means the fetch has
        // not finished.
        TestServer.await(() -> grid.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        return grid;
    }

    @Test
    public void theDomesticAndInternationalTabsListTheirPackages() {
        MainActivity activity = HomeShellTest.start();
        HomeShellTest.tab(activity, R.id.action_holidays);
        Fragment ideas = HomeShellTest.shown(activity);
        TabLayout tabs = ideas.getView().findViewById(R.id.tabs);
        assertEquals("Domestic", tabs.getTabAt(0).getText().toString());
        assertEquals("International", tabs.getTabAt(1).getText().toString());

        // The fixture holds two domestic packages and one international one.
        assertEquals(2, grid(ideas, 0).getAdapter().getItemCount());
        RecyclerView international = grid(ideas, 1);
        assertEquals(1, international.getAdapter().getItemCount());
        assertTrue(Screens.texts(international.getChildAt(0)).contains("Swiss Alps Discovery"));

        international.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(HolidayDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Swiss Alps Discovery", ((AvailableHolidayPackagesDTO) detail.getSerializableExtra("SelHoliday")).getName());
    }

    @Test
    public void withoutNetworkTheTabStopsWaiting() {
        MainActivity activity = HomeShellTest.start();
        // Offline is set after the home has started and before the tab opens, so only the tab's
        // own fetch sees no network.
        Screens.offline();
        HomeShellTest.tab(activity, R.id.action_holidays);
        Fragment tab = HomeShellTest.shown(activity).getChildFragmentManager().getFragments().get(0);
        assertEquals(View.GONE, tab.getView().findViewById(R.id.progress_bar_layout).getVisibility());
        // With no network the list never gets an adapter, and the progress layout is hidden
        // anyway.
        assertNull(((RecyclerView) tab.getView().findViewById(R.id.recycler_view)).getAdapter());
    }
}
