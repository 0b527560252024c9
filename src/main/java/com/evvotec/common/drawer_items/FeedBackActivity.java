/*
 * Collects a name, an e-mail address and a message, and validates them in that order. It then
 * posts them with the stored user id as a JSON body to the feedback endpoint. The reply's message
 * is always shown in an alert, but the reply status is checked only when the user presses Ok.
 * Login_utils supplies both the prefilled values and the user id.
 */
package com.evvotec.common.drawer_items;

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
 * Sends the user's feedback (name and e-mail filled in from the stored user). The server's
 * message is shown; the screen closes once the feedback is taken (Status 1).
 */
public class FeedBackActivity extends BackActivity {

    private EditText nameInput;
    private EditText emailInput;
    private EditText messageInput;
    /**
     * Created in onCreate before the fields are filled, and read again at send time for the user
     * id.
     */
    Login_utils loginUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setupToolbar();
        ((TextView) findViewById(R.id.toolbartitle)).setText("Feedback");
        loginUtils = new Login_utils(this);
        nameInput = (EditText) findViewById(R.id.feedback_name);
        emailInput = (EditText) findViewById(R.id.feedback_email);
        messageInput = (EditText) findViewById(R.id.feedback_message);
        // These values are only a prefill; the user may edit both before sending.
        nameInput.setText(loginUtils.getUserDetails(AppConstants.NAME_KEY));
        emailInput.setText(loginUtils.getUserDetails(AppConstants.EMAIL_KEY));
        findViewById(R.id.feedback_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFeedback();
            }
        });
    }

    private void sendFeedback() {
        // Name and e-mail are checked together, so either failure gives the same message. The
        // message body is checked next, then the connection.
        if (!AppUtils.isNotEmpty(nameInput) || !AppUtils.isValidEmail(emailInput.getText().toString())) {
            AppUtils.showMessage(this, "Enter your name and a valid email");
            return;
        }
        if (!AppUtils.isNotEmpty(messageInput)) {
            AppUtils.showMessage(this, "Enter your feedback");
            return;
        }
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showMessage(this, "No internet Connection");
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("UserId", loginUtils.getUserDetails(AppConstants.USER_ID));
            object.put("Name", nameInput.getText().toString().trim());
            object.put("Email", emailInput.getText().toString().trim());
            object.put("Message", messageInput.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest request = new ApiRequest(getResources().getString(R.string.send_feedback), object.toString(), this);
        request.execute();
        request.setListener(new ApiRequest.ResponseListener() {
            @Override
            public void onResult(final String result) {
                // A null result means no reply arrived; the form is kept so the user can send
                // again without retyping.
                if (result == null) {
                    AppUtils.showMessage(FeedBackActivity.this, "Unable to send your feedback, please try again");
                    return;
                }
                // The server's message is shown whatever the status, so rejections reach the user
                // as well as successes.
                DialogUtils.showAlertDialog(FeedBackActivity.this, AppUtils.getResponseMessage(result), "Info", "Ok", new DialogUtils.AlertListener() {
                    @Override
                    public void onOk() {
                        // result is captured as final so the status can be read when Ok is
                        // pressed. On any status other than 1, the form stays open for correction.
                        if (AppUtils.getResultStatus(result) == 1)
                            finish();
                    }
                });
            }
        });
    }
}
