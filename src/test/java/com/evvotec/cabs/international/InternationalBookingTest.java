/*
 * Follows an international cab from its details screen to the review and then to the payment
 * intent. Cabs_Details_Activity is built from one cab of a list response and a fixed search DTO.
 * Cab_Review_Activity is built from the intent that the details screen starts, and the payment
 * intent comes from the review. setUp resets TestServer and sets the currency to INR, "1", "₹ ",
 * so every shown amount carries the "₹ " prefix. Tests change server responses with put and remove
 * before the screen that asks for them is built. The extras counts chosen on the details screen
 * travel in the selDetails extra and set the review's totals.
 */
package com.evvotec.cabs.international;

import static com.evvotec.cabs.CabScreens.idle;
import static com.evvotec.cabs.CabScreens.rows;
import static com.evvotec.cabs.CabScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvotec.cabs.CabScreens;
import com.evvotec.cabs.international.pojo.SelectionCabDetailsDTO;
import com.evvotec.paymnet_gate_ways.Payment_Gateway_Main;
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

import java.util.Arrays;
import java.util.HashMap;

import testsupport.TestServer;

/** Cab details with rental conditions and priced extras, the review, block and payment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class InternationalBookingTest {

    /**
     * Set by open(), which each test calls before any other helper.
     */
    private Cabs_Details_Activity details;

    @Before
    public void setUp() {
        TestServer.reset();
        // Applied before any screen is built, so every price text is formatted with the "₹ "
        // prefix.
        CabScreens.currency("INR", "1", "\u20b9 ");
    }

    /** Opens the details of cab `index` of a list the stand-in server sends, as the list sends it. */
    private void open(String listFile, int index) {
        // A fixed trip from Dubai (201) to Abu Dhabi (207). The review's drop date "13-05-2030
        // 10:00AM" comes from these fields.
        SelectionCabDetailsDTO search = new SelectionCabDetailsDTO();
        search.setcheckInCityId(201);
        search.setCheckInCityName("Dubai");
        search.setcheckOutCityId(207);
        search.setCheckoutCityName("Abu Dhabi");
        search.setCheckIndate("10-05-2030");
        search.setCheckIntime("10:00AM");
        search.setCheckOutdate("13-05-2030");
        search.setCheckOuttime("10:00AM");
        // The cab goes under "SelCab" and the search under "selDetails", the same keys the list
        // screen uses when it opens a cab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Cabs_Details_Activity.class)
                .putExtra("SelCab", CabScreens.cab(listFile, index)).putExtra("selDetails", search);
        details = Robolectric.buildActivity(Cabs_Details_Activity.class, intent).setup().get();
        // Waits until the details screen's progress dialog is gone, so its server responses have
        // been shown before any assertion.
        TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        idle();
    }

    private void extra(int row, int button) {
        RecyclerView extras = details.findViewById(R.id.price_equip_recycle);
        // The button is found inside the row's own view, so row is the adapter position of the
        // extra and button picks add or remove.
        extras.findViewHolderForAdapterPosition(row).itemView.findViewById(button).performClick();
        // Lets the row rebind and the extras total update before the caller reads them.
        idle();
    }

    private Cab_Review_Activity proceed() {
        details.findViewById(R.id.proceedTopay).performClick();
        Intent review = shadowOf(details).getNextStartedActivity();
        // Fails unless the next started activity is the review; a refused proceed would leave
        // another or no intent.
        assertEquals(Cab_Review_Activity.class.getName(), review.getComponent().getClassName());
        Cab_Review_Activity screen = Robolectric.buildActivity(Cab_Review_Activity.class, review).setup().get();
        // The review fetches promo codes and country codes; both fields must be set before the
        // promo or country spinner is used.
        TestServer.await(() -> screen.promoCodes != null && screen.countryCodes != null);
        return screen;
    }

    private void fill(Cab_Review_Activity review) {
        // Fields and values are matched by index, so the two arrays must stay the same length and
        // order.
        int[] fields = {R.id.firstName, R.id.lastName, R.id.email, R.id.phone, R.id.address, R.id.postalcode, R.id.city};
        String[] values = {"Asha", "Rao", "asha@example.in", "9123456780", "4 Park Street", "700016", "Kolkata"};
        for (int i = 0; i < fields.length; i++)
            ((EditText) review.findViewById(fields[i])).setText(values[i]);
    }

    private String promo(Cab_Review_Activity review, String code) {
        // The code field is opened first; apply then reports its outcome in an alert dialog, whose
        // message is returned as text.
        review.findViewById(R.id.have_a_code).performClick();
        ((EditText) review.findViewById(R.id.promocode_et)).setText(code);
        review.findViewById(R.id.promo_apply).performClick();
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void extrasAndConditionsThenTheReviewBlocksAndPaysTheTotal() {
        open("get_available_cabs@cabType=2.json", 0);
        assertEquals("Toyota Corolla", text(details, R.id.CarNameTV));
        assertEquals("5 Seats  | 4 Doors | 2 Baggage", text(details, R.id.CarDescpTV));
        // Cab 0 of this list costs 85.4.
        assertEquals("\u20b9 85.4", text(details, R.id.CarFareTV));
        assertEquals("Automatic Transmission", text(details, R.id.car_transmission));
        details.findViewById(R.id.includes_layout).performClick();
        assertEquals(View.VISIBLE, details.findViewById(R.id.recycler_layout).getVisibility());
        // The includes section shows 2 entries once it is expanded.
        assertEquals(2, ((LinearLayout) details.findViewById(R.id.recycler_layout)).getChildCount());

        // extras: the third one first, then GPS (one at most)
        extra(2, R.id.addequip);
        // The third extra alone makes the total 10.0; adding GPS raises it to 18.5, so GPS costs
        // 8.5.
        assertEquals("\u20b9 10.0", text(details, R.id.extras_total_tv));
        extra(0, R.id.addequip);
        assertEquals("\u20b9 18.5", text(details, R.id.extras_total_tv));
        extra(0, R.id.addequip);
        // A second GPS is refused and the total stays at 18.5.
        assertEquals("Only one Gps Allowed", ShadowToast.getTextOfLatestToast());
        extra(1, R.id.removeequip);
        // Row 1 is the child seat; removing it at count 0 is refused with a toast.
        assertEquals("No Child Seat to remove", ShadowToast.getTextOfLatestToast());

        details.findViewById(R.id.terms_layout).performClick();
        LinearLayout terms = ShadowDialog.getLatestDialog().findViewById(R.id.set_terms);
        // The terms dialog lists five condition lines, the first headed " Driver ".
        assertEquals(5, terms.getChildCount());
        assertEquals(" Driver ", ((TextView) terms.getChildAt(0)).getText().toString());
        details.findViewById(R.id.supplier_info).performClick();
        assertEquals("Terminal 3 arrivals hall",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.address_tv)).getText().toString());

        Cab_Review_Activity review = proceed();
        // The counts map is keyed by the extra's row: row 0 (GPS) 1, row 1 (child seat) 0, row 2
        // 1, matching the taps above.
        HashMap<Integer, Integer> counts = ((SelectionCabDetailsDTO) review.getIntent().getSerializableExtra("selDetails"))
                .getEquipment_array().get(0);
        assertEquals(Integer.valueOf(1), counts.get(0));
        assertEquals(Integer.valueOf(0), counts.get(1));
        assertEquals(Integer.valueOf(1), counts.get(2));
        assertEquals("13-05-2030 10:00AM", text(review, R.id.drop_date));
        // Extras are shown as payable at the desk and stay out of the total: 85.4 fare plus 5.0
        // fee gives 90.4.
        assertEquals("\u20b9 18.5", text(review, R.id.payable_at_desk_tv));
        assertEquals("\u20b9 5.0", text(review, R.id.conveniencefee));
        assertEquals("\u20b9 90.4", text(review, R.id.roomTotalTv));

        fill(review);
        review.findViewById(R.id.proceedTopay).performClick();
        // Driver age is checked after the filled fields, and the booking stops at a toast until it
        // is given.
        assertEquals("Please Enter Driver Age", ShadowToast.getTextOfLatestToast());
        ((EditText) review.findViewById(R.id.driver_age)).setText("34");
        // The terms checkbox is ticked before the block request, which returns the reference the
        // payment intent must carry.
        review.findViewById(R.id.checkboxAgree).performClick();
        // the server blocks under this reference only a booking of this cab, driver and country
        TestServer.put("block_cab@CabType=2&key=INT-201-1&DriverAge=34&CountryCode=IN.json",
                "{\"BookingStatus\":\"1\",\"ReferenceNo\":\"ICAB2030051002\",\"Message\":\"Blocked\"}");
        review.findViewById(R.id.proceedTopay).performClick();
        // CabScreens.confirmPayment returns the intent the review starts for payment once the
        // block succeeds.
        Intent pay = CabScreens.confirmPayment(review);
        assertEquals(Payment_Gateway_Main.class.getName(), pay.getComponent().getClassName());
        assertEquals(IntentKeys.SERVICE_CAB, pay.getStringExtra(IntentKeys.SERVICE_TYPE));
        assertEquals("ICAB2030051002", pay.getStringExtra(IntentKeys.REFERENCE_NO));
        // no promo code: the amount is the total, not null
        assertEquals("90.4", pay.getStringExtra(IntentKeys.AMOUNT));
        // The mobile number comes from the phone field filled above.
        assertEquals("9123456780", pay.getStringExtra(IntentKeys.MOBILE));
    }

    @Test
    public void aCabWithNoPricedExtrasAndNoConditionsStillGoesToTheReview() {
        // The conditions response is replaced by a failure status, so the terms dialog shows only
        // its not-found line.
        TestServer.put("get_rental_conditions.json", "{\"ResponseStatus\":\"0\",\"Message\":\"SourceID not found\"}");
        open("get_available_cabs@cabType=2.json", 1);
        // Cab 1 of the same list has no priced extras, so the extras list is empty.
        assertEquals(0, ((RecyclerView) details.findViewById(R.id.price_equip_recycle)).getAdapter().getItemCount());
        details.findViewById(R.id.terms_layout).performClick();
        LinearLayout terms = ShadowDialog.getLatestDialog().findViewById(R.id.set_terms);
        assertEquals(" Rental Conditions not found ", ((TextView) terms.getChildAt(0)).getText().toString());

        Cab_Review_Activity review = proceed();
        // With no extras the desk amount is 0.0 and the review lists no equipment rows.
        assertEquals("\u20b9 0.0", text(review, R.id.payable_at_desk_tv));
        assertEquals(0, ((LinearLayout) review.findViewById(R.id.equip_recycel_layout)).getChildCount());
        assertEquals("\u20b9 47.0", text(review, R.id.roomTotalTv));
        // Only the review is opened here; nothing is started from it.
        assertNull(shadowOf(review).getNextStartedActivity());
    }

    @Test
    public void eachExtraKeepsItsCountAndTheBookingCarriesTheChosenDialingCode() {
        // Put before open, so the review's promo lookup gets only this code, valid from 2098 for
        // amounts from 100 to 1000.
        TestServer.put("get_promocodes.json", "[{\"Code\": \"RIDE5\", \"DiscountType\": 1, \"Discount\": \"5\", \"ServiceType\": 19,"
                + " \"ValidFrom\": \"2098-01-01T00:00:00\", \"ValidTill\": \"2099-12-31T23:59:59\", \"FromAmount\": \"100\", \"ToAmount\": \"1000\"}]");
        // The list for source 202 gives a cab with six extras.
        open("get_available_cabs@cabType=2&sourceId=202.json", 0);
        // six extras, more rows than the list keeps spare, so the rebind after a tap moves row views
        extra(0, R.id.addequip);
        RecyclerView extras = details.findViewById(R.id.price_equip_recycle);
        // rows() reads each row's count text; only the tapped row has a count of 1.
        assertEquals(Arrays.asList("1", "0", "0", "0", "0", "0"), rows(extras, R.id.equipnotv));
        extra(3, R.id.addequip);
        // Tapping row 3 after the rebind raises only row 3, so each row keeps its own count.
        assertEquals(Arrays.asList("1", "0", "0", "1", "0", "0"), rows(extras, R.id.equipnotv));
        assertEquals("\u20b9 15.5", text(details, R.id.extras_total_tv));

        // every extra reaches the review, the ones not taken as none
        Cab_Review_Activity review = proceed();
        // The map holds all six extras, with the untaken ones as zero.
        assertEquals(6, ((SelectionCabDetailsDTO) review.getIntent().getSerializableExtra("selDetails")).getEquipment_array().get(0).size());
        assertEquals(6, ((LinearLayout) review.findViewById(R.id.equip_recycel_layout)).getChildCount());
        // a code whose validity starts in years to come is refused
        assertEquals("Promocode Expired !", promo(review, "RIDE5"));

        fill(review);
        ((EditText) review.findViewById(R.id.driver_age)).setText("41");
        ((Spinner) review.findViewById(R.id.country_code_spinner)).setSelection(3);
        review.findViewById(R.id.checkboxAgree).performClick();
        // This block response answers only a request with the cab key INT-202-1 and dialing code
        // 44.
        TestServer.put("block_cab@key=INT-202-1&CountryDailingCode=44.json",
                "{\"BookingStatus\":\"1\",\"ReferenceNo\":\"ICAB2030051003\",\"Message\":\"Blocked\"}");
        review.findViewById(R.id.proceedTopay).performClick();
        Intent pay = CabScreens.confirmPayment(review);
        assertEquals("ICAB2030051003", pay.getStringExtra(IntentKeys.REFERENCE_NO));
        // No promo was applied, so the amount sent to payment is the review total.
        assertEquals("155.0", pay.getStringExtra(IntentKeys.AMOUNT));
    }

    @Test
    public void noConditionsOrPromoCodesFromTheServerCrashNeitherScreen() {
        TestServer.remove("get_rental_conditions.json");
        TestServer.remove("get_promocodes.json");
        // Both lookups fail; cab 1 is opened as before.
        open("get_available_cabs@cabType=2.json", 1);
        details.findViewById(R.id.terms_layout).performClick();
        LinearLayout terms = ShadowDialog.getLatestDialog().findViewById(R.id.set_terms);
        // A missing conditions response gives the same not-found line as a failure status.
        assertEquals(" Rental Conditions not found ", ((TextView) terms.getChildAt(0)).getText().toString());

        details.findViewById(R.id.proceedTopay).performClick();
        // proceed() also waits for promoCodes, which this test never expects to be set, so the
        // review is built here and only countryCodes is awaited.
        Cab_Review_Activity review = Robolectric.buildActivity(Cab_Review_Activity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        TestServer.await(() -> review.countryCodes != null);
        // With no codes from the server, any code is reported as invalid.
        assertEquals("Invalid PromoCode !", promo(review, "CAB10"));
    }
}
