package com.evvotec.cabs.international;

import static com.evvotec.cabs.CabScreens.idle;
import static com.evvotec.cabs.CabScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import testsupport.TestServer;

/** Job 4, second half: cab details with rental conditions and priced extras, the review, block and payment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class InternationalBookingTest {

    private Cabs_Details_Activity details;

    @Before
    public void setUp() {
        TestServer.reset();
        CabScreens.currency("INR", "1", "\u20b9 ");
    }

    /** Opens the details of cab `index` of the stand-in server's list, as the list sends it. */
    private void open(int index) {
        SelectionCabDetailsDTO search = new SelectionCabDetailsDTO();
        search.setcheckInCityId(201);
        search.setCheckInCityName("Dubai");
        search.setcheckOutCityId(207);
        search.setCheckoutCityName("Abu Dhabi");
        search.setCheckIndate("10-05-2030");
        search.setCheckIntime("10:00AM");
        search.setCheckOutdate("13-05-2030");
        search.setCheckOuttime("10:00AM");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Cabs_Details_Activity.class)
                .putExtra("SelCab", CabScreens.cab("get_available_cabs@cabType=2.json", index)).putExtra("selDetails", search);
        details = Robolectric.buildActivity(Cabs_Details_Activity.class, intent).setup().get();
        TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        idle();
    }

    private void extra(int row, int button) {
        RecyclerView extras = details.findViewById(R.id.price_equip_recycle);
        extras.findViewHolderForAdapterPosition(row).itemView.findViewById(button).performClick();
        idle();
    }

    private Cab_Review_Activity proceed() {
        details.findViewById(R.id.proceedTopay).performClick();
        Intent review = shadowOf(details).getNextStartedActivity();
        assertEquals(Cab_Review_Activity.class.getName(), review.getComponent().getClassName());
        Cab_Review_Activity screen = Robolectric.buildActivity(Cab_Review_Activity.class, review).setup().get();
        TestServer.await(() -> screen.promoCodes != null && screen.countryCodes != null);
        return screen;
    }

    @Test
    public void extrasAndConditionsThenTheReviewBlocksAndPaysTheTotal() {
        open(0);
        assertEquals("Toyota Corolla", text(details, R.id.CarNameTV));
        assertEquals("5 Seats  | 4 Doors | 2 Baggage", text(details, R.id.CarDescpTV));
        assertEquals("\u20b9 85.4", text(details, R.id.CarFareTV));
        assertEquals("Automatic Transmission", text(details, R.id.car_transmission));
        details.findViewById(R.id.includes_layout).performClick();
        assertEquals(View.VISIBLE, details.findViewById(R.id.recycler_layout).getVisibility());
        assertEquals(2, ((LinearLayout) details.findViewById(R.id.recycler_layout)).getChildCount());

        // extras: the third one first, then GPS (one at most)
        extra(2, R.id.addequip);
        assertEquals("\u20b9 10.0", text(details, R.id.extras_total_tv));
        extra(0, R.id.addequip);
        assertEquals("\u20b9 18.5", text(details, R.id.extras_total_tv));
        extra(0, R.id.addequip);
        assertEquals("Only one Gps Allowed", ShadowToast.getTextOfLatestToast());
        extra(1, R.id.removeequip);
        assertEquals("No Child Seat to remove", ShadowToast.getTextOfLatestToast());

        details.findViewById(R.id.terms_layout).performClick();
        LinearLayout terms = ShadowDialog.getLatestDialog().findViewById(R.id.set_terms);
        assertEquals(5, terms.getChildCount());
        assertEquals(" Driver ", ((TextView) terms.getChildAt(0)).getText().toString());
        details.findViewById(R.id.supplier_info).performClick();
        assertEquals("Terminal 3 arrivals hall",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.address_tv)).getText().toString());

        Cab_Review_Activity review = proceed();
        HashMap<Integer, Integer> counts = ((SelectionCabDetailsDTO) review.getIntent().getSerializableExtra("selDetails"))
                .getEquipment_array().get(0);
        assertEquals(Integer.valueOf(1), counts.get(0));
        assertEquals(Integer.valueOf(0), counts.get(1));
        assertEquals(Integer.valueOf(1), counts.get(2));
        assertEquals("13-05-2030 10:00AM", text(review, R.id.drop_date));
        assertEquals("\u20b9 18.5", text(review, R.id.payable_at_desk_tv));
        assertEquals("\u20b9 5.0", text(review, R.id.conveniencefee));
        assertEquals("\u20b9 90.4", text(review, R.id.roomTotalTv));

        int[] fields = {R.id.firstName, R.id.lastName, R.id.email, R.id.phone, R.id.address, R.id.postalcode, R.id.city};
        String[] values = {"Asha", "Rao", "asha@example.in", "9123456780", "4 Park Street", "700016", "Kolkata"};
        for (int i = 0; i < fields.length; i++)
            ((EditText) review.findViewById(fields[i])).setText(values[i]);
        review.findViewById(R.id.proceedTopay).performClick();
        assertEquals("Please Enter Driver Age", ShadowToast.getTextOfLatestToast());
        ((EditText) review.findViewById(R.id.driver_age)).setText("34");
        review.findViewById(R.id.checkboxAgree).performClick();
        // the server blocks under this reference only a booking of this cab, driver and country
        TestServer.put("block_cab@CabType=2&key=INT-201-1&DriverAge=34&CountryCode=IN.json",
                "{\"BookingStatus\":\"1\",\"ReferenceNo\":\"ICAB2030051002\",\"Message\":\"Blocked\"}");
        review.findViewById(R.id.proceedTopay).performClick();
        Intent pay = CabScreens.confirmPayment(review);
        assertEquals(Payment_Gateway_Main.class.getName(), pay.getComponent().getClassName());
        assertEquals(IntentKeys.SERVICE_CAB, pay.getStringExtra(IntentKeys.SERVICE_TYPE));
        assertEquals("ICAB2030051002", pay.getStringExtra(IntentKeys.REFERENCE_NO));
        // no promo code: the amount is the total, not null
        assertEquals("90.4", pay.getStringExtra(IntentKeys.AMOUNT));
        assertEquals("9123456780", pay.getStringExtra(IntentKeys.MOBILE));
    }

    @Test
    public void aCabWithNoPricedExtrasAndNoConditionsStillGoesToTheReview() {
        TestServer.put("get_rental_conditions.json", "{\"ResponseStatus\":\"0\",\"Message\":\"SourceID not found\"}");
        open(1);
        assertEquals(0, ((RecyclerView) details.findViewById(R.id.price_equip_recycle)).getAdapter().getItemCount());
        details.findViewById(R.id.terms_layout).performClick();
        LinearLayout terms = ShadowDialog.getLatestDialog().findViewById(R.id.set_terms);
        assertEquals(" Rental Conditions not found ", ((TextView) terms.getChildAt(0)).getText().toString());

        Cab_Review_Activity review = proceed();
        assertEquals("\u20b9 0.0", text(review, R.id.payable_at_desk_tv));
        assertEquals(0, ((LinearLayout) review.findViewById(R.id.equip_recycel_layout)).getChildCount());
        assertEquals("\u20b9 47.0", text(review, R.id.roomTotalTv));
        assertNull(shadowOf(review).getNextStartedActivity());
    }
}
