/*
 * Tests the domestic cab review, Dom_Cab_Review_Activity, opened with the fourth cab of the cab
 * list file, the list test's search, a fare of 2600 and two cars. setUp resets TestServer, sets a
 * currency at rate 0.5 and stores the user's contact details. Each test then sets the user type,
 * which decides the path: type 6 gets promo codes and the payment gateway, while type 4 gets no
 * promo and pays from the wallet. A booking runs fill passenger, agree, then proceed, which blocks
 * the cab on the server. After that comes either the payment confirmation or the wallet dialog.
 */
package com.evvotec.cabs.domestic;

import static com.evvotec.cabs.CabScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.evvotec.cabs.CabScreens;
import com.evvotec.loginpackage.pojo.Login_utils;
import com.evvotec.paymnet_gate_ways.Payment_Gateway_Main;
import com.evvotec.paymnet_gate_ways.Travel_Booking_Activity;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.IntentKeys;
import com.ipayworld.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestServer;

/** The domestic review (fares, promo code, passenger), the block and the hand-off to payment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class DomesticReviewTest {

    /**
     * Writes user details into the app's stored login through the application context, where the
     * screen reads them.
     */
    private final Login_utils login = new Login_utils(RuntimeEnvironment.getApplication());
    private Dom_Cab_Review_Activity screen;

    @Before
    public void setUp() {
        TestServer.reset();
        // the app's currency: amounts from the server are shown at half their value
        CabScreens.currency("USD", "0.5", "$ ");
        login.setUserDetails(AppConstants.EMAIL, "ravi@example.in");
        login.setUserDetails(AppConstants.MOBILE, "9876543210");
        login.setUserDetails(AppConstants.USER_ID, "77");
    }

    private String text(int id) {
        return CabScreens.text(screen, id);
    }

    private void type(int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    /** Opens the review of two Toyota Etios as the list sends it. */
    private void open() {
        start();
        // The screen fetches promo and dialling codes when it starts; waiting for both fields
        // stops the promo and country checks from running ahead of those fetches.
        TestServer.await(() -> screen.promoCodes != null && screen.countryCodes != null);
        idle();
    }

    /**
     * Builds the screen without waiting, for the test that keeps those fetches from happening.
     */
    private void start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Dom_Cab_Review_Activity.class);
        intent.putExtra("SelCab", CabScreens.cab("get_available_cabs@cabType=1.json", 3));
        intent.putExtra("selDetails", DomesticListTest.search());
        // The screen multiplies this fare by no_of_cars, giving 5200 in server units before the
        // fee.
        intent.putExtra("Total_fare", 2600.0);
        intent.putExtra("no_of_cars", "2");
        screen = Robolectric.buildActivity(Dom_Cab_Review_Activity.class, intent).setup().get();
    }

    private void applyPromo(String code) {
        screen.findViewById(R.id.have_a_code).performClick();
        type(R.id.promocode_et, code);
        screen.findViewById(R.id.promo_apply).performClick();
    }

    private static String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private void fillPassenger() {
        int[] fields = {R.id.firstName, R.id.lastName, R.id.address, R.id.postalcode, R.id.city, R.id.state_et};
        String[] values = {"Ravi", "Kumar", "12 Road No. 3", "500034", "Hyderabad", "Telangana"};
        for (int i = 0; i < fields.length; i++)
            type(fields[i], values[i]);
    }

    private void proceed() {
        screen.findViewById(R.id.proceedTopay).performClick();
    }

    @Test
    public void customerAppliesAPromoBlocksTheCabAndGoesToTheGateway() {
        login.setUserDetails(AppConstants.USER_TYPE, "6");
        open();
        assertEquals("Toyota Etios", text(R.id.CarNameTV));
        assertEquals("Outstation (One-Way) 10:15AM", text(R.id.CarDescpTV));
        // 2 x 2600 plus a fee of 50, all at the currency's rate
        assertEquals("$ 2600.0", text(R.id.roomcharges));
        assertEquals("$ 25.0", text(R.id.conveniencefee));
        assertEquals("$ 2625.0", text(R.id.roomTotalTv));
        // Both spinners default to India once the country codes have loaded.
        assertEquals("India (+91)", ((Spinner) screen.findViewById(R.id.country_code_spinner)).getSelectedItem());
        Spinner country = screen.findViewById(R.id.country);
        assertEquals("India", country.getSelectedItem());

        screen.findViewById(R.id.have_a_code).performClick();
        type(R.id.promocode_et, "BUS100");
        screen.findViewById(R.id.promo_apply).performClick();
        // BUS100 is refused with the invalid alert.
        assertEquals("Invalid PromoCode !", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        type(R.id.promocode_et, "CAB10");
        screen.findViewById(R.id.promo_apply).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.promo_amount_layout).getVisibility());
        // CAB10 takes 10 percent: 262.5 off the shown 2625.0 leaves 2362.5, which is 525 off 5250
        // in server units.
        assertEquals("$ 262.5", text(R.id.discount_tv));
        assertEquals("$ 2362.5", text(R.id.roomTotalTv));

        proceed();
        // Proceed checks the passenger fields before the terms box, and reports each failure as a
        // toast.
        assertEquals("Please fill First Name", ShadowToast.getTextOfLatestToast());
        fillPassenger();
        proceed();
        assertEquals("Please Agree Terms & Conditions", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.checkboxAgree).performClick();
        // Picking the United Arab Emirates as country sets CountryCode to AE, while the dialling
        // code stays 91 from the unchanged code spinner.
        for (int i = 0; i < country.getCount(); i++)
            if (country.getItemAtPosition(i).equals("United Arab Emirates"))
                country.setSelection(i);
        // the server blocks under this reference only what the body carries
        TestServer.put("block_cab@CountryCode=AE&CountryDailingCode=91&PromoCode=CAB10&PromoCodeAmount=525.0&NoOfCars=2&Name=Mr.Ravi~Kumar.json",
                "{\"BookingStatus\":\"1\",\"ReferenceNo\":\"CAB2030051077\",\"Message\":\"Blocked\"}");
        // The registered reply matches only a body carrying AE, dialling code 91, CAB10 with its
        // amount in server units (525.0), two cars and the title-prefixed name.
        proceed();
        Intent pay = CabScreens.confirmPayment(screen);
        assertEquals(Payment_Gateway_Main.class.getName(), pay.getComponent().getClassName());
        assertEquals(IntentKeys.SERVICE_CAB, pay.getStringExtra(IntentKeys.SERVICE_TYPE));
        assertEquals(IntentKeys.PAYMENT_MODE_GATEWAY, pay.getStringExtra(IntentKeys.PAYMENT_MODE));
        assertEquals("CAB2030051077", pay.getStringExtra(IntentKeys.REFERENCE_NO));
        // The gateway is charged in server units: 5250 less the 525 promo gives 4725.0.
        assertEquals("4725.0", pay.getStringExtra(IntentKeys.AMOUNT));
        assertEquals("9876543210", pay.getStringExtra(IntentKeys.MOBILE));
        assertEquals("Ravi", pay.getStringExtra(IntentKeys.NAME));
    }

    @Test
    public void aPromoCodeNotValidYetIsRefused() {
        login.setUserDetails(AppConstants.USER_TYPE, "6");
        // A code whose validity starts in the future is refused as expired and leaves the total at
        // 2625.0.
        TestServer.put("get_promocodes.json", "[{\"Code\": \"CAB2098\", \"DiscountType\": 0, \"Discount\": \"10\", \"ServiceType\": 2,"
                + " \"ValidFrom\": \"2098-01-01T00:00:00\", \"ValidTill\": \"2099-12-31T23:59:59\", \"FromAmount\": \"300\", \"ToAmount\": \"10000\"}]");
        open();
        applyPromo("CAB2098");
        assertEquals("$ 2625.0", text(R.id.roomTotalTv));
        assertEquals("Promocode Expired !", alert());
    }

    @Test
    public void withNoNetworkAtTheStartAPromoCodeIsRefusedAndTheCabStillBooks() {
        login.setUserDetails(AppConstants.USER_TYPE, "6");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The active network is cleared only while the screen starts, so it skips its start-up
        // fetches; it is restored before any booking step.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        start();
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // neither the promo codes nor the dialling codes were fetched
        applyPromo("CAB10");
        // With no promo codes loaded, every code is refused, even CAB10.
        assertEquals("Invalid PromoCode !", alert());
        fillPassenger();
        screen.findViewById(R.id.checkboxAgree).performClick();
        proceed();
        Intent pay = CabScreens.confirmPayment(screen);
        assertEquals("CAB2030051001", pay.getStringExtra(IntentKeys.REFERENCE_NO));
        // Without a promo the gateway gets the full 5250.0, under the reference the default block
        // reply carries.
        assertEquals("5250.0", pay.getStringExtra(IntentKeys.AMOUNT));
    }

    @Test
    public void agentPaysFromTheWalletAfterARefusedBlock() {
        login.setUserDetails(AppConstants.USER_TYPE, "4");
        login.setUserDetails(AppConstants.BALANCE, "15000");
        open();
        // Users of type 4 get no promo section.
        assertEquals(View.GONE, screen.findViewById(R.id.promo_layout).getVisibility());
        fillPassenger();
        screen.findViewById(R.id.checkboxAgree).performClick();

        // BookingStatus 2 marks a refused block: its message is toasted and nothing starts.
        TestServer.put("block_cab.json", "{\"BookingStatus\":\"2\",\"ReferenceNo\":\"\",\"Message\":\"The cab is no longer available\"}");
        proceed();
        TestServer.await(() -> "The cab is no longer available".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Resetting restores the default replies, so the second proceed blocks successfully.
        TestServer.reset();
        proceed();
        // For a while the progress dialog is also the latest dialog, so the wait looks for the
        // wallet dialog's balance view.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.wallet_bal) != null);
        Dialog wallet = ShadowDialog.getLatestDialog();
        // The balance is shown as stored, 15000, while the amount to pay is shown at rate 0.5:
        // 2625.0 for the 5250 charged.
        assertEquals(AppConstants.WALLET_BALANCE_PREFIX + "15000",
                ((TextView) wallet.findViewById(R.id.wallet_bal)).getText().toString());
        assertEquals("$ 2625.0", ((TextView) wallet.findViewById(R.id.AmountToPay)).getText().toString());
        wallet.findViewById(R.id.pay).performClick();

        // Paying from the wallet starts the booking screen directly, with the amount in server
        // units, 5250.0.
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(Travel_Booking_Activity.class.getName(), pay.getComponent().getClassName());
        assertEquals(IntentKeys.PAYMENT_MODE_WALLET, pay.getStringExtra(IntentKeys.PAYMENT_MODE));
        assertEquals("CAB2030051001", pay.getStringExtra(IntentKeys.REFERENCE_NO));
        assertEquals("5250.0", pay.getStringExtra(IntentKeys.AMOUNT));
        assertEquals("Ravi", pay.getStringExtra(IntentKeys.NAME));
    }
}
