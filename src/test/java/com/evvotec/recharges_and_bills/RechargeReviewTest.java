/*
 * Covers the customer's review screen: how it is reached from an operator's form, the fee and
 * total it shows, promo code checks and the discount, and the hand-on to the gateway. review fills
 * and proceeds a form started with the extras the operator list passes, then follows on to the
 * review. openReview starts the review directly from a details object carrying a flat fee of 10.
 * Setup registers an INR currency with the symbol "₹ ", which is where the prefix on discount and
 * total comes from.
 */
package com.evvotec.recharges_and_bills;

import static com.evvotec.recharges_and_bills.RechargeTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.evvotec.common.pojo.Currency_Utils;
import com.evvotec.paymnet_gate_ways.Payment_Gateway_Main;
import com.evvotec.recharges_and_bills.activities.RechargeBillsReviewActivity;
import com.evvotec.recharges_and_bills.activities.RechargesBillsMainActivity;
import com.evvotec.recharges_and_bills.pojo.ConvinceFeeDetailsDTO;
import com.evvotec.recharges_and_bills.pojo.RechargesBillsDetailsDTO;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.IntentKeys;
import com.ipayworld.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestServer;

/** A customer's review: fee and total, a promo code, and the hand-on to the gateway. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class RechargeReviewTest {

    @Before
    public void setUp() {
        TestServer.reset();
        signIn(AppConstants.USER_ROLE_CUSTOMER);
        new Currency_Utils(context()).addCurrency("INR", "1", "₹ ");
    }

    /** The operator's form as the operator list opens it, filled, proceeded and confirmed. */
    private RechargeBillsReviewActivity review(String service, int type, String operatorId, String number, String amount) {
        // EXTRA_REQUEST_TYPE tells the form which recharge or bill type it is serving.
        RechargesBillsMainActivity form = start(RechargesBillsMainActivity.class,
                new Intent(context(), RechargesBillsMainActivity.class)
                        .putExtra(AppConstants.EXTRA_OPERATOR_NAME, "Operator " + operatorId)
                        .putExtra(AppConstants.EXTRA_OPERATOR_ID, operatorId)
                        .putExtra(AppConstants.EXTRA_SERVICE_TYPE, service)
                        .putExtra(AppConstants.EXTRA_INPUT_LABEL, "Number")
                        .putExtra(AppConstants.EXTRA_REQUEST_TYPE, type));
        type(form, R.id.edit_1, number);
        type(form, R.id.edit_5, amount);
        // Only a form that shows its second field needs it, and for the gas bill G12 then travels
        // as optional1.
        if (form.findViewById(R.id.layout2).getVisibility() == View.VISIBLE)
            type(form, R.id.edit_2, "G12");
        click(form.findViewById(R.id.procced));
        // Proceeding first shows a confirmation alert, and its positive button leads on to the
        // review.
        TestServer.await(() -> latestAlert() != null);
        click(latestAlert().getButton(AlertDialog.BUTTON_POSITIVE));
        return follow(form, RechargeBillsReviewActivity.class);
    }

    private Intent proceedToGateway(RechargeBillsReviewActivity review, String ticketType, String reference) {
        // The gateway starts only after the initiate reply, so the wait polls for the started
        // intent.
        click(review.findViewById(R.id.proceedTopay));
        TestServer.await(() -> shadowOf(review).peekNextStartedActivity() != null);
        return handedOn(review, Payment_Gateway_Main.class, ticketType, reference);
    }

    private void applyPromo(RechargeBillsReviewActivity review, String code) {
        type(review, R.id.promocode_et, code);
        click(review.findViewById(R.id.promo_apply));
    }

    @Test
    public void rechargeReviewTakesAPromoCodeAndGoesToTheGateway() {
        RechargeBillsReviewActivity review = review(AppConstants.SERVICE_RECHARGE, AppConstants.POSTPAID, "12", "9790012345", "499");
        // The fare is shown as a double, and this operator's fee of 10 gives a total of 509.
        assertEquals("499.0", text(review, R.id.fare_tv));
        assertEquals("10.0", text(review, R.id.convinceFeeTv));
        assertEquals("509.0", text(review, R.id.TotalTv));

        // The promo entry stays hidden until its layout is tapped.
        click(review.findViewById(R.id.promo_layout));
        assertEquals(View.VISIBLE, review.findViewById(R.id.promo_code_layout).getVisibility());
        applyPromo(review, "RECH20");
        TestServer.await(() -> review.findViewById(R.id.promo_amount_layout).getVisibility() == View.VISIBLE);
        assertEquals("₹ 20.0", text(review, R.id.discount_tv));
        // 499 + the fee 10 - the discount 20
        assertEquals("₹ 489.0", text(review, R.id.TotalTv));

        // The amount charged must be the discounted total of 489 with the code passed along, and
        // RechargeType=6 goes with the POSTPAID request type here.
        doneOnlyWith("initiate_recharge", "RechargeNumber=9790012345&Operator=12&RechargeType=6&Amount=489&PromoCode=RECH20", "RC1000000780");
        Intent pay = proceedToGateway(review, IntentKeys.TRANSACTION_RECHARGE, "RC1000000780");
        // A customer is handed on with the primary user type as role.
        assertEquals(AppConstants.USER_TYPE_PRIMARY, pay.getStringExtra(AppConstants.USER_ROLE));
        assertEquals("489.0", pay.getStringExtra(IntentKeys.AMOUNT));
        assertEquals("9790012345", pay.getStringExtra(IntentKeys.MOBILE));
    }

    @Test
    public void billReviewPaysTheBillWithItsFields() {
        // A gas bill of 1000 carries a fee of 20, for a total of 1020.
        RechargeBillsReviewActivity review = review(AppConstants.SERVICE_BILLS, AppConstants.GAS, "34", "5500112233", "1000");
        assertEquals("20.0", text(review, R.id.convinceFeeTv));
        assertEquals("1020.0", text(review, R.id.TotalTv));

        // Bills go to a different endpoint, with BillNumber and BillType in place of the recharge
        // fields.
        doneOnlyWith("initiate_bill_payment", "BillNumber=5500112233&BillType=2&Amount=1020&optional1=G12", "BP1000000778");
        assertEquals("1020.0", proceedToGateway(review, IntentKeys.BILL_PAYMENT, "BP1000000778").getStringExtra(IntentKeys.AMOUNT));
    }

    private RechargeBillsReviewActivity openReview(String amount) {
        // A fee of 10 with markup type 1 is added as a flat amount, as the total of 510 on 500
        // shows below.
        ConvinceFeeDetailsDTO fee = new ConvinceFeeDetailsDTO();
        fee.setAmount("10");
        fee.setMarkupType(1);
        RechargesBillsDetailsDTO details = new RechargesBillsDetailsDTO();
        details.setAmount(amount);
        details.setCustomerNumber("9845012345");
        details.setOperatorId("1");
        details.setOperatorName("Airtel");
        details.setServiceType(AppConstants.SERVICE_RECHARGE);
        details.setCategoryId(AppConstants.PREPAID);
        details.setConvinceFeeDetailsDTO(fee);
        return start(RechargeBillsReviewActivity.class, new Intent(context(), RechargeBillsReviewActivity.class)
                .putExtra(AppConstants.RECHARGE_BILL_DETAILS, details));
    }

    private String alertAfterPromo(RechargeBillsReviewActivity review, String code) {
        ShadowToast.reset();
        applyPromo(review, code);
        TestServer.await(() -> latestAlert() != null && latestAlert().isShowing());
        String message = shadowOf(latestAlert()).getMessage().toString();
        // Dismissing the alert lets the next call wait for a new alert that is showing.
        latestAlert().dismiss();
        return message;
    }

    /**
     * Builds one promo record that ends at the close of year till and covers totals from "from" up
     * to 5000. A discountType of 0 takes a percentage, as PCT10 shows.
     */
    private static String promo(String code, int discountType, int discount, int service, String till, int from) {
        return String.format("{\"Code\":\"%s\",\"DiscountType\":%d,\"Discount\":\"%d\",\"ServiceType\":%d,"
                + "\"ValidFrom\":\"2020-01-01T00:00:00\",\"ValidTill\":\"%s-12-31T00:00:00\",\"FromAmount\":\"%d\","
                + "\"ToAmount\":\"5000\"}", code, discountType, discount, service, till, from);
    }

    @Test
    public void aPromoCodeAppliesOnlyToItsServiceDatesAndAmounts() {
        // Five codes are served: BILL50 for service 11 while this review is for service 7, OLD5
        // already expired, SOON5 whose replace moves its start to a later year, BIG100 whose range
        // starts above the amount, and PCT10 as a percentage.
        TestServer.put("get_promocodes.json", "[" + promo("BILL50", 1, 50, 11, "2099", 100) + ","
                + promo("OLD5", 1, 5, 7, "2020", 100) + "," + promo("BIG100", 1, 100, 7, "2099", 1000) + ","
                + promo("PCT10", 0, 10, 7, "2099", 100) + "," + promo("SOON5", 1, 5, 7, "2099", 100).replace("2020", "2098") + "]");
        RechargeBillsReviewActivity review = openReview("500");
        click(review.findViewById(R.id.promo_layout));

        // A blank code is refused with a toast rather than an alert.
        applyPromo(review, " ");
        assertEquals("Enter Promo code", ShadowToast.getTextOfLatestToast());
        assertEquals("Invalid PromoCode !", alertAfterPromo(review, "BILL50"));
        assertEquals("Promocode Expired !", alertAfterPromo(review, "OLD5"));
        assertEquals("Promocode Expired !", alertAfterPromo(review, "SOON5"));
        assertEquals("Promo Code is Valid only when \nTotal Amount is in between\n₹  1000 and ₹  5000",
                alertAfterPromo(review, "BIG100"));
        // None of the refused codes changes the total, which stays at 500 plus the fee of 10.
        assertEquals("510.0", text(review, R.id.TotalTv));

        applyPromo(review, "PCT10");
        TestServer.await(() -> review.findViewById(R.id.promo_amount_layout).getVisibility() == View.VISIBLE);
        // 10% of 500 is 50, so the total becomes 510 - 50 = 460.
        assertEquals("₹ 50.0", text(review, R.id.discount_tv));
        assertEquals("₹ 460.0", text(review, R.id.TotalTv));
    }

    @Test
    public void aRefusedOrFailedRechargeStaysOnTheReview() {
        RechargeBillsReviewActivity review = openReview("300");
        // Status 2 shows its Message in an alert, and the screen stays where it is.
        TestServer.put("initiate_recharge.json", "{\"StatusCode\":200,\"Status\":2,\"Message\":\"Recharge limit reached\"}");
        click(review.findViewById(R.id.proceedTopay));
        TestServer.await(() -> latestAlert() != null);
        assertEquals("Recharge limit reached", shadowOf(latestAlert()).getMessage().toString());
        latestAlert().dismiss();

        // Without the override the call does not succeed, which brings the generic alert and no
        // hand-on.
        TestServer.remove("initiate_recharge.json");
        click(review.findViewById(R.id.proceedTopay));
        TestServer.await(() -> latestAlert() != null && latestAlert().isShowing());
        assertEquals("Failed to process... Try again", shadowOf(latestAlert()).getMessage().toString());
        assertNull(shadowOf(review).getNextStartedActivity());
    }
}
