/*
 * Shows the "More" menu as a vertical list of entry ids and sends taps to the matching screens.
 * onCreateView stores the host activity as context and creates loginUtils. setupMenu then builds
 * the id list with buildExtrasList, wires menuClickListener into a MoreMenuAdapter and writes the
 * version label. The click listener compares the tapped type with IntentKeys constants and starts
 * an activity, except for logout, which opens a confirmation dialog that clears the stored login.
 * The list builder, the listener and the dialog all use context and loginUtils, so both must be
 * set before setupMenu runs.
 */
package com.evvotec.common.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ipayworld.R;
import com.evvotec.autoscroll.ItemClickListener;
import com.evvotec.autoscroll.SpaceItemDecoration2;
import com.evvotec.common.My_Trips_Activity;
import com.evvotec.common.Offers_Activity;
import com.evvotec.common.adapters.MoreMenuAdapter;
import com.evvotec.common.cancel_pacakge.Cancel_Ticket_Activity;
import com.evvotec.common.drawer_items.About_us_Activity;
import com.evvotec.common.drawer_items.AccountStatementsActivity;
import com.evvotec.common.drawer_items.ContactUSActivity;
import com.evvotec.common.drawer_items.Faqs;
import com.evvotec.common.drawer_items.FeedBackActivity;
import com.evvotec.common.drawer_items.TermsandConditions;
import com.evvotec.deposits.activities.DepositMainActivity;
import com.evvotec.deposits.activities.DepositReportsActivity;
import com.evvotec.holidays.pojo.AvailableHolidayPackagesDTO;
import com.evvotec.loginpackage.Change_Password_Activity;
import com.evvotec.loginpackage.LoginActivity;
import com.evvotec.loginpackage.pojo.Login_utils;
import com.evvotec.recharges_and_bills.activities.RechargeReportsActivity;
import com.evvotec.recharges_and_bills.activities.RechargesComplaintsList;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.IntentKeys;

import java.util.ArrayList;

public class MoreFragment extends Fragment {
    /**
     * The host activity captured in onCreateView; every menu destination is started from it.
     */
    private Context context;
    private Login_utils loginUtils;

    /**
     * Copies the extras_list resource in order, then inserts extra entries by user type.
     */
    private ArrayList<Integer> buildExtrasList() {
        ArrayList<Integer> extrasList = new ArrayList<Integer>();
        int[] list = getResources().getIntArray(R.array.extras_list);
        for (int i : list) {
            extrasList.add(i);
        }
        // Non-agents get OFFERS inserted at index 1. Agents get DEPOSIT_REPORTS at index 2 and
        // then ACCOUNT_STATEMENTS at index 3, so the two sit side by side; from [A, B, C] an agent
        // sees [A, B, DEPOSIT_REPORTS, ACCOUNT_STATEMENTS, C]. The resource must hold at least one
        // id for users and two for agents.
        if (!AppUtils.getUserType(loginUtils).equals(AppConstants.AGENT_USER_TYPE))
            extrasList.add(1, IntentKeys.OFFERS);
        else if (AppUtils.getUserType(loginUtils).equals(AppConstants.AGENT_USER_TYPE)) {
            extrasList.add(2, IntentKeys.DEPOSIT_REPORTS);
            extrasList.add(3, IntentKeys.ACCOUNT_STATEMENTS);
        }

        return extrasList;
    }

    /**
     * The dialog cannot be cancelled, so only its two buttons close it. Cancel dismisses it, while
     * logout clears the stored user details, shows a message, opens LoginActivity and finishes the
     * host activity.
     */
    private void showLogoutDialog() {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.logout_permisson_dialog);
        dialog.setCancelable(false);
        TextView logout = (TextView) dialog.findViewById(R.id.logout);
        TextView dialogCancel = (TextView) dialog.findViewById(R.id.dialog_cancel);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Details are cleared before LoginActivity starts, so that screen finds no stored
                // user.
                loginUtils.ClearUserDetails();
                AppUtils.showMessage(context,"Logged out successfully");
                startActivity(new Intent(context, LoginActivity.class));
                getActivity().finish();
            }
        });
        dialogCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    private void setupMenu(View view) {
        RecyclerView moreMenu = (RecyclerView) view.findViewById(R.id.recycler_view);
        // The adapter is built from the list exactly as buildExtrasList ordered it, including the
        // insertions made by user type.
        MoreMenuAdapter menuAdapter = new MoreMenuAdapter(buildExtrasList(), getActivity(),AppConstants.MORE_MENU_VIEW_TYPE);
        moreMenu.addItemDecoration(new SpaceItemDecoration2((int) getResources().getDimension(R.dimen.margin_gap_12)));
        moreMenu.setItemAnimator(null);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        moreMenu.setLayoutManager(layoutManager);
        moreMenu.setHasFixedSize(true);
        menuAdapter.setItemClickListener(menuClickListener);
        moreMenu.setAdapter(menuAdapter);
        TextView versionCodeName = (TextView) view.findViewById(R.id.version_code_name);
        // The label reads "Version <name>(<code>)", with no space before the parenthesis.
        versionCodeName.setText("Version " + AppUtils.getVersionName() + "(" + AppUtils.getVersionCode() + ")");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.more_fragment, container, false);
        context = getActivity();
        // Both fields must be set before setupMenu runs, because buildExtrasList and the click
        // listener read them.
        loginUtils = new Login_utils(getActivity());
        setupMenu(view);
        return view;
    }

    public final ItemClickListener menuClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position, String clickedText, int type) {
            // My Trips needs a signed-in account, so a secondary user type is sent to
            // LoginActivity instead.
            if (type == (IntentKeys.MY_TRIPS)) {
                if(AppUtils.getUserType(loginUtils).equals(AppConstants.USER_TYPE_SECONDARY)){
                context.startActivity(new Intent(context, LoginActivity.class));
                }
                else {
                context.startActivity(new Intent(context, My_Trips_Activity.class));
                }
            }
            // Each check is a separate if on the tapped type, so every constant equal to type
            // starts its screen, and an id with no match does nothing.
            if (type == (IntentKeys.OFFERS))
                context.startActivity(new Intent(context, Offers_Activity.class));
            if (type == (IntentKeys.CANCEL_TICKET))
                context.startActivity(new Intent(context, Cancel_Ticket_Activity.class));
            if (type == (IntentKeys.ABOUT_US))
                context.startActivity(new Intent(context, About_us_Activity.class));
            if (type == (IntentKeys.FEEDBACK))
                context.startActivity(new Intent(context, FeedBackActivity.class));
            if (type == (IntentKeys.CHANGE_PASSWORD))
                context.startActivity(new Intent(context, Change_Password_Activity.class));
            if (type == (IntentKeys.TERMS_AND_CONDITIONS))
                context.startActivity(new Intent(context, TermsandConditions.class));
            if (type == (IntentKeys.CONTACT_US))
                context.startActivity(new Intent(context, ContactUSActivity.class));
            if (type == (IntentKeys.FAQS))
                context.startActivity(new Intent(context, Faqs.class));
            if (type == (IntentKeys.RECHARGE_REPORTS))
                context.startActivity(new Intent(context, RechargeReportsActivity.class));
            if (type == (IntentKeys.DEPOSIT))
                context.startActivity(new Intent(context, DepositMainActivity.class));
            if (type == (IntentKeys.DEPOSIT_REPORTS))
                context.startActivity(new Intent(context, DepositReportsActivity.class));
            if (type == (IntentKeys.ACCOUNT_STATEMENTS))
                context.startActivity(new Intent(context, AccountStatementsActivity.class));
            if (type == (IntentKeys.RECHARGE_COMPLAINTS))
                context.startActivity(new Intent(context, RechargesComplaintsList.class));
            // Logout only opens the confirmation dialog; the login is cleared when the user
            // confirms there.
            if (type == (IntentKeys.LOGOUT))
                showLogoutDialog();
        }

        @Override
        public void onItemClick(View view, int position, AvailableHolidayPackagesDTO holidayPackagesDTO) {

        }

    };
}
