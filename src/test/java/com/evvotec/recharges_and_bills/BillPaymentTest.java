/*
 * Walks a bills tile from the operator list into RechargesBillsMainActivity and checks how the
 * form adapts to the chosen operator. The checks cover field hints, whether a bill can be fetched,
 * which fields go into the initiate request, and the confirm, wallet and hand-off steps that
 * follow. Shared steps come from RechargeTests' static helpers, and TestServer's replies are
 * swapped to reach the not-found, refused and no-reply branches.
 */
package com.evvotec.recharges_and_bills;

import static com.evvotec.recharges_and_bills.RechargeTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.evvotec.paymnet_gate_ways.Travel_Booking_Activity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestServer;

/** Electricity, gas and landline bills: operator, the operator's fields, the bill, payment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class BillPaymentTest {

    @Before
    public void setUp() {
        TestServer.reset();
    }

    /**
     * operatorCount is the number of rows waited for before the tap, so it must match the list
     * TestServer holds for billType; position is zero-based.
     */
    private RechargesBillsMainActivity openBill(int billType, int operatorCount, int position) {
        OperatorsListActivityNew operators = start(OperatorsListActivityNew.class,
                new Intent(context(), OperatorsListActivityNew.class)
                        .putExtra(AppConstants.EXTRA_MAIN_CATEGORY, AppConstants.CATEGORY_BILLS)
                        .putExtra(AppConstants.EXTRA_SUB_CATEGORY, billType));
        click(row(awaitRows(operators.findViewById(R.id.cities_view), operatorCount), position));
        return follow(operators, RechargesBillsMainActivity.class);
    }

    /**
     * Hints are read from the TextInputLayout, because that is where each operator's field label
     * is shown.
     */
    private static String hint(RechargesBillsMainActivity form, int layout) {
        return ((TextInputLayout) form.findViewById(layout)).getHint().toString();
    }

    @Test
    public void electricityBillIsFetchedThenAnAgentPaysIt() {
        // The agent sign-in comes before the form opens; in this test the confirmed payment then
        // goes through a wallet dialog to Travel_Booking_Activity.
        signIn(AppConstants.USER_ROLE_AGENT);
        RechargesBillsMainActivity form = openBill(AppConstants.ELECTRICITY, 4, 2);
        assertEquals("Torrent Power", text(form, R.id.toolbartitle));
        assertEquals("Enter Service Number", hint(form, R.id.heading1_text));
        assertEquals("City", hint(form, R.id.heading2_text));
        assertEquals("Fetch Bill Details", text(form, R.id.browseplans));

        type(form, R.id.edit_1, "112233445566");
        click(form.findViewById(R.id.browseplans));
        // With the second field empty, the fetch is refused and the toast is just that field's
        // label.
        assertEquals("City", ShadowToast.getTextOfLatestToast());

        type(form, R.id.edit_2, "Ahmedabad");
        click(form.findViewById(R.id.browseplans));
        View due = form.findViewById(R.id.electricity_due_date_layout);
        // The due-date section appearing marks the fetched bill as applied.
        TestServer.await(() -> due.getVisibility() == View.VISIBLE);
        assertEquals("Total Due Amount: 845", text(form, R.id.total_due));
        // The fetched due amount is also written into the amount field, which the initiate request
        // then sends as Amount=845.
        assertEquals("845", text(form, R.id.edit_5));

        // The hand-off at the end expects this reference. That ties the request's fields (the bill
        // number, operator 7, bill type 1, the fetched 845 and the city as optional1) to the rest
        // of the flow.
        doneOnlyWith("initiate_bill_payment", "BillNumber=112233445566&Operator=7&BillType=1&Amount=845&optional1=Ahmedabad", "BP1000000777");
        click(form.findViewById(R.id.procced));
        TestServer.await(() -> latestAlert() != null);
        assertEquals("Click Yes to proceed", shadowOf(latestAlert()).getMessage().toString());
        // Yes on the confirm alert opens the wallet dialog, which is then taken as the latest
        // dialog.
        click(latestAlert().getButton(AlertDialog.BUTTON_POSITIVE));
        Dialog wallet = ShadowDialog.getLatestDialog();
        click(wallet.findViewById(R.id.pay));

        // The booking screen receives the bill payment type, the reference from the initiate reply
        // and the fetched amount.
        Intent pay = handedOn(form, Travel_Booking_Activity.class, IntentKeys.BILL_PAYMENT, "BP1000000777");
        assertEquals("845", pay.getStringExtra(IntentKeys.AMOUNT));
    }

    @Test
    public void billingUnitAndProcessingCycleAreBothSent() {
        signIn(AppConstants.USER_ROLE_AGENT);
        RechargesBillsMainActivity form = openBill(AppConstants.ELECTRICITY, 4, 1);
        type(form, R.id.edit_1, "170012345678");
        // MSEDCL's billing unit, then its processing cycle
        type(form, R.id.edit_2, "4610");
        type(form, R.id.edit_3, "07");
        type(form, R.id.edit_5, "1200");

        // For this operator the second and third fields go out as optional1 and optional2, and the
        // amount is typed rather than fetched.
        doneOnlyWith("initiate_bill_payment", "Operator=4&BillType=1&optional1=4610&optional2=07", "BP1000000779");
        click(form.findViewById(R.id.procced));
        TestServer.await(() -> latestAlert() != null);
        // Reaching the confirm alert is enough here, since what this test checks is the request's
        // fields.
        assertEquals("Click Yes to proceed", shadowOf(latestAlert()).getMessage().toString());
    }

    @Test
    public void landlineOperatorAsksForItsThreeFields() {
        // No sign-in is needed because the form is only inspected, not submitted.
        RechargesBillsMainActivity form = openBill(AppConstants.LANDLINE, 3, 0);
        assertEquals("Enter STD Code", hint(form, R.id.heading1_text));
        assertEquals("STD Code", hint(form, R.id.heading2_text));
        assertEquals("Account Number", hint(form, R.id.heading3_text));
        assertEquals("LLI/LLC", hint(form, R.id.heading4_text));
        // This operator has no fetch button, so its bill cannot be fetched from the form.
        assertEquals(View.GONE, form.findViewById(R.id.browseplans).getVisibility());
    }

    @Test
    public void aBillNotFoundOrRefusedSaysSo() {
        signIn(AppConstants.USER_ROLE_AGENT);
        RechargesBillsMainActivity form = openBill(AppConstants.ELECTRICITY, 4, 0);
        type(form, R.id.edit_1, "999999999999");
        // A StatusCode of 0 is the not-found reply for a fetch.
        TestServer.put("fetch_bill_details.json", "{\"StatusCode\":0}");
        click(form.findViewById(R.id.browseplans));
        TestServer.await(() -> "Details not found".equals(ShadowToast.getTextOfLatestToast()));
        // The due section stays hidden, so the amount field is left empty, and the next step fills
        // it by hand.
        assertEquals(View.GONE, form.findViewById(R.id.electricity_due_date_layout).getVisibility());

        type(form, R.id.edit_5, "500");
        // A 200 with Status 2 is a refusal: the server's message is shown in an alert, with
        // "Booking Failed !" on a new line.
        TestServer.put("initiate_bill_payment.json", "{\"StatusCode\":200,\"Status\":2,\"Message\":\"Invalid consumer number\"}");
        click(form.findViewById(R.id.procced));
        TestServer.await(() -> latestAlert() != null);
        assertEquals("Invalid consumer number\nBooking Failed !", shadowOf(latestAlert()).getMessage().toString());

        // With no initiate reply at all, the form shows a generic toast instead of an alert and
        // starts no further screen.
        TestServer.remove("initiate_bill_payment.json");
        click(form.findViewById(R.id.procced));
        TestServer.await(() -> "Unable to proceed your request".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}
