/*
 * Uses the user type to choose between two blocks of one view. The secondary type sees only a
 * sign-in link. Every other type sees the name, e-mail and mobile number from Login_utils, and the
 * agent type also sees a balance line. The values are read once, when the view is created, so
 * later changes appear only when the view is rebuilt.
 */
package com.evvotec.common.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ipayworld.R;
import com.evvotec.loginpackage.LoginActivity;
import com.evvotec.loginpackage.pojo.Login_utils;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.AppUtils;

/**
 * The stored user's details (name, e-mail, mobile; the balance for an agent). A guest gets a
 * sign-in prompt instead.
 */
public class ProfileFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profile_fragment, container, false);
        // getActivity is non-null here because onCreateView runs only while the fragment is
        // attached.
        Login_utils loginUtils = new Login_utils(getActivity());
        String userType = AppUtils.getUserType(loginUtils);
        View details = view.findViewById(R.id.profile_details);
        TextView signIn = (TextView) view.findViewById(R.id.profile_sign_in);

        // The secondary type is treated as not signed in: the details are hidden, and the sign-in
        // text becomes a link to LoginActivity.
        if (userType.equals(AppConstants.USER_TYPE_SECONDARY)) {
            details.setVisibility(View.GONE);
            signIn.setVisibility(View.VISIBLE);
            signIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            });
        } else {
            signIn.setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.profile_name)).setText(loginUtils.getUserDetails(AppConstants.NAME_KEY));
            ((TextView) view.findViewById(R.id.profile_email)).setText(loginUtils.getUserDetails(AppConstants.EMAIL_KEY));
            ((TextView) view.findViewById(R.id.profile_mobile)).setText(loginUtils.getUserDetails(AppConstants.MOBILE_KEY));
            TextView balance = (TextView) view.findViewById(R.id.profile_balance);
            if (userType.equals(AppConstants.USER_TYPE_AGENT)) {
                // The balance is shown exactly as stored: with symbol S and a stored balance of
                // 1500, it reads "Balance : S 1500".
                balance.setText("Balance : " + AppConstants.CURRENCY_SYMBOL + " " + loginUtils.getUserDetails(AppConstants.BALANCE_KEY));
            } else {
                // Signed-in users other than agents lose the balance line entirely rather than
                // seeing an empty value.
                balance.setVisibility(View.GONE);
            }
        }
        return view;
    }
}
