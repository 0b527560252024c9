/*
 * Robolectric tests of the change-password and feedback forms against TestServer. Each test first
 * hits the screen's local check, which answers with a toast and no dialog. It then posts through
 * submit, which clicks, waits for the server's alert, reads its message and dismisses it. setUp
 * resets the server and signs in the non-agent user, whose stored name and e-mail the feedback
 * form fills in. The password test runs in order: a confirm mismatch, then a wrong old password
 * that keeps the screen open, then the accepted one that finishes it.
 */
package com.evvotec.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import com.evvotec.common.drawer_items.FeedBackActivity;
import com.evvotec.loginpackage.Change_Password_Activity;
import com.ipayworld.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class AccountFormsTest {

    /**
     * Runs before every test; the reset comes first so the sign-in works against a fresh server,
     * and signIn(false) gives the non-agent user rather than the agent that signIn(true) gives
     * elsewhere.
     */
    @Before
    public void setUp() {
        TestServer.reset();
        Screens.signIn(false);
    }

    /**
     * The cast throws ClassCastException if the id names a view that is not an EditText.
     */
    private static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /** Taps the button, waits for the server's message and acknowledges it. */
    private static String submit(Activity activity, int button) {
        activity.findViewById(button).performClick();
        // The reply and its dialog come after the click rather than during it, so the helper waits
        // on TestServer until a dialog exists.
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        // Presses OK, then idles the main looper so whatever the button posts runs before the
        // caller checks isFinishing.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clears the latest-dialog record; without this the next submit would find this dialog at
        // once and return its old message.
        ShadowAlertDialog.reset();
        return message;
    }

    @Test
    public void thePasswordIsChangedWithTheRightOldOne() {
        Change_Password_Activity activity = Robolectric.buildActivity(Change_Password_Activity.class).setup().get();
        type(activity, R.id.old_password, "wrong");
        type(activity, R.id.new_password, "asha@456");
        type(activity, R.id.confirm_password, "asha@465");
        // Clicked directly rather than through submit, because the mismatch ("asha@456" against
        // "asha@465") is only a toast and submit would wait for a dialog.
        activity.findViewById(R.id.change_password_button).performClick();
        assertEquals("The new passwords do not match", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.confirm_password, "asha@456");
        // The confirm now matches, so the request reaches the server, which rejects the old
        // password "wrong"; the screen must stay open.
        assertEquals("The old password is not correct", submit(activity, R.id.change_password_button));
        assertFalse(activity.isFinishing());

        // "asha@123" is the old password the server accepts; with both new fields at "asha@456"
        // the change succeeds and the activity finishes.
        type(activity, R.id.old_password, "asha@123");
        assertEquals("Your password has been changed", submit(activity, R.id.change_password_button));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void feedbackIsSentInTheStoredUsersName() {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        assertEquals("Asha Menon", ((EditText) activity.findViewById(R.id.feedback_name)).getText().toString());
        assertEquals(Screens.USER_EMAIL, ((EditText) activity.findViewById(R.id.feedback_email)).getText().toString());

        // The message field is still empty, so the local check answers with a toast and nothing is
        // sent.
        activity.findViewById(R.id.feedback_submit).performClick();
        assertEquals("Enter your feedback", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.feedback_message, "Quick cab booking, thanks");
        assertEquals("Thank you for your feedback", submit(activity, R.id.feedback_submit));
        assertTrue(activity.isFinishing());
    }
}
