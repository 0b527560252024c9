/*
 * Validates the three password fields in a fixed order, stopping at the first failure with a short
 * message, then posts UserId, OldPassword and NewPassword as JSON to the change_password address
 * through ApiRequest. The reply's message is always shown in an alert. The status is checked only
 * when Ok is pressed, so a failed change leaves the screen and its fields in place for another
 * try.
 */
package com.evvotec.loginpackage;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.network.ApiRequest;

import com.ipayworld.R;
import com.evvotec.loginpackage.pojo.Login_utils;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.BackActivity;
import com.evvotec.utils.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Changes the signed-in user's password: the old one and the new one twice. The server's message
 * is shown; the screen closes once the change is done (Status 1).
 */
public class Change_Password_Activity extends BackActivity {

    private EditText oldPassword;
    private EditText newPassword;
    private EditText confirmPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        setupToolbar();
        ((TextView) findViewById(R.id.toolbartitle)).setText("Change Password");
        oldPassword = (EditText) findViewById(R.id.old_password);
        newPassword = (EditText) findViewById(R.id.new_password);
        confirmPassword = (EditText) findViewById(R.id.confirm_password);
        findViewById(R.id.change_password_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePassword();
            }
        });
    }

    private void changePassword() {
        // The confirm field needs no empty check of its own: with the new password filled, an
        // empty confirm cannot equal it and fails the next test.
        if (!AppUtils.isNotEmpty(oldPassword) || !AppUtils.isNotEmpty(newPassword)) {
            AppUtils.showMessage(this, "Enter the old and the new password");
            return;
        }
        // The comparison is exact and untrimmed, so "abc " and "abc" count as different.
        if (!newPassword.getText().toString().equals(confirmPassword.getText().toString())) {
            AppUtils.showMessage(this, "The new passwords do not match");
            return;
        }
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showMessage(this, "No internet Connection");
            return;
        }
        // UserId comes from the stored user details; before sign-in it reads "" and that empty id
        // is sent.
        Login_utils loginUtils = new Login_utils(this);
        JSONObject object = new JSONObject();
        try {
            object.put("UserId", loginUtils.getUserDetails(AppConstants.USER_ID));
            object.put("OldPassword", oldPassword.getText().toString());
            object.put("NewPassword", newPassword.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest request = new ApiRequest(getResources().getString(R.string.change_password), object.toString(), this);
        request.execute();
        request.setListener(new ApiRequest.ResponseListener() {
            @Override
            public void onResult(final String result) {
                // A null result means no reply arrived; only a message is shown and the fields
                // stay as typed.
                if (result == null) {
                    AppUtils.showMessage(Change_Password_Activity.this, "Unable to change the password, please try again");
                    return;
                }
                DialogUtils.showAlertDialog(Change_Password_Activity.this, AppUtils.getResponseMessage(result), "Info", "Ok", new DialogUtils.AlertListener() {
                    @Override
                    public void onOk() {
                        // Status 1 is read from the same reply whose message the alert shows; any
                        // other status leaves the screen open.
                        if (AppUtils.getResultStatus(result) == 1)
                            finish();
                    }
                });
            }
        });
    }
}
