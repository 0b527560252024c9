/*
 * Static helpers shared by the recharge tests, which sign in a user, start screens and move
 * between them through the intents Robolectric records. signIn stores a user of the given role
 * through Login_utils. follow, deliver and handedOn consume the intents and results each screen
 * records. Clicks and result deliveries idle the main looper so posted work runs before the next
 * assertion. Waits for server replies go through TestServer.await.
 */
package com.evvotec.recharges_and_bills;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvotec.loginpackage.pojo.Login_utils;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.IntentKeys;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import testsupport.TestServer;

/** What the recharge tests share: a signed-in user, screens started as their callers start them, rows. */
final class RechargeTests {

    private RechargeTests() {
    }

    static void signIn(String userType) {
        Login_utils login = new Login_utils(context());
        // Stores the role together with an id, name, e-mail and a wallet balance of 5000, and the
        // role decides whether a form offers the wallet or the gateway.
        login.setUserDetails(AppConstants.USER_TYPE, userType);
        login.setUserDetails(AppConstants.USER_ID, "1042");
        login.setUserDetails(AppConstants.USER_NAME, "Ravi Kumar");
        login.setUserDetails(AppConstants.USER_EMAIL, "ravi@example.com");
        login.setUserDetails(AppConstants.WALLET_BALANCE, "5000");
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The newest alert that is not a progress dialog, or null. */
    static AlertDialog latestAlert() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // ProgressDialog extends AlertDialog, so it is filtered out to let the waits see only real
        // alerts.
        return alert instanceof ProgressDialog ? null : alert;
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start and resume and makes it visible, so its
        // views are ready on return.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the screen the activity asked for (for a result or not), with that very intent. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // This consumes the next started intent, so a second call reads the one after it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return start(screen, next);
    }

    /** Hands the result the picker set back to the screen that started it. */
    static void deliver(Activity from, Activity picker) {
        ShadowActivity shadow = shadowOf(picker);
        // A result is handed back only from a picker that has finished.
        assertEquals(true, picker.isFinishing());
        // The request intent is a copy of the picker's own, while the code and data are what the
        // picker set as its result.
        shadowOf(from).receiveResult(new Intent(picker.getIntent()), shadow.getResultCode(), shadow.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** endpoint refuses (Status 0) unless the request carries conditions; then it is done under reference. */
    static void doneOnlyWith(String endpoint, String conditions, String reference) {
        TestServer.put(endpoint + ".json", "{\"StatusCode\":200,\"Status\":0}");
        TestServer.put(endpoint + "@" + conditions + ".json",
                "{\"StatusCode\":200,\"Status\":1,\"ReferenceNo\":\"" + reference + "\"}");
    }

    /** The payment screen the activity went on to, checked to be screen and to carry the ticket type and reference. */
    static Intent handedOn(Activity from, Class<?> screen, String ticketType, String reference) {
        // This consumes the next started intent and checks its class, SERVICE_TYPE and
        // REFERENCE_NO before returning it for more checks.
        Intent pay = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), pay.getComponent().getClassName());
        assertEquals(ticketType, pay.getStringExtra(IntentKeys.SERVICE_TYPE));
        assertEquals(reference, pay.getStringExtra(IntentKeys.REFERENCE_NO));
        return pay;
    }

    static RecyclerView awaitRows(View list, int count) {
        RecyclerView rows = (RecyclerView) list;
        // Waits for the exact count, so any extra or missing rows keep it waiting.
        TestServer.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == count);
        // Laying the list out at 1080 by 2400 binds the view holders that row then looks up.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 2400);
        return rows;
    }

    static View row(RecyclerView rows, int position) {
        // The holder is null for a position that has not been laid out, so awaitRows must run
        // first.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    static void click(View view) {
        // Idling runs the work the click posted to the main looper.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * setText fires the view's text watchers, such as the one that starts the number lookup
     * typeNumber waits on.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
