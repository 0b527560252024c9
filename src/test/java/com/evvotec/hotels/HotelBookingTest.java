/*
 * Walks a hotel booking through Robolectric with replies from TestServer: the search with its
 * per-room guest fields, the price breakdown, promo codes and terms, the guest form, the
 * block_hotel call and the start of a payment screen. The helpers form a chain used in order:
 * searchAndPick returns the Intent for ReviewActivity, startReview launches it and waits for the
 * promo list, addGuests fills the guest form and hands its result back, and proceed ticks the
 * agreement and taps pay. signIn writes the user straight into Login_utils, so the screens read
 * the user type, contact details and wallet balance from there.
 */
package com.evvotec.hotels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;


import com.ipayworld.R;
import com.evvotec.common.pojo.Currency_Utils;
import com.evvotec.hotels.pojo.AvailableHotelsDTO;
import com.evvotec.hotels.pojo.Room;
import com.evvotec.hotels.pojo.SelectionDetailsDTO;
import com.evvotec.loginpackage.pojo.Login_utils;
import com.evvotec.paymnet_gate_ways.Payment_Gateway_Main;
import com.evvotec.paymnet_gate_ways.Travel_Booking_Activity;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.IntentKeys;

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

import java.util.ArrayList;

import testsupport.TestServer;

/** Hotel search, guests, review, promo codes, block_hotel and the hand-off to payment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class HotelBookingTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestServer.reset();
        new Currency_Utils(context).addCurrency("INR", "1", "\u20b9 ");
        // Page 3 of the dynamic data holds the HTML that the terms dialog shows. One test
        // overwrites it with null to check that the screen copes without it.
        new Login_utils(context).setDynamicData("[{\"Page\":\"3\",\"ContentDescription\":\"<p>Hotel terms</p>\"}]");
    }

    private static void idle() {
        // Runs everything posted to the main looper, so work queued by a click or a delivered
        // result is done before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void type(View parent, int id, String text) {
        ((EditText) parent.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The tests sign in as "6" for the gateway path and "4" for the wallet path. The stored
     * mobile, email and balance reappear in the payment extras and in the wallet dialog.
     */
    private static void signIn(String type) {
        Login_utils login = new Login_utils(RuntimeEnvironment.getApplication());
        login.setUserDetails(AppConstants.USER_TYPE, type);
        login.setUserDetails(AppConstants.USER_ID, "77");
        login.setUserDetails(AppConstants.EMAIL, "asha@mail.in");
        login.setUserDetails(AppConstants.MOBILE, "9876543210");
        login.setUserDetails(AppConstants.WALLET_BALANCE, "25000");
    }

    /** Runs the hotel search (city at cityIndex, one room of two adults and a child of 6) and taps the first offer. */
    private static Intent searchAndPick(int cityIndex) {
        HotelSearchActivity search = Robolectric.buildActivity(HotelSearchActivity.class).setup().get();
        Spinner cities = search.findViewById(R.id.city_spinner);
        // The city spinner gets its adapter only once the city list arrives, so the selection has
        // to wait for it.
        TestServer.await(() -> cities.getAdapter() != null);
        cities.setSelection(cityIndex);
        View room = ((LinearLayout) search.findViewById(R.id.rooms_layout)).getChildAt(0);
        type(room, R.id.room_adults, "2");
        type(room, R.id.room_children, "1");
        // The first search has one child but no ages, so it is refused with a per-room message.
        // The age typed next lets the second search through.
        click(search, R.id.search);
        assertEquals("Room 1: give the age of each child", ShadowToast.getTextOfLatestToast());

        type(room, R.id.room_child_ages, "6");
        click(search, R.id.search);
        ListView hotels = search.findViewById(R.id.hotels_list);
        TestServer.await(() -> hotels.getAdapter() != null);
        hotels.performItemClick(null, 0, 0);
        // Robolectric only records the started Intent, so each test launches ReviewActivity
        // itself, after changing login or network state if it needs to.
        return shadowOf(search).getNextStartedActivity();
    }

    private static ReviewActivity startReview(Intent intent) {
        ReviewActivity review = Robolectric.buildActivity(ReviewActivity.class, intent).setup().get();
        // promoCodes is set once the promo reply is handled, and waiting on it makes the later
        // promo checks run against the loaded list.
        TestServer.await(() -> review.promoCodes != null);
        return review;
    }

    /** Adds the guests through AddDetailsActivity and hands them back. */
    private static void addGuests(ReviewActivity review) {
        click(review, R.id.addDetails);
        Intent toGuests = shadowOf(review).getNextStartedActivity();
        AddDetailsActivity guests = Robolectric.buildActivity(AddDetailsActivity.class, toGuests).setup().get();
        LinearLayout rows = guests.findViewById(R.id.guests_layout);
        // Two adults and one child give three rows, and the child's row already holds the age 6
        // typed in the search.
        assertEquals(3, rows.getChildCount());
        assertEquals("6", ((EditText) rows.getChildAt(2).findViewById(R.id.guest_age)).getText().toString());
        // Saving while the rows are still empty must be refused before the real details are
        // entered.
        click(guests, R.id.save_details);
        assertEquals("Please fill the details of every guest", ShadowToast.getTextOfLatestToast());
        String[][] people = {{"Asha", "Rao", "34"}, {"Ravi", "Rao", "36"}, {"Anu", "Rao", "6"}};
        for (int i = 0; i < 3; i++) {
            type(rows.getChildAt(i), R.id.first_name, people[i][0]);
            type(rows.getChildAt(i), R.id.last_name, people[i][1]);
            type(rows.getChildAt(i), R.id.guest_age, people[i][2]);
        }
        ((Spinner) rows.getChildAt(0).findViewById(R.id.guest_title)).setSelection(2);
        assertNull(guests.findViewById(R.id.nationality));
        click(guests, R.id.save_details);
        Intent result = shadowOf(guests).getResultIntent();
        // Guests come back joined by "~", each entry being type, title, first name and last name
        // joined by "|". Ages and genders follow in the same order.
        assertEquals("adt|Ms|Asha|Rao~adt|Mr|Ravi|Rao~chd|Master|Anu|Rao", result.getStringExtra("totalNames"));
        assertEquals("34~36~6", result.getStringExtra("totalAges"));
        assertEquals("F~M~M", result.getStringExtra("totalGenders"));
        // The result is delivered to ReviewActivity by hand, as the framework would do when the
        // guest screen closes.
        shadowOf(review).receiveResult(toGuests, Activity.RESULT_OK, result);
        idle();
    }

    private static void proceed(ReviewActivity review) {
        ((CheckBox) review.findViewById(R.id.checkboxAgree)).setChecked(true);
        click(review, R.id.proceedTopay);
    }

    @Test
    public void searchKeepsTheGuestsAndOpensTheReviewWithTheChosenOffer() {
        Intent intent = searchAndPick(0);

        assertEquals(ReviewActivity.class.getName(), intent.getComponent().getClassName());
        AvailableHotelsDTO hotel = (AvailableHotelsDTO) intent.getSerializableExtra("SelHotel");
        assertEquals("Sea Breeze Resort", hotel.getHotelName());
        ArrayList<Room> rooms = (ArrayList<Room>) intent.getSerializableExtra("roomList");
        assertEquals(1, rooms.size());
        SelectionDetailsDTO selection = (SelectionDetailsDTO) intent.getSerializableExtra("selDetails");
        assertEquals(1, selection.getNoofDays());
        assertEquals("1", selection.getHoteltype());
        assertEquals("101", selection.getCityId());
        assertEquals("IN", selection.getNationalityid());
        assertEquals("[1]", selection.getSelectedRooms().toString());
        // The search also saves its choices in SessionStore: adults, child count, child ages and
        // rooms read back as 2, 1, 6 and 1.
        SessionStore store = new SessionStore(context);
        assertEquals("2|1|6|1", store.getValue("Adults") + "|" + store.getValue("Child") + "|"
                + store.getValue("ChildAges") + "|" + store.getValue("Rooms"));
    }

    @Test
    public void customerReviewsAppliesAPromoAddsGuestsBlocksAndGoesToTheGateway() {
        signIn("6");
        // the room is blocked only when the body carries the hotel, the promo and the guests
        TestServer.put("block_hotel.json", "{\"Message\":\"Booking not allowed\",\"BookingStatus\":\"0\",\"ReferenceNo\":\"\"}");
        TestServer.put("block_hotel@HotelId=H1001&PromoCode=HOTEL15&PromoCodeAmount=511.5&Adults=2&ChildrenAges=6&UserType=6.json",
                "{\"Message\":\"Hotel Room Blocked Successfully\",\"BookingStatus\":\"1\",\"ReferenceNo\":\"HTL10001\"}");
        ReviewActivity review = startReview(searchAndPick(0));

        // one night: room 3000, tax 360, fee 50 per room and night
        assertEquals("\u20b9 3000.0", text(review, R.id.roomcharges));
        assertEquals("\u20b9 360.0", text(review, R.id.roomTaxes));
        assertEquals("\u20b9 50.0", text(review, R.id.conveniencefee));
        // 3000 + 360 + 50 = 3410.
        assertEquals("\u20b9 3410.0", text(review, R.id.roomTotalTv));
        assertEquals("asha@mail.in", text(review, R.id.email));

        click(review, R.id.have_a_code);
        ((EditText) review.findViewById(R.id.promocode_et)).setText("HOTEL15");
        click(review, R.id.promo_apply);
        // The discount is 15% of 3410, which is 511.5, leaving 3410 − 511.5 = 2898.5 to pay.
        assertEquals("\u20b9 511.5", text(review, R.id.discount_tv));
        assertEquals("\u20b9 2898.5", text(review, R.id.roomTotalTv));

        click(review, R.id.hotel_terms_TV);
        // The terms dialog loads the page stored in setUp into its WebView, so the HTML it was
        // given holds "Hotel terms".
        WebView terms = ShadowDialog.getLatestDialog().findViewById(R.id.wb_webview);
        assertTrue(shadowOf(terms).getLastLoadDataWithBaseURL().data.contains("Hotel terms"));
        ShadowDialog.getLatestDialog().dismiss();

        addGuests(review);
        // The guest line shows the lead guest's title and name, followed by the count of the other
        // guests, here two.
        assertEquals(" Ms Asha Rao +2", text(review, R.id.Guest_Details));

        proceed(review);
        // The confirm dialog appears only after the asynchronous work started by pay finishes, so
        // the test polls for the latest alert carrying that message.
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Click Yes to proceed!".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        Intent pay = shadowOf(review).getNextStartedActivity();
        assertEquals(Payment_Gateway_Main.class.getName(), pay.getComponent().getClassName());
        assertEquals(IntentKeys.SERVICE_HOTEL, pay.getStringExtra(IntentKeys.SERVICE_TYPE));
        assertEquals(IntentKeys.PAYMENT_MODE_GATEWAY, pay.getStringExtra(IntentKeys.PAYMENT_MODE));
        // The gateway gets the discounted total as a string and the reference number from the
        // successful block reply. The mobile and email are the ones stored by signIn.
        assertEquals("2898.5", pay.getStringExtra(IntentKeys.AMOUNT));
        assertEquals("HTL10001", pay.getStringExtra(IntentKeys.REFERENCE_NO));
        assertEquals("9876543210", pay.getStringExtra(IntentKeys.MOBILE));
        assertEquals("asha@mail.in", pay.getStringExtra(IntentKeys.EMAIL));
        Payment_Gateway_Main gateway = Robolectric.buildActivity(Payment_Gateway_Main.class, pay).setup().get();
        assertEquals("Reference No : HTL10001", text(gateway, R.id.payment_reference));
    }

    @Test
    public void agentPaysFromTheWalletShowingItsBalance() {
        signIn("4");
        ReviewActivity review = startReview(searchAndPick(0));
        // With the "4" sign-in, both the promo section and the convenience-fee row are hidden.
        assertEquals(View.GONE, review.findViewById(R.id.promo_layout).getVisibility());
        assertEquals(View.GONE, review.findViewById(R.id.conviinence_layout).getVisibility());
        addGuests(review);

        proceed(review);
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.wallet_bal) != null);
        Dialog wallet = ShadowDialog.getLatestDialog();
        // The wallet dialog shows the balance stored by signIn after the label.
        assertEquals(AppConstants.WALLET_BALANCE_LABEL + "25000", ((TextView) wallet.findViewById(R.id.wallet_bal)).getText().toString());
        wallet.findViewById(R.id.pay).performClick();
        idle();

        Intent pay = shadowOf(review).getNextStartedActivity();
        assertEquals(Travel_Booking_Activity.class.getName(), pay.getComponent().getClassName());
        assertEquals(IntentKeys.PAYMENT_MODE_WALLET, pay.getStringExtra(IntentKeys.PAYMENT_MODE));
        // No promo was applied, so the wallet payment carries the undiscounted 3410.0 shown
        // before.
        assertEquals("3410.0", pay.getStringExtra(IntentKeys.AMOUNT));
    }

    @Test
    public void aPromoThatDoesNotApplyIsRefused() {
        // Each code fails one rule. BIG needs a total between 5000 and 9000 but the total is 3410.
        // GONE's validity has ended, and SOON's has not begun yet, though it gets the same Expired
        // message. INTL carries service type 18 instead of the 5 the others share. FLAT meets
        // every rule.
        TestServer.put("get_promocodes.json", "[{\"Code\":\"BIG\",\"DiscountType\":1,\"Discount\":\"500\",\"ServiceType\":5,"
                + "\"ValidFrom\":\"2024-01-01T00:00:00\",\"ValidTill\":\"2099-12-31T23:59:59\",\"FromAmount\":\"5000\",\"ToAmount\":\"9000\"},"
                + "{\"Code\":\"GONE\",\"DiscountType\":1,\"Discount\":\"100\",\"ServiceType\":5,"
                + "\"ValidFrom\":\"2020-01-01T00:00:00\",\"ValidTill\":\"2020-12-31T23:59:59\",\"FromAmount\":\"0\",\"ToAmount\":\"9000\"},"
                + "{\"Code\":\"SOON\",\"DiscountType\":1,\"Discount\":\"100\",\"ServiceType\":5,"
                + "\"ValidFrom\":\"2098-01-01T00:00:00\",\"ValidTill\":\"2099-12-31T23:59:59\",\"FromAmount\":\"0\",\"ToAmount\":\"9000\"},"
                + "{\"Code\":\"FLAT\",\"DiscountType\":1,\"Discount\":\"400\",\"ServiceType\":5,"
                + "\"ValidFrom\":\"2024-01-01T00:00:00\",\"ValidTill\":\"2099-12-31T23:59:59\",\"FromAmount\":\"0\",\"ToAmount\":\"9000\"},"
                + "{\"Code\":\"INTL\",\"DiscountType\":0,\"Discount\":\"10\",\"ServiceType\":18,"
                + "\"ValidFrom\":\"2024-01-01T00:00:00\",\"ValidTill\":\"2099-12-31T23:59:59\",\"FromAmount\":\"0\",\"ToAmount\":\"90000\"}]");
        ReviewActivity review = startReview(searchAndPick(0));
        click(review, R.id.have_a_code);
        String[][] refused = {{"INTL", "Invalid PromoCode !"}, {"SOON", "Promocode Expired !"}, {"GONE", "Promocode Expired !"},
                {"BIG", "Promo Code is Valid only when \nTotal Amount is in between\n\u20b9  5000 and \u20b9  9000"}};
        for (String[] code : refused) {
            ((EditText) review.findViewById(R.id.promocode_et)).setText(code[0]);
            click(review, R.id.promo_apply);
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            // code[0] is the assertion message, so a failure names the promo that got the wrong
            // refusal.
            assertEquals(code[0], code[1], shadowOf(alert).getMessage().toString());
            alert.dismiss();
        }
        // After only refused codes, no discount row is shown.
        assertEquals(View.GONE, review.findViewById(R.id.promo_amount_layout).getVisibility());

        // a code that applies after refused ones is the one used
        ((EditText) review.findViewById(R.id.promocode_et)).setText("FLAT");
        click(review, R.id.promo_apply);
        // FLAT takes off 400, so the total becomes 3410 − 400 = 3010.
        assertEquals("\u20b9 3010.0", text(review, R.id.roomTotalTv));
    }

    @Test
    public void reviewOpenedOfflineWithNoStoredPagesStillAnswersPromoAndTerms() {
        // The search runs while still online, because going offline earlier would leave the city
        // spinner without an adapter, as the last test shows.
        new Login_utils(context).setDynamicData(null);
        Intent intent = searchAndPick(0);
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // With no stored pages and no network when the screen opens, the terms dialog must still
        // show. Any code is then refused as invalid, and the 3410 total stays as it was.
        ReviewActivity review = Robolectric.buildActivity(ReviewActivity.class, intent).setup().get();
        assertEquals("No internet Connection", ShadowToast.getTextOfLatestToast());

        click(review, R.id.hotel_terms_TV);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        click(review, R.id.have_a_code);
        ((EditText) review.findViewById(R.id.promocode_et)).setText("HOTEL15");
        click(review, R.id.promo_apply);
        assertEquals("Invalid PromoCode !", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("\u20b9 3410.0", text(review, R.id.roomTotalTv));
    }

    @Test
    public void bookingStopsWithoutGuestsOrNetworkAndOnAFailedOrEmptyBlock() {
        signIn("6");
        ReviewActivity review = startReview(searchAndPick(0));
        proceed(review);
        // Tapping pay before any guests are added stops at this toast.
        assertEquals("Please Enter Guest Details", ShadowToast.getTextOfLatestToast());

        addGuests(review);
        // With only the failing entry stored, the Message from the block reply comes back as a
        // toast.
        TestServer.put("block_hotel.json", "{\"Message\":\"Booking not allowed\",\"BookingStatus\":\"0\",\"ReferenceNo\":\"\"}");
        proceed(review);
        TestServer.await(() -> "Booking not allowed".equals(ShadowToast.getTextOfLatestToast()));

        // Once the entry is removed, the block request gets no usable reply and the screen reports
        // No data received. None of the attempts has started an activity.
        TestServer.remove("block_hotel.json");
        proceed(review);
        TestServer.await(() -> "No data received".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(review).getNextStartedActivity());

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Offline, pay is refused at once, so the toast is asserted without waiting. The hotel
        // search then shows the same toast and leaves its city spinner without an adapter.
        proceed(review);
        assertEquals("No internet Connection", ShadowToast.getTextOfLatestToast());
        HotelSearchActivity search = Robolectric.buildActivity(HotelSearchActivity.class).setup().get();
        assertEquals("No internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(((Spinner) search.findViewById(R.id.city_spinner)).getAdapter());
    }
}
