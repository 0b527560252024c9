/*
 * Tests the MainActivity shell: the bottom navigation, which fragment fills R.id.content, the
 * back-button behaviour and the start-up fetches that fill the stores. The static helpers start,
 * shown and tab are also used by the other home tests. Each one idles the main looper so fragment
 * transactions and posted work are done before its caller asserts. A guest gets five tabs
 * including Offers, and a signed-in agent gets four with fresh agent details. Offline, the start
 * shows a toast and stores no page data.
 */
package com.evvotec.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;

import androidx.fragment.app.Fragment;

import com.evvotec.common.fragments.HomeFragment;
import com.evvotec.common.fragments.MoreFragment;
import com.evvotec.common.fragments.OffersFragment;
import com.evvotec.common.fragments.ProfileFragment;
import com.evvotec.common.fragments.TripIdeasFragment;
import com.evvotec.loginpackage.pojo.Login_utils;
import com.evvotec.utils.AppCache;
import com.evvotec.utils.AppConstants;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ipayworld.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class HomeShellTest {

    /**
     * Reads and seeds stored user details through the application context that MainActivity also
     * uses.
     */
    private final Login_utils login = new Login_utils(Screens.context());

    @Before
    public void setUp() {
        TestServer.reset();
        Screens.clearCache();
    }

    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idles after setup so start-up work posted to the main thread has run before the test
        // looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static Fragment shown(MainActivity activity) {
        // Idles first so a pending fragment transaction is committed before R.id.content is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    static void tab(MainActivity activity, int item) {
        activity.findViewById(item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aGuestStartsOnHomeAndTheStartUpFillsTheStores() {
        MainActivity activity = start();
        Menu menu = ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).getMenu();
        assertEquals(5, menu.size());
        assertNotNull(menu.findItem(R.id.action_offers));
        assertTrue(shown(activity) instanceof HomeFragment);

        // Waits on both start-up stores, the page data and the promo codes containing BUS100.
        TestServer.await(() -> login.getDynamicData(AppConstants.DYNAMIC_DATA_KEY) != null
                && AppCache.getInstance().getPromoCodes().contains("BUS100"));
        // a guest has no e-mail: the agent details are asked for with none, and nobody is stored
        assertEquals("", login.getUserDetails(AppConstants.USER_ID));
    }

    @Test
    public void aSignedInAgentGetsTheAgentMenuAndFreshDetails() {
        // User type and e-mail are seeded before start, so the start-up asks for this agent's
        // details.
        login.setUserDetails(AppConstants.USER_TYPE, AppConstants.USER_TYPE_AGENT);
        login.setUserDetails(AppConstants.EMAIL, Screens.AGENT_EMAIL);
        MainActivity activity = start();
        Menu menu = ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).getMenu();
        // An agent's bottom navigation has four items and no Offers.
        assertEquals(4, menu.size());
        assertNull(menu.findItem(R.id.action_offers));

        // Waits on the user key "ravi.agent.91c2", then checks the other details stored from the
        // same reply: id 2002, balance 15250.50 and service 21.
        TestServer.await(() -> login.getUserDetails(AppConstants.KEY_USER).equals("ravi.agent.91c2"));
        assertEquals("2002", login.getUserDetails(AppConstants.USER_ID));
        assertEquals("15250.50", login.getUserDetails(AppConstants.BALANCE_KEY));
        assertEquals(AppConstants.USER_TYPE_AGENT, login.getUserDetails(AppConstants.USER_TYPE));
        assertTrue(AppCache.getInstance().getServicesList().contains(21));
    }

    @Test
    public void eachTabSwapsItsFragmentAndBackGoesHomeThenAsks() {
        MainActivity activity = start();
        tab(activity, R.id.action_holidays);
        assertTrue(shown(activity) instanceof TripIdeasFragment);
        tab(activity, R.id.action_offers);
        assertTrue(shown(activity) instanceof OffersFragment);
        tab(activity, R.id.action_profile);
        assertTrue(shown(activity) instanceof ProfileFragment);
        tab(activity, R.id.action_more);
        assertTrue(shown(activity) instanceof MoreFragment);

        // Back from a non-home tab returns to Home without finishing the activity.
        activity.onBackPressed();
        assertTrue(shown(activity) instanceof HomeFragment);
        assertFalse(activity.isFinishing());
        // Back on Home only shows the press-again toast and does not finish; a second press is
        // needed to close.
        activity.onBackPressed();
        assertEquals("Press again to close iPayWorld", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withoutNetworkTheStartSaysSo() {
        // Set before start, so the start-up fetches see no network and the page data stays null
        // while Home still shows.
        Screens.offline();
        MainActivity activity = start();
        assertEquals("No internet Connection", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(activity) instanceof HomeFragment);
        assertNull(login.getDynamicData(AppConstants.DYNAMIC_DATA_KEY));
    }
}
