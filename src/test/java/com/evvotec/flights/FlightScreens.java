/*
 * Helpers shared by the flight tests. setUp resets the stub server and seeds currency and sign-in
 * preferences, search builds the details the search form would send, and the rest read and drive
 * the results screens. Reads idle the main looper first, so posted adapter updates and dialogs
 * exist before views are inspected. Steps that wait on a server reply use TestServer.await
 * instead, since replies arrive off the main thread. filter and applyFilter replay the filter
 * activity round trip: they build the screen from the recorded intent, tick boxes and feed its
 * result back.
 */
package com.evvotec.flights;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvotec.common.pojo.Currency_Utils;
import com.evvotec.flights.pojo.SelectedFlightDetailsDTO;
import com.evvotec.loginpackage.pojo.Login_utils;
import com.evvotec.utils.AppConstants;
import com.ipayworld.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testsupport.TestServer;

/** What the flight tests share: the stand-in server, a signed-in user, the screens' lists and dialogs. */
final class FlightScreens {

    private FlightScreens() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Fresh stand-in data, rupees at rate 1 (as the app's start stores them), and a signed-in user of userType. */
    static void setUp(String userType) {
        TestServer.reset();
        new Currency_Utils(context()).addCurrency("INR", "1", "\u20b9 ");
        Login_utils login = new Login_utils(context());
        // The mobile and email stored here reappear as payment extras in InternationalReturnTest.
        login.setUserDetails(AppConstants.USER_TYPE, userType);
        login.setUserDetails(AppConstants.USER_ID, "U100");
        login.setUserDetails(AppConstants.EMAIL, "ravi@example.com");
        login.setUserDetails(AppConstants.MOBILE, "9876543210");
    }

    /** A round trip as the search form fills it: 1 adult, economy. */
    static SelectedFlightDetailsDTO search(String from, String to, String flightType) {
        SelectedFlightDetailsDTO details = new SelectedFlightDetailsDTO();
        details.setFrom_City_ID(from);
        details.setFrom_City_Name(from);
        details.setFrom_City_Full_Name(from + ", airport");
        details.setTo_City_ID(to);
        details.setTo_City_Name(to);
        details.setTo_City_Full_Name(to + ", airport");
        // Fixed dates a week apart, so results do not depend on the day the test runs.
        details.setOnward_date("2026-06-10");
        details.setReturn_date("2026-06-17");
        details.setTrip_Type("2");
        details.setFlight_Type(flightType);
        details.setadult_count(1);
        details.setClass_type_value("E");
        return details;
    }

    static void idle() {
        // Runs everything queued on the paused main looper; without it, work posted by a click
        // would not have reached the views when they are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The onward-leg lines of the rows shown, top to bottom. */
    static List<String> rows(Activity results) {
        idle();
        // Only children attached to the RecyclerView are read, so rows that are not laid out are
        // not counted.
        RecyclerView list = results.findViewById(R.id.flightsview);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.onward_leg)).getText().toString());
        }
        return rows;
    }

    /** The flight number in each row ("6E-2032" ...). */
    static List<String> flightNumbers(Activity results) {
        List<String> numbers = new ArrayList<>();
        for (String row : rows(results)) {
            // Keeps the text before the first double space, then the greedy ^.* strips everything
            // up to its last space. For example, "Airline 6E-2032  06:00 HYD" gives "Airline
            // 6E-2032" and then "6E-2032".
            numbers.add(row.split(" {2}")[0].replaceAll("^.* ", ""));
        }
        return numbers;
    }

    static void clickRow(Activity results, int position) {
        idle();
        RecyclerView list = results.findViewById(R.id.flightsview);
        // findViewHolderForAdapterPosition gives null for a position not laid out, so clicking
        // such a row fails with a NullPointerException rather than doing nothing.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Taps one of the sort sheet's options: R.id.hotels airline, star_rating time, price fare. */
    static void sort(Activity results, int option) {
        // Opens the sort sheet, then taps the option inside the latest dialog. Because the sheet
        // remains the latest dialog, tests can tap the same option again directly.
        results.findViewById(R.id.sort).performClick();
        idle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(option).performClick();
        idle();
    }

    static AlertDialog alert() {
        idle();
        // ProgressDialog extends AlertDialog, so the latest alert can be the progress spinner;
        // awaitAlert filters that out.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Waits for the server's reply to put up an alert other than a progress dialog. */
    static AlertDialog awaitAlert() {
        // Calls alert() afresh on every poll so each check idles and re-reads the latest dialog.
        // The ProgressDialog test skips the spinner shown while a request is out, and isShowing
        // skips a dialog already dismissed.
        TestServer.await(() -> alert() != null && !(alert() instanceof ProgressDialog) && alert().isShowing());
        return alert();
    }

    static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    static void press(AlertDialog dialog, int button) {
        // Idling afterwards lets the button's handler and anything it posts run before the test
        // looks.
        dialog.getButton(button).performClick();
        idle();
    }

    /**
     * Opens the results' filter screen, ticks the boxes labelled with the given texts there and
     * applies; hands the answer back to the results and returns the intent the screen was opened with.
     */
    static Intent filter(Activity results, Class<? extends Activity> screen, String... labels) {
        results.findViewById(R.id.filter).performClick();
        return applyFilter(results, screen, labels);
    }

    static Intent applyFilter(Activity results, Class<? extends Activity> screen, String... labels) {
        // Takes the pending request off the queue, so a second filter call sees the next opening
        // rather than this one.
        ShadowActivity.IntentForResult opened = shadowOf(results).getNextStartedActivityForResult();
        assertEquals(screen.getName(), opened.intent.getComponent().getClassName());
        // Request code 1 is what the results screens use for the filter, and receiveResult is
        // matched against this same request.
        assertEquals(1, opened.requestCode);
        Activity filter = Robolectric.buildActivity(screen, opened.intent).setup().get();
        List<String> wanted = Arrays.asList(labels);
        // Every box in all four groups is set, ticked if its label is wanted and unticked
        // otherwise, so one call replaces the whole choice, including anything the screen
        // restored.
        for (int layout : new int[]{R.id.airlines_layout, R.id.stops_layout, R.id.rules_layout, R.id.times_layout}) {
            LinearLayout boxes = filter.findViewById(layout);
            for (int i = 0; i < boxes.getChildCount(); i++) {
                CheckBox box = (CheckBox) boxes.getChildAt(i);
                box.setChecked(wanted.contains(box.getText().toString()));
            }
        }
        filter.findViewById(R.id.apply_filter).performClick();
        // Delivers the filter's result code and intent to the results screen as onActivityResult
        // would receive them for the original request.
        shadowOf(results).receiveResult(opened.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        idle();
        return opened.intent;
    }

    /** Fills the review's traveller names and contact and proceeds; returns the payment screen it starts. */
    static Intent pay(Activity review) {
        LinearLayout travellers = review.findViewById(R.id.travellers_layout);
        // Each child is treated as a text field and named in order, so the first gets "Traveller
        // 1", which InternationalReturnTest finds in the payment's name extra.
        for (int i = 0; i < travellers.getChildCount(); i++) {
            ((TextView) travellers.getChildAt(i)).setText("Traveller " + (i + 1));
        }
        review.findViewById(R.id.proceed).performClick();
        // Proceeding goes through the stub server, so the payment start is awaited rather than
        // read at once.
        TestServer.await(() -> shadowOf(review).peekNextStartedActivity() != null);
        return shadowOf(review).getNextStartedActivity();
    }

    /** Takes the network away, as the app's network check sees it. */
    static void offline() {
        // A null active network is how ConnectivityManager reports no connection, so a
        // getActiveNetworkInfo check sees the device as offline.
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
