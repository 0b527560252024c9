/*
 * Checks how the account statement screen starts for a signed-in agent. Both date fields default
 * to today's date in yyyy-MM-dd. With Screens.offline set before the screen is built, the screen
 * shows a toast and hides its progress layout.
 */
package com.evvotec.common;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.evvotec.common.drawer_items.AccountStatementsActivity;
import com.ipayworld.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import testsupport.TestServer;

/** The account statement's start: the dates it first asks for, and no network. */
@RunWith(RobolectricTestRunner.class)
public class AccountStatementsTest {

    @Before
    public void setUp() {
        TestServer.reset();
        Screens.signIn(true);
    }

    @Test
    public void theFirstFetchAsksForTodayInFull() {
        AccountStatementsActivity activity = Robolectric.buildActivity(AccountStatementsActivity.class).setup().get();
        // Formatted with Locale.US so the digits match the screen's ASCII output; a run that
        // crosses midnight between setup and this line would compare different days.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        assertEquals(today, ((TextView) activity.findViewById(R.id.fromDate)).getText().toString());
        assertEquals(today, ((TextView) activity.findViewById(R.id.toDate)).getText().toString());
    }

    @Test
    public void withoutNetworkItSaysSoAndStopsWaiting() {
        // Must be set before buildActivity, since the first fetch starts during setup.
        Screens.offline();
        AccountStatementsActivity activity = Robolectric.buildActivity(AccountStatementsActivity.class).setup().get();
        assertEquals("No internet Connection", ShadowToast.getTextOfLatestToast());
        // GONE, not INVISIBLE, is what shows that the wait has ended.
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar_layout).getVisibility());
    }
}
