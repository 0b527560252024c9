/*
 * Tests the home tab's sectioned RecyclerView in MainActivity. start waits until the back stack
 * has two entries, because the home is built once and again when the promo codes arrive. sections
 * lists each position's view type. section scrolls a position into view and binds it. tap clicks
 * the parent of the view labelled with a text and returns the started Intent, or null when the tap
 * only shows a dialog. The tests cover section order for guest and agent, promo codes missing or
 * late, tile routing and extras, the holiday strip, the agent balance dialog and its failures, the
 * dues gate on money transfer, and item decorations after a rebind.
 */
package com.evvotec.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvotec.buses.Buses_MainActivity;
import com.evvotec.common.adapters.HolidayPackageAdapter;
import com.evvotec.common.cancel_pacakge.Cancel_Ticket_Activity;
import com.evvotec.dmt.VerifyDmtAgent;
import com.evvotec.holidays.HolidayDetailActivity;
import com.evvotec.holidays.pojo.AvailableHolidayPackagesDTO;
import com.evvotec.holidays.pojo.SelectedHolidayDetailsDTO;
import com.evvotec.loginpackage.LoginActivity;
import com.evvotec.loginpackage.pojo.Login_utils;
import com.evvotec.recharges_and_bills.activities.OperatorsListActivityNew;
import com.evvotec.recharges_and_bills.activities.RechargesBillsMainActivity;
import com.evvotec.utils.AppCache;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.AppUtils;
import com.ipayworld.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class HomeFeedTest {

    /**
     * Used to seed and read the stored user details that the home screen reads.
     */
    private final Login_utils login = new Login_utils(Screens.context());
    private MainActivity activity;
    private RecyclerView home;

    @Before
    public void setUp() {
        TestServer.reset();
        Screens.clearCache();
    }

    private void start() {
        activity = HomeShellTest.start();
        // the promo codes arrive after the home tab is built, and it is built again with them
        TestServer.await(() -> activity.getSupportFragmentManager().getBackStackEntryCount() == 2);
        // Nested section lists reuse the id banner_recycle, so they are always looked up inside
        // their own section view, never through the activity.
        home = activity.findViewById(R.id.banner_recycle);
    }

    private List<Integer> sections() {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < home.getAdapter().getItemCount(); i++)
            types.add(home.getAdapter().getItemViewType(i));
        return types;
    }

    /** The section at position, scrolled into view and bound. */
    private View section(int position) {
        // RecyclerView binds only visible positions; without the scroll and idle,
        // findViewHolderForAdapterPosition returns null and the next call throws.
        home.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return home.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the tile labelled label in the section at position; what it starts. */
    private Intent tap(int position, String label) {
        View tile = Screens.withText(section(position), label);
        ((View) tile.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the tap started nothing, as for the agent balance and the blocked money
        // transfer.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theSectionsFollowTheConfiguredOrderWithPromoCodesToCopy() {
        start();
        // header, services, slider, promo codes, recharge tiles (a services grid), domestic holidays,
        // category grid, international holidays, special offers, why book with us
        assertEquals("[33, 32, 31, 34, 32, 36, 38, 36, 35, 39]", sections().toString());

        // Position 3 is the promo-code section (type 34); its fixture holds four codes.
        RecyclerView codes = section(3).findViewById(R.id.banner_recycle);
        assertEquals(4, codes.getAdapter().getItemCount());
        // Taps the first code's copy view, then checks that the card shows the code BUS100.
        codes.getChildAt(0).findViewById(R.id.book_now_text).performClick();
        assertTrue(Screens.texts(codes.getChildAt(0)).contains("BUS100"));

        RecyclerView domestic = section(5).findViewById(R.id.banner_recycle);
        // The domestic strip gets its HolidayPackageAdapter only after the packages come, so the
        // wait checks the adapter's class.
        TestServer.await(() -> domestic.getAdapter() instanceof HolidayPackageAdapter);
        assertEquals("Domestic Holidays : ", ((TextView) section(5).findViewById(R.id.offers_text)).getText().toString());
        assertEquals(2, domestic.getAdapter().getItemCount());
        // The last position, type 39, holds the why-book-with-us text.
        assertTrue(Screens.texts(section(9)).contains("24/7 Customer Support"));
    }

    @Test
    public void anEmptyPromoListLeavesItsSectionOut() {
        // An empty JSON array of codes: the home must be built without a type 34 section.
        TestServer.put("get_promocodes.json", "[]");
        start();
        assertFalse(sections().contains(34));
    }

    @Test
    public void promoCodesThatArriveUnderAServiceScreenShowOnTheWayBack() {
        // With no promo reply, the second build that start() waits for would not come. This test
        // therefore waits on a filled adapter instead.
        TestServer.remove("get_promocodes.json");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        home = activity.findViewById(R.id.banner_recycle);
        TestServer.await(() -> home.getAdapter() != null && home.getAdapter().getItemCount() > 0);
        assertEquals(Buses_MainActivity.class.getName(), tap(1, "Buses").getComponent().getClassName());
        // Pause, save state and stop stand in for the bus screen covering the home.
        controller.pause().saveInstanceState(new Bundle()).stop();

        // the late reply comes while the bus screen covers the home
        TestServer.reset();
        // The reset brings the promo fixture back, and the fetch is called by hand while the
        // activity is stopped.
        activity.fetchPromoCodes();
        TestServer.await(() -> AppCache.getInstance().getPromoCodes().contains("BUS100"));
        // The activity is resumed only after the codes are cached, and home is looked up again
        // because the list may have been rebuilt.
        controller.restart().resume();
        home = activity.findViewById(R.id.banner_recycle);
        assertTrue(sections().contains(34));
    }

    @Test
    public void eachTileOpensItsScreenWithTheExtrasItReads() {
        start();
        assertEquals(Buses_MainActivity.class.getName(), tap(1, "Buses").getComponent().getClassName());
        // a guest opening the reports is asked to sign in first
        assertEquals(LoginActivity.class.getName(), tap(1, "My Trips").getComponent().getClassName());

        // Position 4 is the second services grid (type 32), which holds the recharge and bill
        // tiles. Prepaid carries SERVICE_RECHARGE and PREPAID under SERVICE_TYPE and CATEGORY_ID.
        Intent prepaid = tap(4, "Prepaid");
        assertEquals(RechargesBillsMainActivity.class.getName(), prepaid.getComponent().getClassName());
        assertEquals(AppConstants.SERVICE_RECHARGE, prepaid.getStringExtra(AppConstants.SERVICE_TYPE));
        assertEquals(AppConstants.PREPAID, prepaid.getIntExtra(AppConstants.CATEGORY_ID, -1));
        Intent electricity = tap(4, "Electricity");
        assertEquals(OperatorsListActivityNew.class.getName(), electricity.getComponent().getClassName());
        // Electricity goes straight to the operator list, with its own EXTRA_ keys and ELECTRICITY
        // as the request type.
        assertEquals(AppConstants.SERVICE_BILLS, electricity.getStringExtra(AppConstants.EXTRA_SERVICE_TYPE));
        assertEquals(AppConstants.ELECTRICITY, electricity.getIntExtra(AppConstants.EXTRA_REQUEST_TYPE, -1));

        // Position 6 is the category grid (type 38); Cancel Ticket opens for a guest, while
        // Profile sends the guest to sign in.
        assertEquals(Cancel_Ticket_Activity.class.getName(), tap(6, "Cancel Ticket").getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), tap(6, "Profile").getComponent().getClassName());
    }

    @Test
    public void aHolidayOfTheStripOpensItsDetail() {
        start();
        RecyclerView domestic = section(5).findViewById(R.id.banner_recycle);
        TestServer.await(() -> domestic.getAdapter() instanceof HolidayPackageAdapter);
        shadowOf(Looper.getMainLooper()).idle();
        // Idle beforehand so the strip's cards exist; the first card is the domestic package "Goa
        // Beach Escape".
        domestic.getChildAt(0).performClick();

        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(HolidayDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Goa Beach Escape", ((AvailableHolidayPackagesDTO) detail.getSerializableExtra("SelHoliday")).getName());
        // The journey date in "selDetails" is today's date, as given by AppUtils.getCurrentDate.
        assertEquals(AppUtils.getCurrentDate(), ((SelectedHolidayDetailsDTO) detail.getSerializableExtra("selDetails")).getJourneyDate());
    }

    @Test
    public void anAgentSeesItsFreshBalance() {
        Screens.signIn(true);
        // The stored balance is set to "0" so that 15250.50 in the dialog can only come from a
        // fresh fetch.
        login.setUserDetails(AppConstants.BALANCE_KEY, "0");
        start();
        // The agent order differs from the guest's: the category grid moves to position 2, and
        // there is no special-offers section (35).
        assertEquals("[33, 32, 38, 31, 32, 34, 36, 36, 39]", sections().toString());
        // The balance tile opens a dialog, not an activity, so nothing is started.
        assertNull(tap(2, "Agent Balance"));

        // The wait holds until the latest dialog actually contains balanceText, not merely until
        // some dialog exists.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.balanceText) != null);
        Dialog balance = ShadowDialog.getLatestDialog();
        // The rupee sign, one space, then the balance as the server sent it.
        assertEquals("\u20b9 15250.50", ((TextView) balance.findViewById(R.id.balanceText)).getText().toString());
        balance.findViewById(R.id.okButton).performClick();
        assertFalse(balance.isShowing());
    }

    @Test
    public void aBalanceThatDoesNotComeShowsNothing() {
        Screens.signIn(true);
        // Without the reply keyed by userId 2002 the balance cannot be read; the test waits only
        // for the open dialog to close, and no balance dialog takes its place.
        TestServer.remove("decrypt_code@userId=2002.json");
        start();
        tap(2, "Agent Balance");
        TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.balanceText));

        // nor when the agent's details do not come: the wait still ends
        TestServer.remove("get_agent_details@email=2002.json");
        tap(2, "Agent Balance");
        TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // nor when an error page comes in their place
        TestServer.put("get_agent_details@email=2002.json", "<html><body>Service Unavailable</body></html>");
        tap(2, "Agent Balance");
        TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void moneyTransferNeedsTheDuesCleared() {
        Screens.signIn(true);
        // Seeds services 1 and 21 before start, so the home the agent sees has them; 21 is the
        // service that HomeShellTest expects an agent to receive.
        AppCache.getInstance().setServicesList(new ArrayList<>(java.util.Arrays.asList(1, 21)));
        start();
        assertEquals(VerifyDmtAgent.class.getName(), tap(1, "Money Transfer").getComponent().getClassName());

        // The due amount is stored after the home was built, so the check runs at tap time: 500
        // due blocks the transfer with an alert.
        login.setUserDetails(AppConstants.KEY_DUE_AMOUNT, "500");
        assertNull(tap(1, "Money Transfer"));
        AlertDialog dues = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please clear all your dues", shadowOf(dues).getMessage().toString());
    }

    @Test
    public void aReboundGridKeepsOneSpacing() {
        start();
        // Rebinding every section must not add a second decoration to the services grid.
        home.getAdapter().notifyDataSetChanged();
        assertEquals(1, ((RecyclerView) section(1).findViewById(R.id.banner_recycle)).getItemDecorationCount());
    }
}
