/*
 * Opens the postpaid, data card and DTH tiles of the recharges category in
 * OperatorsListActivityNew and follows a tapped operator to the screen it starts. Postpaid and
 * data card lead to RechargesBillsMainActivity with a one-field form and no fetch. DTH starts a
 * screen that asks for one labelled input. An HTML page served in place of the operator list
 * leaves the list without an adapter.
 */
package com.evvotec.recharges_and_bills;

import static com.evvotec.recharges_and_bills.RechargeTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evvotec.paymnet_gate_ways.Payment_Gateway_Main;
import com.evvotec.recharges_and_bills.activities.OperatorsListActivityNew;
import com.evvotec.recharges_and_bills.activities.RechargesBillsMainActivity;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.IntentKeys;
import com.google.android.material.textfield.TextInputLayout;
import com.ipayworld.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.TestServer;

/** The postpaid, data card and DTH tiles: the operator list, then that operator's form. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class OtherRechargesTest {

    @Before
    public void setUp() {
        TestServer.reset();
    }

    /**
     * Only the sub-category changes between tiles; the main category is always recharges, which is
     * what selects the recharge operator lists.
     */
    private OperatorsListActivityNew openTile(int subCategory) {
        return start(OperatorsListActivityNew.class, new Intent(context(), OperatorsListActivityNew.class)
                .putExtra(AppConstants.EXTRA_MAIN_CATEGORY, AppConstants.CATEGORY_RECHARGES)
                .putExtra(AppConstants.EXTRA_SUB_CATEGORY, subCategory));
    }

    @Test
    public void postpaidOperatorOpensItsFormAndTheRechargeGoesToPayment() {
        OperatorsListActivityNew operators = openTile(AppConstants.POSTPAID);
        click(row(awaitRows(operators.findViewById(R.id.cities_view), 3), 1));
        RechargesBillsMainActivity form = follow(operators, RechargesBillsMainActivity.class);

        assertEquals("Jio Postpaid", text(form, R.id.toolbartitle));
        assertEquals("Enter Mobile Number", ((TextInputLayout) form.findViewById(R.id.heading1_text)).getHint().toString());
        assertEquals(View.GONE, form.findViewById(R.id.browseplans).getVisibility());
        // Hiding layout2 leaves the number as the form's only operator field.
        assertEquals(View.GONE, form.findViewById(R.id.layout2).getVisibility());

        type(form, R.id.edit_1, "9790012345");
        type(form, R.id.edit_5, "399");
        // The reference in this reply must reach the payment hand-off, which ties the request's
        // operator 12, recharge type 6 and amount 399 to the outcome.
        doneOnlyWith("initiate_recharge", "Operator=12&RechargeType=6&Amount=399", "RC1000000779");
        click(form.findViewById(R.id.procced));
        // The start happens only after the initiate reply arrives, hence the wait; peek leaves the
        // intent queued so that handedOn can still take it.
        TestServer.await(() -> shadowOf(form).peekNextStartedActivity() != null);
        // Here the recharge goes straight to Payment_Gateway_Main with no wallet dialog, and the
        // operator's name is passed as OPERATOR_NAME.
        Intent pay = handedOn(form, Payment_Gateway_Main.class, IntentKeys.TRANSACTION_RECHARGE, "RC1000000779");
        assertEquals("Jio Postpaid", pay.getStringExtra(AppConstants.OPERATOR_NAME));
    }

    @Test
    public void dataCardFormOffersNoBillFetch() {
        OperatorsListActivityNew operators = openTile(AppConstants.DATA_CARD);
        click(row(awaitRows(operators.findViewById(R.id.cities_view), 2), 0));
        RechargesBillsMainActivity form = follow(operators, RechargesBillsMainActivity.class);
        assertEquals(View.GONE, form.findViewById(R.id.browseplans).getVisibility());
    }

    @Test
    public void anErrorPageInPlaceOfTheOperatorsListsNone() {
        // The key includes the list type as a query part, so the HTML body replaces only the
        // postpaid list.
        TestServer.put("get_recharge_operators_list@type=6.json", "<html><body>Service Unavailable</body></html>");
        OperatorsListActivityNew operators = openTile(AppConstants.POSTPAID);
        View progress = operators.findViewById(R.id.progress_bar_layout);
        // The progress layout hides even when the body cannot be parsed, so the wait ends, and the
        // missing adapter shows that no rows were built.
        TestServer.await(() -> progress.getVisibility() == View.GONE);
        assertNull(((RecyclerView) operators.findViewById(R.id.cities_view)).getAdapter());
    }

    @Test
    public void dthAsksForTheRegisteredNumber() {
        OperatorsListActivityNew operators = openTile(AppConstants.DTH);
        click(row(awaitRows(operators.findViewById(R.id.cities_view), 3), 0));
        // A DTH operator does not open the form; the next started intent carries the input label,
        // the operator id as a string and the category as an int.
        Intent next = shadowOf(operators).getNextStartedActivity();
        assertEquals("Registered Number", next.getStringExtra(AppConstants.INPUT_LABEL));
        assertEquals("31", next.getStringExtra(AppConstants.OPERATOR_ID));
        // getIntExtra defaults to 0, so a missing CATEGORY_ID fails here rather than passing by
        // chance.
        assertEquals(AppConstants.DTH, next.getIntExtra(AppConstants.CATEGORY_ID, 0));
    }
}
