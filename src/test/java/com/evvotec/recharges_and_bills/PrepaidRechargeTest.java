/*
 * Drives the prepaid recharge form under Robolectric, with each test reading its fields, toasts,
 * alerts and the intent it hands on to payment. Each test opens the main screen on the prepaid
 * sub-category, types a number, and may pick operator, circle or plan in child screens before
 * proceeding. A picker is started from the intent the form recorded, and its result is fed back
 * through deliver, so each pick must be followed by deliver before the form's fields are read.
 * Fixtures put or removed on TestServer decide whether the initiate call is refused, done or
 * failed.
 */
package com.evvotec.recharges_and_bills;

import static com.evvotec.recharges_and_bills.RechargeTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.evvotec.paymnet_gate_ways.Payment_Gateway_Main;
import com.evvotec.paymnet_gate_ways.Travel_Booking_Activity;
import com.evvotec.recharges_and_bills.activities.OperatorsListActivityNew;
import com.evvotec.recharges_and_bills.activities.PlansFragment;
import com.evvotec.recharges_and_bills.activities.RechargePlansActivity;
import com.evvotec.recharges_and_bills.activities.RechargesBillsMainActivity;
import com.evvotec.recharges_and_bills.activities.SelectCircleActivity;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.IntentKeys;
import com.ipayworld.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestServer;

/** The prepaid tile's form, its pickers and plans, and the hand-on to payment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class PrepaidRechargeTest {

    @Before
    public void setUp() {
        // Every test starts from the server's reset state, because the tests below change replies
        // with put and remove.
        TestServer.reset();
    }

    private RechargesBillsMainActivity openPrepaid() {
        // These extras select the recharges category and its prepaid sub-category, and the first
        // test expects the toolbar to read Prepaid Recharge for them.
        return start(RechargesBillsMainActivity.class, new Intent(context(), RechargesBillsMainActivity.class)
                .putExtra(AppConstants.EXTRA_MAIN_CATEGORY, AppConstants.CATEGORY_RECHARGES)
                .putExtra(AppConstants.EXTRA_SUB_CATEGORY, AppConstants.PREPAID));
    }

    /**
     * Typing the number starts an operator lookup behind a progress dialog.
     */
    private void typeNumber(RechargesBillsMainActivity main, String number) {
        type(main, R.id.edit_1, number);
        // Once the latest dialog stops showing, the lookup reply has been applied to the operator
        // and circle fields.
        TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void numberPickersAndPlanFillTheFormThenAnAgentPaysFromTheWallet() {
        signIn(AppConstants.USER_ROLE_AGENT);
        RechargesBillsMainActivity main = openPrepaid();
        assertEquals("Prepaid Recharge", text(main, R.id.toolbartitle));

        typeNumber(main, "9845012345");
        assertEquals("Airtel", text(main, R.id.edit_2));
        assertEquals("Karnataka", text(main, R.id.edit_3));

        click(main.findViewById(R.id.edit_2));
        OperatorsListActivityNew operators = follow(main, OperatorsListActivityNew.class);
        // Waits for all four operator rows, then picks the second, at index 1.
        click(row(awaitRows(operators.findViewById(R.id.cities_view), 4), 1));
        // The picker has finished with its result, so the form's operator field only changes once
        // deliver passes that result back.
        deliver(main, operators);
        assertEquals("Jio", text(main, R.id.edit_2));

        click(main.findViewById(R.id.edit_3));
        SelectCircleActivity circles = follow(main, SelectCircleActivity.class);
        // The circle list holds 23 rows, and index 3 picks the fourth.
        click(row(awaitRows(circles.findViewById(R.id.cities_view), 23), 3));
        deliver(main, circles);
        assertEquals("Chennai", text(main, R.id.edit_3));

        click(main.findViewById(R.id.browseplans));
        RechargePlansActivity plans = follow(main, RechargePlansActivity.class);
        ViewPager pager = plans.findViewById(R.id.viewpager);
        // The pager gets its adapter only after the plans reply, and until then the fragment list
        // may be empty.
        TestServer.await(() -> pager.getAdapter() != null);
        // The first fragment is the first plans page, and its single plan row fills the amount
        // field with 239.
        PlansFragment page = (PlansFragment) plans.getSupportFragmentManager().getFragments().get(0);
        click(row(awaitRows(page.getView().findViewById(R.id.recycler_view), 1), 0));
        deliver(main, plans);
        assertEquals("239", text(main, R.id.edit_5));

        // the recharge is initiated only with what the form shows
        doneOnlyWith("initiate_recharge", "RechargeNumber=9845012345&Operator=2&RechargeType=5&Amount=239", "RC1000000777");
        // With the fixture above, the reference comes back only if the request carries this
        // number, operator, recharge type and amount.
        click(main.findViewById(R.id.procced));
        // An agent is offered a wallet dialog, and waiting for one that has a pay button skips the
        // progress dialog shown first.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.pay) != null);
        Dialog wallet = ShadowDialog.getLatestDialog();
        click(wallet.findViewById(R.id.pay));

        // The agent's wallet payment goes on to Travel_Booking_Activity, while the guest in the
        // next test goes to the gateway.
        Intent pay = handedOn(main, Travel_Booking_Activity.class, IntentKeys.TRANSACTION_RECHARGE, "RC1000000777");
        assertEquals("239", pay.getStringExtra(IntentKeys.AMOUNT));
        assertEquals("9845012345", pay.getStringExtra(IntentKeys.MOBILE));
        assertEquals(AppConstants.USER_ROLE_AGENT, pay.getStringExtra(AppConstants.USER_ROLE));
    }

    @Test
    public void aDetectedOperatorIsLookedUpByNameAndAGuestGoesToTheGateway() {
        // With no signIn, the handed-on role below is the guest role.
        RechargesBillsMainActivity main = openPrepaid();
        // an operator picked first (Jio) gives way to the one the number then detects
        click(main.findViewById(R.id.edit_2));
        OperatorsListActivityNew operators = follow(main, OperatorsListActivityNew.class);
        click(row(awaitRows(operators.findViewById(R.id.cities_view), 4), 1));
        deliver(main, operators);
        // The detected operator replaces the one picked just before.
        typeNumber(main, "9845012345");
        assertEquals("Airtel", text(main, R.id.edit_2));
        type(main, R.id.edit_5, "299");

        // Only Operator=1 is required, so the reference comes back only when the detected
        // operator's id is sent.
        doneOnlyWith("initiate_recharge", "Operator=1", "RC1000000778");
        click(main.findViewById(R.id.procced));
        // A guest gets no wallet dialog, so the wait is for the started activity itself.
        TestServer.await(() -> shadowOf(main).peekNextStartedActivity() != null);

        Intent pay = handedOn(main, Payment_Gateway_Main.class, IntentKeys.TRANSACTION_RECHARGE, "RC1000000778");
        assertEquals(AppConstants.USER_ROLE_GUEST, pay.getStringExtra(AppConstants.USER_ROLE));
        assertEquals("Airtel", pay.getStringExtra(AppConstants.OPERATOR_NAME));
    }

    @Test
    public void proceedNamesTheFirstEmptyFieldAndAnUnknownNumberFillsNoOperator() {
        RechargesBillsMainActivity main = openPrepaid();
        // On an empty form the number is named first.
        click(main.findViewById(R.id.procced));
        assertEquals("Enter Mobile Number", ShadowToast.getTextOfLatestToast());

        // a reply without records, like one with empty records, fills nothing
        TestServer.put("get_operator_name@Mobile=9000000002.json", "{\"tel\":\"9000000002\"}");
        // Both numbers are looked up in turn, and neither leaves an operator or circle behind.
        typeNumber(main, "9000000002");
        typeNumber(main, "9000000001");
        assertEquals("", text(main, R.id.edit_2));
        assertEquals("", text(main, R.id.edit_3));
        // The checks run number, then amount, then operator, so with only a number typed, the
        // amount is named next.
        click(main.findViewById(R.id.procced));
        assertEquals("Enter Amount", ShadowToast.getTextOfLatestToast());

        type(main, R.id.edit_5, "199");
        click(main.findViewById(R.id.procced));
        assertEquals("Select Operator", ShadowToast.getTextOfLatestToast());
        // Browsing plans also needs an operator, so neither click starts an activity, as the null
        // check confirms.
        click(main.findViewById(R.id.browseplans));
        assertEquals("Select Operator", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aFailedInitiateShowsTheServersMessageOrTheFailure() {
        signIn(AppConstants.USER_ROLE_AGENT);
        RechargesBillsMainActivity main = openPrepaid();
        // The lookup fills the operator here, since the later clicks reach the initiate call, so
        // only the amount is checked.
        typeNumber(main, "9790012345");
        // A lone dot counts as no amount.
        type(main, R.id.edit_5, ".");
        click(main.findViewById(R.id.procced));
        assertEquals("Enter Amount", ShadowToast.getTextOfLatestToast());
        type(main, R.id.edit_5, "239");

        // A 200 reply with Status 2 has its Message shown as a toast.
        TestServer.put("initiate_recharge.json", "{\"StatusCode\":200,\"Status\":2,\"Message\":\"Operator down, try later\"}");
        click(main.findViewById(R.id.procced));
        TestServer.await(() -> "Operator down, try later".equals(ShadowToast.getTextOfLatestToast()));

        // Without that override the initiate call does not succeed, and the form shows its own
        // generic alert.
        TestServer.remove("initiate_recharge.json");
        click(main.findViewById(R.id.procced));
        TestServer.await(() -> latestAlert() != null);
        assertEquals("Failed to process... Try again", shadowOf(latestAlert()).getMessage().toString());
        // Neither failure leaves the form.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void anOperatorWithoutPlansSaysSo() {
        // Opens plans directly with a circle and operator for which no plans are served.
        RechargePlansActivity plans = start(RechargePlansActivity.class, new Intent(context(), RechargePlansActivity.class)
                .putExtra(AppConstants.CIRCLE, "Kerala").putExtra(AppConstants.OPERATOR_NAME, "BSNL"));
        View empty = plans.findViewById(R.id.no_content_found_layout);
        TestServer.await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("Plans not available", text(plans, R.id.no_recordFound));

        // An empty reply body is also read as no plans.
        TestServer.put("get_recharge_plans.json", "");
        // A fresh screen from the same intent requests plans again, this time getting the empty
        // fixture.
        RechargePlansActivity none = start(RechargePlansActivity.class, plans.getIntent());
        TestServer.await(() -> none.findViewById(R.id.no_content_found_layout).getVisibility() == View.VISIBLE);
    }
}
