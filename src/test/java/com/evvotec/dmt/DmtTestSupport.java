/*
 * Static helpers shared by the transfer tests: one writes a signed-in agent into the login store,
 * one removes the active network, and two read views from a screen or a laid-out list.
 */
package com.evvotec.dmt;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvotec.loginpackage.pojo.Login_utils;
import com.evvotec.utils.AppConstants;

import org.robolectric.RuntimeEnvironment;

/** The signed-in agent and the row lookups the money transfer and deposit tests share. */
public final class DmtTestSupport {

    private DmtTestSupport() {
    }

    /** Signs an agent in (user 42, "agent42", wallet 20000, client 7 under parent 3) and returns the store. */
    public static Login_utils signInAgent() {
        // Built on the Robolectric application, the same application the activities under test run
        // in.
        Login_utils login = new Login_utils(RuntimeEnvironment.getApplication());
        login.setUserDetails(AppConstants.USER_TYPE, "4");
        login.setUserDetails(AppConstants.USER_ID, "42");
        login.setUserDetails(AppConstants.USER, "agent42");
        login.setUserDetails(AppConstants.MOBILE, "9876543210");
        login.setUserDetails(AppConstants.FIRST_NAME, "Ravi");
        login.setUserDetails(AppConstants.BALANCE, "20000");
        login.setClientDetails(AppConstants.CLIENT_ID, "7");
        login.setClientDetails(AppConstants.PARENT_ID, "3");
        return login;
    }

    /** Takes the network away, as the screens see it. */
    public static void offline() {
        // A null active network is what the screens see as no connection. It holds until the test
        // ends.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    /** The row view of position i, laid out. */
    public static View row(RecyclerView list, int i) {
        // Measures and lays the list out at exactly 1080 by 2000 pixels so it binds view holders
        // for the visible positions. A position that is not bound gives null, and reading itemView
        // then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Finds the view under parent, casts it to TextView and returns its text. A missing id or a
     * non-text view throws.
     */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
