package com.evvotec.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvotec.common.drawer_items.AccountStatementsActivity;
import com.ipayworld.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class AccountStatementsTest {

    @Before
    public void setUp() {
        TestServer.reset();
        Screens.signIn(true);
    }

    @Test
    public void todaysStatementIsListedWithItsSummary() {
        AccountStatementsActivity activity = Robolectric.buildActivity(AccountStatementsActivity.class).setup().get();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        assertEquals(today, ((TextView) activity.findViewById(R.id.fromDate)).getText().toString());
        assertEquals(today, ((TextView) activity.findViewById(R.id.toDate)).getText().toString());

        RecyclerView list = activity.findViewById(R.id.rvAccountsList);
        TestServer.await(() -> list.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(Screens.texts(list.getChildAt(1)).contains("BS24110001 Bengaluru - Chennai"));
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar_layout).getVisibility());

        activity.findViewById(R.id.accountInfoTv).performClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertEquals("Rs. 18451", ((TextView) popup.getContentView().findViewById(R.id.closingBalanceTv)).getText().toString());
    }

    @Test
    public void withoutNetworkItSaysSoAndStopsWaiting() {
        Screens.offline();
        AccountStatementsActivity activity = Robolectric.buildActivity(AccountStatementsActivity.class).setup().get();
        assertEquals("No internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar_layout).getVisibility());
    }
}
