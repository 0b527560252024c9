/*
 * Tests the two login steps under Robolectric. The agent's OTP screen fetches an OTP key when it
 * opens and checks the pin. The sender check either passes a known mobile straight on, or reveals
 * the name and OTP fields so a new sender can register. Answers from TestServer arrive
 * asynchronously, so their results are polled through awaitToast or TestServer.await. Refusals
 * made before any request are asserted right after the click.
 */
package com.evvotec.dmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evvotec.utils.AppConstants;
import com.ipayworld.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestServer;

/** The agent's OTP (VerifyDmtAgent) and the sender's login or registration (VerifyOrAddSender). */
@RunWith(RobolectricTestRunner.class)
public class DmtLoginTest {

    /**
     * Clears the server answers and stores the signed-in agent, whose mobile appears in the OTP
     * prompt.
     */
    @Before
    public void setUp() {
        TestServer.reset();
        DmtTestSupport.signInAgent();
    }

    /**
     * Polls until the latest toast equals the text. It is used for messages that appear only once
     * a server answer has come back.
     */
    private static void awaitToast(String text) {
        TestServer.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Sets the text through TextView, so the same helper fills plain fields and the pin entry
     * alike.
     */
    private static void type(View field, String text) {
        ((TextView) field).setText(text);
    }

    /**
     * A four-digit pin is refused locally, so its toast is read at once. A wrong six-digit pin
     * goes to the server and starts no screen. The right pin finishes this screen and starts
     * VerifyOrAddSender.
     */
    @Test
    public void agentOtpIsFetchedOnOpenAndAWrongPinIsRefused() {
        // the home tile starts the screen with no extras
        VerifyDmtAgent agent = Robolectric.buildActivity(VerifyDmtAgent.class, new Intent()).setup().get();
        // otpKey is set from the OTP answer, so waiting for it means the request made on open has
        // completed.
        TestServer.await(() -> agent.otpKey != null);
        assertEquals("OTPKEY1", agent.otpKey);
        assertEquals("Please enter otp, sent to 9876543210", ((TextView) agent.findViewById(R.id.otp_waiting_TV)).getText().toString());

        type(agent.findViewById(R.id.txt_pin_entry), "1234");
        agent.findViewById(R.id.otp_next_arrow).performClick();
        assertEquals("Please enter valid otp", ShadowToast.getTextOfLatestToast());

        type(agent.findViewById(R.id.txt_pin_entry), "111111");
        agent.findViewById(R.id.otp_next_arrow).performClick();
        awaitToast("Incorrect OTP");
        // getNextStartedActivity also removes the intent it returns, so the later check sees only
        // what the correct pin starts.
        assertNull(shadowOf(agent).getNextStartedActivity());

        type(agent.findViewById(R.id.txt_pin_entry), "123456");
        agent.findViewById(R.id.otp_next_arrow).performClick();
        TestServer.await(agent::isFinishing);
        assertEquals(VerifyOrAddSender.class.getName(), shadowOf(agent).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The failing answer is put only after the first key arrived, so the request made on open used
     * the default answer and only Resend receives the Failed status.
     */
    @Test
    public void resendAsksAgainAndSaysWhenTheOtpWasNotSent() {
        VerifyDmtAgent agent = Robolectric.buildActivity(VerifyDmtAgent.class, new Intent()).setup().get();
        TestServer.await(() -> agent.otpKey != null);
        TestServer.put("get_otp.json", "{\"Status\": \"Failed\", \"Message\": \"Gateway down\"}");
        agent.findViewById(R.id.Resend_otp).performClick();
        awaitToast("Couldn't reach Phone");
    }

    /**
     * An empty mobile is refused before any request. A registered number toasts the server's
     * message and opens the receivers list with the number as MOBILE_NO.
     */
    @Test
    public void knownSenderGoesStraightToTheBeneficiaries() {
        VerifyOrAddSender sender = Robolectric.buildActivity(VerifyOrAddSender.class, new Intent()).setup().get();
        sender.findViewById(R.id.verify_sender).performClick();
        assertEquals("Please Enter Mobile Number", ShadowToast.getTextOfLatestToast());

        type(sender.findViewById(R.id.mobile_et), "9000000001");
        sender.findViewById(R.id.verify_sender).performClick();
        awaitToast("Sender verified");
        Intent next = shadowOf(sender).getNextStartedActivity();
        assertEquals(ReceiversListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9000000001", next.getStringExtra(AppConstants.MOBILE_NO));
    }

    /**
     * For an unregistered number the screen reveals the name heading and the add button. Adding
     * sends an OTP and swaps the button for the OTP layout. An empty name and an empty OTP are
     * refused locally, and a wrong OTP starts nothing. The right OTP opens the receivers list.
     */
    @Test
    public void newSenderAddsANameAndConfirmsTheOtp() {
        VerifyOrAddSender sender = Robolectric.buildActivity(VerifyOrAddSender.class, new Intent()).setup().get();
        type(sender.findViewById(R.id.mobile_et), "9000000002");
        sender.findViewById(R.id.verify_sender).performClick();
        awaitToast("Sender not registered");
        assertEquals(View.VISIBLE, sender.findViewById(R.id.name_heading_text).getVisibility());
        assertEquals(View.VISIBLE, sender.findViewById(R.id.add_sender).getVisibility());

        sender.findViewById(R.id.add_sender).performClick();
        assertEquals("Please Enter Name", ShadowToast.getTextOfLatestToast());
        type(sender.findViewById(R.id.name_et), "Meena Iyer");
        sender.findViewById(R.id.add_sender).performClick();
        awaitToast("OTP sent to sender");
        assertEquals(View.VISIBLE, sender.findViewById(R.id.enter_otp_layout).getVisibility());
        assertEquals(View.GONE, sender.findViewById(R.id.add_sender).getVisibility());

        sender.findViewById(R.id.verify_otp).performClick();
        assertEquals("Please Enter Valid Otp", ShadowToast.getTextOfLatestToast());
        type(sender.findViewById(R.id.txt_pin_entry), "111111");
        sender.findViewById(R.id.verify_otp).performClick();
        awaitToast("Invalid OTP");
        assertNull(shadowOf(sender).getNextStartedActivity());

        type(sender.findViewById(R.id.txt_pin_entry), "654321");
        sender.findViewById(R.id.verify_otp).performClick();
        awaitToast("Sender registered");
        Intent next = shadowOf(sender).getNextStartedActivity();
        assertEquals(ReceiversListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9000000002", next.getStringExtra(AppConstants.MOBILE_NO));
        // Unlike the agent's OTP screen, this screen keeps running after it starts the list.
        assertFalse(sender.isFinishing());
    }
}
