/*
 * Drives the beneficiary screens under Robolectric against TestServer, whose answers each test may
 * replace. setUp resets those answers and signs the agent in. openList starts the list for one
 * sender and waits for it to load. The tests then click row actions, build each next screen from
 * the intent the previous one started, and hand results back with receiveResult, because
 * Robolectric does not deliver activity results between screens. The add flow chains three screens
 * in order: the list, the add form and the bank picker.
 */
package com.evvotec.dmt;

import static com.evvotec.dmt.DmtTestSupport.row;
import static com.evvotec.dmt.DmtTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvotec.dmt.pojo.BanksListData;
import com.evvotec.dmt.pojo.DmtResponseData;
import com.evvotec.utils.AppConstants;
import com.ipayworld.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestServer;

/** The sender's beneficiaries (ReceiversListActivity), adding one (AddBeneficiaryDetailsActivity) with the bank picker. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class BeneficiariesTest {

    /**
     * Runs before each test. Resetting the server first keeps a put from an earlier test out of
     * this one. The agent is stored before any activity is built, so every screen starts with a
     * signed-in user.
     */
    @Before
    public void setUp() {
        TestServer.reset();
        DmtTestSupport.signInAgent();
    }

    /**
     * Returns only once the list has an adapter and the limit text is non-empty, so every test
     * starts with both already shown. Waiting on the adapter alone could let a test read the limit
     * line while it is still blank.
     */
    private ReceiversListActivity openList() {
        // as VerifyOrAddSender sends it
        Intent intent = new Intent().putExtra(AppConstants.EXTRA_SENDER_MOBILE, "9000000001");
        // setup() takes the activity through create, start and resume, so any load it begins is
        // already running when await starts polling.
        ReceiversListActivity activity = Robolectric.buildActivity(ReceiversListActivity.class, intent).setup().get();
        TestServer.await(() -> activity.receiversList.getAdapter() != null
                && text(activity.getWindow().getDecorView(), R.id.remainingBalanceText).length() > 0);
        return activity;
    }

    /**
     * In the default answer row 0 is verified and row 1 is not. The test validates row 0, then
     * empties the list answer and deletes row 1, so the reload after the delete shows the empty
     * state.
     */
    @Test
    public void listShowsTheLimitAndRowsAndEachRowAction() {
        ReceiversListActivity activity = openList();
        assertEquals("Remaining limit: 25000", text(activity.getWindow().getDecorView(), R.id.remainingBalanceText));
        assertEquals(2, activity.receiversList.getAdapter().getItemCount());
        // row() lays the list out first, because a RecyclerView that was never measured has no
        // view holders to return.
        View first = row(activity.receiversList, 0);
        assertEquals("Beneficiary name: Asha Rao", text(first, R.id.beneficairy_name_txt));
        assertEquals("Verified: Yes", text(first, R.id.verified_text));
        assertEquals("Verified: No", text(row(activity.receiversList, 1), R.id.verified_text));

        // Validating must both toast and fetch the list again, and the second fetch is seen as the
        // progress layout going back to GONE.
        first.findViewById(R.id.validate_txt).performClick();
        TestServer.await(() -> "Beneficiary validated".equals(ShadowToast.getTextOfLatestToast()));
        // and the list is fetched again
        TestServer.await(() -> activity.findViewById(R.id.progress_bar_layout).getVisibility() == View.GONE);

        // The list answer is replaced before the delete click, so the reload that follows the
        // delete gets an empty array instead of the two rows.
        TestServer.put("get_beneficiary_details.json", "[]");
        row(activity.receiversList, 1).findViewById(R.id.delete_txt).performClick();
        TestServer.await(() -> "Beneficiary deleted".equals(ShadowToast.getTextOfLatestToast()));
        // the reload finds none left
        TestServer.await(() -> activity.findViewById(R.id.noAccountFoundText).getVisibility() == View.VISIBLE);
        // With no rows the list itself is hidden, not just left empty behind the no-account text.
        assertEquals(View.GONE, activity.receiversList.getVisibility());
    }

    /**
     * Shared checks after a network failure: the toast names the missing connection, the progress
     * layout is hidden again, and the list is still visible instead of sitting under the progress
     * cover.
     */
    private static void assertUncovered(ReceiversListActivity activity) {
        assertEquals("No internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.receiversList.getVisibility());
    }

    /**
     * Covers three paths without a network: validate, delete and a fresh list load. The toast is
     * reset between them so each assertUncovered reads the toast of its own step, not one left
     * from the step before.
     */
    @Test
    public void withoutNetworkTheListIsNotLeftCovered() {
        ReceiversListActivity activity = openList();
        // The network stays gone for the rest of this test, so the list built at the end also
        // starts without it.
        DmtTestSupport.offline();
        row(activity.receiversList, 0).findViewById(R.id.validate_txt).performClick();
        assertUncovered(activity);
        ShadowToast.reset();
        row(activity.receiversList, 1).findViewById(R.id.delete_txt).performClick();
        assertUncovered(activity);

        ShadowToast.reset();
        Intent intent = new Intent().putExtra(AppConstants.EXTRA_SENDER_MOBILE, "9000000001");
        assertUncovered(Robolectric.buildActivity(ReceiversListActivity.class, intent).setup().get());
    }

    /**
     * Selecting a row hands on the sender's mobile, the same limit line the list shows, and the
     * whole row object. The beneficiary ID B1 shows that row 0 is the one passed.
     */
    @Test
    public void selectOpensSendMoneyWithTheLimitAndTheBeneficiary() {
        ReceiversListActivity activity = openList();
        row(activity.receiversList, 0).findViewById(R.id.select_txt).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SendMoneyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9000000001", next.getStringExtra(AppConstants.MOBILE_NO));
        assertEquals("Remaining limit: 25000", next.getStringExtra(AppConstants.REMAINING_BALANCE));
        assertEquals("B1", ((DmtResponseData) next.getSerializableExtra(AppConstants.DATA)).getBeneficiaryID());
    }

    /**
     * Walks the whole add path. The form refuses to submit before a bank is picked, and the picker
     * filters by query and returns the tapped bank. The form then asks for an IFSC for that bank.
     * A successful add finishes the form with result 500 and the success extra, and the list
     * receives these and reloads.
     */
    @Test
    public void addedBeneficiaryWithPickedBankReloadsTheList() {
        ReceiversListActivity list = openList();
        list.findViewById(R.id.add_new).performClick();
        Intent addIntent = shadowOf(list).getNextStartedActivity();
        // The add screen is built from the intent the list started, so it shows what the list put
        // in it, here the same limit line.
        AddBeneficiaryDetailsActivity add = Robolectric.buildActivity(AddBeneficiaryDetailsActivity.class, addIntent).setup().get();
        assertEquals("Remaining limit: 25000", text(add.getWindow().getDecorView(), R.id.remainingBalanceText));

        // Submitting with no bank chosen is stopped locally with a toast.
        add.findViewById(R.id.add_beneficairy_txt).performClick();
        assertEquals("Select Bank Account", ShadowToast.getTextOfLatestToast());

        // the bank picker, searched by name
        add.findViewById(R.id.select_bank_account).performClick();
        Intent pickIntent = shadowOf(add).getNextStartedActivity();
        SelectBankAccountActivity picker = Robolectric.buildActivity(SelectBankAccountActivity.class, pickIntent).setup().get();
        // banksAdapter stays null until the picker's banks have arrived, so the search below waits
        // for it.
        TestServer.await(() -> picker.banksAdapter != null);
        assertEquals("Select bank account", text(picker.getWindow().getDecorView(), R.id.toolbartitle));
        assertEquals(View.VISIBLE, picker.findViewById(R.id.searchLayout).getVisibility());
        // setQuery with submit false only filters as typed. Waiting for a count of 1 lets the
        // filter finish before the row is tapped.
        picker.searchView.setQuery("hdfc", false);
        TestServer.await(() -> picker.banksAdapter.getItemCount() == 1);
        row((RecyclerView) picker.findViewById(R.id.cities_view), 0).performClick();
        // Tapping a bank sets the result and finishes the picker in the same step, so the result
        // intent can be read straight after.
        assertTrue(picker.isFinishing());
        Intent picked = shadowOf(picker).getResultIntent();
        assertEquals("HDFC", ((BanksListData) picked.getSerializableExtra(AppConstants.DATA)).getBankcode());
        // The picker's result is passed to the form by hand, with the intent the form started and
        // the picker's own result code.
        shadowOf(add).receiveResult(pickIntent, shadowOf(picker).getResultCode(), picked);
        assertEquals("HDFC Bank", text(add.getWindow().getDecorView(), R.id.select_bank_account));

        ((TextView) add.findViewById(R.id.account_number_et)).setText("50100011112222");
        ((TextView) add.findViewById(R.id.full_name_et)).setText("Kiran Das");
        add.findViewById(R.id.add_beneficairy_txt).performClick();
        // this bank takes the IFSC typed by the user
        assertEquals("Enter Ifsc Code", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.ifsc_et)).setText("HDFC0000999");
        // The answer is stored under a name that lists the expected parameters: the typed IFSC as
        // BankCode, the picked bank's code as BankID, and the sender's mobile.
        TestServer.put("add_beneficiary@BankCode=HDFC0000999&BankID=HDFC&MobileNo=9000000001.json",
                "{\"Status\": 1, \"Message\": \"Kiran Das added\"}");
        add.findViewById(R.id.add_beneficairy_txt).performClick();
        TestServer.await(add::isFinishing);
        assertEquals("Kiran Das added", ShadowToast.getTextOfLatestToast());
        // A Status 1 answer finishes the form with result code 500 and EXTRA_SUCCESS set to true.
        assertEquals(500, shadowOf(add).getResultCode());
        assertTrue(shadowOf(add).getResultIntent().getBooleanExtra(AppConstants.EXTRA_SUCCESS, false));

        // The list answer now has three rows, so passing the form's result to the list must
        // trigger a reload that shows all three.
        TestServer.put("get_beneficiary_details.json", "[{\"BeneficiaryID\": \"B1\"}, {\"BeneficiaryID\": \"B2\"}, {\"BeneficiaryID\": \"B3\"}]");
        shadowOf(list).receiveResult(addIntent, 500, shadowOf(add).getResultIntent());
        TestServer.await(() -> list.receiversList.getAdapter().getItemCount() == 3);
    }

    /**
     * recreate() destroys the form and builds a new instance, as a rotation would. The picked bank
     * must still be shown afterwards, and its code must still be sent.
     */
    @Test
    public void pickedBankOutlivesARotation() {
        // This intent is built by hand with MOBILE_NO and EXTRA_BALANCE instead of coming from the
        // list screen.
        Intent intent = new Intent().putExtra(AppConstants.MOBILE_NO, "9000000001")
                .putExtra(AppConstants.EXTRA_BALANCE, "Remaining limit: 25000");
        ActivityController<AddBeneficiaryDetailsActivity> controller = Robolectric.buildActivity(AddBeneficiaryDetailsActivity.class, intent).setup();
        AddBeneficiaryDetailsActivity add = controller.get();
        add.findViewById(R.id.select_bank_account).performClick();
        Intent pickIntent = shadowOf(add).getNextStartedActivity();
        SelectBankAccountActivity picker = Robolectric.buildActivity(SelectBankAccountActivity.class, pickIntent).setup().get();
        TestServer.await(() -> picker.banksAdapter != null);
        // Row 0 of the unfiltered picker is the bank whose name is checked after the rotation.
        row((RecyclerView) picker.findViewById(R.id.cities_view), 0).performClick();
        shadowOf(add).receiveResult(pickIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        AddBeneficiaryDetailsActivity rotated = controller.recreate().get();
        assertEquals("State Bank of India", text(rotated.getWindow().getDecorView(), R.id.select_bank_account));
        ((TextView) rotated.findViewById(R.id.account_number_et)).setText("30001112222");
        ((TextView) rotated.findViewById(R.id.full_name_et)).setText("Kiran Das");
        // No IFSC is typed here, and the expected request carries the bank's own code as both
        // BankCode and BankID.
        TestServer.put("add_beneficiary@BankCode=SBIN&BankID=SBIN&MobileNo=9000000001.json", "{\"Status\": 1, \"Message\": \"Kiran Das added\"}");
        rotated.findViewById(R.id.add_beneficairy_txt).performClick();
        TestServer.await(rotated::isFinishing);
        assertEquals("Kiran Das added", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(rotated).getResultIntent().getBooleanExtra(AppConstants.EXTRA_SUCCESS, false));
    }

    /**
     * Skips the picker and returns the request's result by hand with code 600 and a bank built in
     * the test. A Status 2 answer still finishes the form, but with EXTRA_SUCCESS false.
     */
    @Test
    public void refusedBeneficiaryIsReturnedAsAFailure() {
        Intent intent = new Intent().putExtra(AppConstants.MOBILE_NO, "9000000001");
        AddBeneficiaryDetailsActivity add = Robolectric.buildActivity(AddBeneficiaryDetailsActivity.class, intent).setup().get();
        BanksListData sbi = new BanksListData();
        sbi.setBankName("State Bank of India");
        sbi.setBankcode("SBIN");
        // The bank's IFSC value is NO, and no IFSC field is filled before submitting.
        sbi.setIFSC("NO");
        add.findViewById(R.id.select_bank_account).performClick();
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), 600, new Intent().putExtra(AppConstants.DATA, sbi));
        ((TextView) add.findViewById(R.id.account_number_et)).setText("123");
        ((TextView) add.findViewById(R.id.full_name_et)).setText("Kiran Das");
        // Status 2 is the refusal here, and its Message becomes the toast.
        TestServer.put("add_beneficiary.json", "{\"Status\": 2, \"Message\": \"Invalid account\"}");
        add.findViewById(R.id.add_beneficairy_txt).performClick();
        TestServer.await(add::isFinishing);
        assertEquals("Invalid account", ShadowToast.getTextOfLatestToast());
        // The default of true means this assertion also fails when the extra is missing, not only
        // when it is true.
        assertFalse(shadowOf(add).getResultIntent().getBooleanExtra(AppConstants.EXTRA_SUCCESS, true));
    }
}
