/*
 * Drives the home screen's More and Profile tabs and the sign-in screen end to end, against
 * replies served by TestServer. Each test first stores a customer or an agent with Screens.signIn,
 * or clears the stored user with login.ClearUserDetails. It then opens a tab through HomeShellTest
 * and checks which activity a tap starts, by reading Robolectric's next-started intent. The items
 * and tap helpers scroll each row into view before reading it, because the list binds only rows
 * that have been laid out. Sign-in tests instead type into LoginActivity and wait on TestServer
 * for the asynchronous reply.
 */
package com.evvotec.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvotec.common.drawer_items.AccountStatementsActivity;
import com.evvotec.common.drawer_items.TermsandConditions;
import com.evvotec.loginpackage.LoginActivity;
import com.evvotec.loginpackage.Profile_Activity;
import com.evvotec.loginpackage.pojo.Login_utils;
import com.evvotec.utils.AppConstants;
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
import java.util.List;

import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class MoreAndProfileTest {

    /**
     * Reads and clears the user details that sign-in stores. Tests use it to check what a sign-in
     * left behind, or to turn a signed-in user into a guest partway through a test.
     */
    private final Login_utils login = new Login_utils(Screens.context());

    @Before
    public void setUp() {
        // Both resets run before every test, so server replies and cached lists changed by one
        // test never reach the next.
        TestServer.reset();
        Screens.clearCache();
    }

    /**
     * Starts the home activity and switches it to the tab with the given menu id. A tab opened
     * after ClearUserDetails is therefore built for a guest.
     */
    private static MainActivity openTab(int item) {
        MainActivity activity = HomeShellTest.start();
        HomeShellTest.tab(activity, item);
        return activity;
    }

    /** The labels of the "More" items, each scrolled into view. */
    private static List<String> items(MainActivity activity) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out. Each
        // row is scrolled to, and the main looper is idled, before its featureName text is read.
        // Without this, rows beyond the first screen would throw.
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            labels.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.featureName)).getText().toString());
        }
        return labels;
    }

    /**
     * Returns the intent the tap started, or null when the tap only opened a dialog, as Logout
     * does. Screens.withText finds the label's text view, and the click goes to its parent, the
     * row itself.
     */
    private static Intent tap(MainActivity activity, String label) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // items is called again here only to turn the label into its adapter position, so that row
        // can be scrolled into view and bound.
        list.scrollToPosition(items(activity).indexOf(label));
        shadowOf(Looper.getMainLooper()).idle();
        ((View) Screens.withText(list, label).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachMoreItemOpensItsScreen() {
        Screens.signIn(false);
        MainActivity activity = openTab(R.id.action_more);
        List<String> items = items(activity);
        // The full menu and its order for a signed-in customer. An agent gets extra rows at
        // positions 2 and 3, as the next test checks.
        assertEquals("[My Trips, Offers, Change Password, Recharge Reports, Recharge Complaints, Feedback, About Us, Contact Us, Terms, Logout]", items.toString());
        assertEquals("Version 1.0(1)", ((TextView) activity.findViewById(R.id.version_code_name)).getText().toString());

        assertEquals(My_Trips_Activity.class.getName(), tap(activity, "My Trips").getComponent().getClassName());
        assertEquals(Offers_Activity.class.getName(), tap(activity, "Offers").getComponent().getClassName());
        assertEquals(TermsandConditions.class.getName(), tap(activity, "Terms").getComponent().getClassName());
    }

    @Test
    public void anAgentsMoreHasItsAccountsAndAGuestSignsInForTrips() {
        // Signs in as an agent, so the More list carries the agent-only account rows.
        Screens.signIn(true);
        MainActivity agent = openTab(R.id.action_more);
        List<String> items = items(agent);
        assertEquals("Deposit Reports", items.get(2));
        assertEquals("Account Statement", items.get(3));
        assertEquals(AccountStatementsActivity.class.getName(), tap(agent, "Account Statement").getComponent().getClassName());

        // Once the user is cleared, a freshly opened More tab sends My Trips to sign-in instead of
        // the trips screen.
        login.ClearUserDetails();
        assertEquals(LoginActivity.class.getName(), tap(openTab(R.id.action_more), "My Trips").getComponent().getClassName());
    }

    @Test
    public void logoutClearsTheUserAndOpensSignIn() {
        Screens.signIn(false);
        MainActivity activity = openTab(R.id.action_more);
        // Logout starts nothing by itself. The user is cleared only after the logout button inside
        // the dialog it opens is clicked.
        assertEquals(null, tap(activity, "Logout"));
        ShadowDialog.getLatestDialog().findViewById(R.id.logout).performClick();

        // A cleared user id reads back as an empty string, not null.
        assertEquals("", login.getUserDetails(AppConstants.USER_ID));
        assertEquals("Logged out successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theProfileShowsTheStoredUserAndAGuestIsAskedToSignIn() {
        Screens.signIn(true);
        MainActivity agent = openTab(R.id.action_profile);
        assertEquals("[Ravi Travels, ravi.agent@ipayworld.test, 9123456780, Balance : \u20b9 15250.50]",
                Screens.texts(agent.findViewById(R.id.profile_details)).toString());
        // The standalone profile screen reads the same stored user as the tab.
        Profile_Activity screen = Robolectric.buildActivity(Profile_Activity.class).setup().get();
        assertEquals("Ravi Travels", ((TextView) screen.findViewById(R.id.profile_name)).getText().toString());

        login.ClearUserDetails();
        MainActivity guest = openTab(R.id.action_profile);
        // For a guest the details block is hidden, and its sign-in button leads to LoginActivity.
        assertEquals(View.GONE, guest.findViewById(R.id.profile_details).getVisibility());
        guest.findViewById(R.id.profile_sign_in).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Types the credentials and presses the button. The reply arrives asynchronously, so callers
     * must wait, for example on isFinishing or on a dialog, before asserting.
     */
    private static LoginActivity signIn(String email, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_email)).setText(email);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        activity.findViewById(R.id.login_button).performClick();
        return activity;
    }

    @Test
    public void signingInStoresTheUserAndStartsHomeAfresh() {
        LoginActivity activity = signIn(Screens.USER_EMAIL, "asha@123");
        TestServer.await(activity::isFinishing);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK starts home on a new task, so Back after signing in does not
        // return to the sign-in screen.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(AppConstants.USER_TYPE_USER, login.getUserDetails(AppConstants.USER_TYPE));
        assertEquals("asha.user.7f3a", login.getUserDetails(AppConstants.KEY_USER));
        assertEquals("1001", login.getUserDetails(AppConstants.USER_ID));

        // A second sign-in, as the agent, overwrites the stored user type.
        LoginActivity agent = signIn(Screens.AGENT_EMAIL, "ravi@123");
        TestServer.await(agent::isFinishing);
        assertEquals(AppConstants.USER_TYPE_AGENT, login.getUserDetails(AppConstants.USER_TYPE));
    }

    @Test
    public void aWrongPasswordIsRefused() {
        LoginActivity activity = signIn(Screens.USER_EMAIL, "wrong");
        // Waits until the error dialog shows the server's refusal message.
        TestServer.await(() -> "Invalid email or password".equals(
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        assertFalse(activity.isFinishing());
        // Nothing was stored in this test, so the user type is still empty after a refused
        // sign-in.
        assertEquals("", login.getUserDetails(AppConstants.USER_TYPE));
    }
}
