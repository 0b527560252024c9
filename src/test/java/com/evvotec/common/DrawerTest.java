/*
 * Tests MainActivity's navigation drawer for a guest and for a signed-in agent. menu reads the
 * NavigationView's menu. opened feeds an item straight into onNavigationItemSelected, idles and
 * returns the class name of the activity that started. A guest gets the signed-out header and
 * hidden logout and reports items. An agent gets name and balance in the header and no offers
 * item; logging out clears the stored user type, returns the header to signed-out and finishes
 * into LoginActivity.
 */
package com.evvotec.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.evvotec.common.drawer_items.About_us_Activity;
import com.evvotec.flights.Flights_Search_Activity;
import com.evvotec.loginpackage.LoginActivity;
import com.evvotec.loginpackage.pojo.Login_utils;
import com.evvotec.utils.AppConstants;
import com.google.android.material.navigation.NavigationView;
import com.ipayworld.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class DrawerTest {

    @Before
    public void setUp() {
        TestServer.reset();
        Screens.clearCache();
    }

    private static Menu menu(MainActivity activity) {
        return ((NavigationView) activity.findViewById(R.id.navigationView)).getMenu();
    }

    private static String opened(MainActivity activity, int item) {
        // Calls the listener directly, so the drawer never has to be opened.
        activity.onNavigationItemSelected(menu(activity).findItem(item));
        shadowOf(Looper.getMainLooper()).idle();
        // Throws NullPointerException if the item starts no activity.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aGuestsDrawerOffersSignInAndRoutesItsItems() {
        MainActivity activity = HomeShellTest.start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.signedoutLayout).getVisibility());
        assertFalse(menu(activity).findItem(R.id.nav_logout).isVisible());
        assertFalse(menu(activity).findItem(R.id.Reports).isVisible());
        // The signed-out header's sign-in view leads to LoginActivity.
        activity.findViewById(R.id.notSignedIn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        assertEquals(About_us_Activity.class.getName(), opened(activity, R.id.aboutus));
        assertEquals(Flights_Search_Activity.class.getName(), opened(activity, R.id.flights));
        assertEquals(Offers_Activity.class.getName(), opened(activity, R.id.offers));
    }

    @Test
    public void anAgentsHeaderShowsTheBalanceAndLogoutSignsOut() {
        Screens.signIn(true);
        MainActivity activity = HomeShellTest.start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.signedInLayout).getVisibility());
        assertEquals("Ravi Travels", ((TextView) activity.findViewById(R.id.tvName)).getText().toString());
        // For an agent the header's second line holds "Bal: " and the stored balance 15250.50, not
        // the e-mail.
        assertEquals("Bal: 15250.50", ((TextView) activity.findViewById(R.id.tvEmail)).getText().toString());
        assertFalse(menu(activity).findItem(R.id.offers).isVisible());
        assertEquals(My_Trips_Activity.class.getName(), opened(activity, R.id.Reports));

        activity.onNavigationItemSelected(menu(activity).findItem(R.id.nav_logout));
        // Logout first shows a dialog; its logout view confirms the sign-out.
        ShadowDialog.getLatestDialog().findViewById(R.id.logout).performClick();
        // After logout the stored user type reads back as the empty string.
        assertEquals("", new Login_utils(activity).getUserDetails(AppConstants.USER_TYPE));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.signedoutLayout).getVisibility());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
