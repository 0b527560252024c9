/*
 * Verifies the logged-in agent with a one-time code before any sender work begins. When the screen
 * is built it asks the server to send a code to the agent's stored mobile number, and a successful
 * reply's "Key" is kept in otpKey. Tapping the arrow with a full-length code sends that key, the
 * code and the mobile number to the verify endpoint. On "Success" it opens VerifyOrAddSender and
 * closes itself. One ProgressDialog is shared by both requests: it is shown before each request
 * and hidden when the response arrives or when the network check fails.
 */
package com.evvotec.dmt;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ipayworld.R;
import com.evvotec.loginpackage.pojo.Login_utils;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.BackActivity;
import com.evvotec.utils.PinEntryEditText;

import app.network.ServerRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyDmtAgent extends BackActivity implements View.OnClickListener{

    PinEntryEditText pinEntry;
    Login_utils loginUtils;
    ImageView nextArrow;
    TextView waitingText;
    ProgressDialog progressDialog;
    TextView resendOtpView;
    /**
     * Set only by a successful requestOtp response, and replaced on each resend; verifyOtp appends
     * it straight into the URL, so it is null until the first request succeeds.
     */
    String otpKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_dmt_agent);
        // Must be created before initViews, because initViews reads the stored mobile number
        // through it and then requests the code.
        loginUtils = new Login_utils(this);
        initViews();
    }

    public void initViews(){

        TextView titleText = (TextView)findViewById(R.id.toolbartitle);
        setupToolbar();
        ImageView backBtn = (ImageView)findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleText.setText("Agent Verification");
        pinEntry = findViewById(R.id.txt_pin_entry);
        waitingText = findViewById(R.id.otp_waiting_TV);
        waitingText.setText("Please enter otp, sent to "+loginUtils.getUserDetails(AppConstants.KEY_MOBILE));
        nextArrow = findViewById(R.id.otp_next_arrow);
        resendOtpView = findViewById(R.id.Resend_otp);
        nextArrow.setOnClickListener(this);
        resendOtpView.setOnClickListener(this);
        // The code is requested as soon as the screen is built, with no tap needed; the resend
        // link calls the same method again.
        requestOtp();
    }

    @Override
    public void onClick(View v){

        // Only the arrow and the resend link come through here; the back button has its own
        // listener.
        switch (v.getId()) {

            case R.id.otp_next_arrow:
                submitOtp();
                break;
            case R.id.Resend_otp:
                requestOtp();
                break;
        }
    }

    private void submitOtp(){
        // The length must equal PIN_LENGTH exactly; any other length only shows a toast and sends
        // nothing.
        if(pinEntry != null && pinEntry.getText().toString().length() == PinEntryEditText.PIN_LENGTH ){
            verifyOtp();
        }else {
            AppUtils.showToast(this,"Please enter valid otp");

        }
    }
    public void requestOtp() {
        // The dialog is shown before the network check, so the offline branch has to hide it
        // again.
        showProgress("Please wait...", this);
        if (AppUtils.isNetworkAvailable(this)) {
            // The get_otp string resource supplies everything before the number; "+91" and the
            // stored mobile are appended to it.
            ServerRequest serverRequest = new ServerRequest(getResources().getString(R.string.get_otp)+"+91"+loginUtils.getUserDetails(AppConstants.KEY_MOBILE),this);
            serverRequest.execute();
            serverRequest.setListener(new ServerRequest.ResponseListener() {
                @Override
                public void onResult(String result) {
                    hideProgress();
                    if (result != null) {
                        String status = AppUtils.getResponseStatus(result);
                        // Only the exact text "Success" counts; any other status shows a toast,
                        // and a null result only hides the dialog.
                        if (status.equals("Success")) {
                            try {
                                JSONObject response = new JSONObject(result);
                                 // If the reply lacks "Key", the exception is caught and otpKey
                                 // keeps its earlier value.
                                 otpKey = response.getString("Key");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            AppUtils.showToast(VerifyDmtAgent.this,"Couldn't reach Phone");

                        }
                    }
                }
            });
        } else {
            hideProgress();
            AppUtils.showToast(this,"No internet Connection");

        }
    }

    public void verifyOtp() {
        showProgress("Please wait...", this);
        if (AppUtils.isNetworkAvailable(this)) {
            // The verify_otp resource is followed directly by the key, then the otp and mobile
            // parameters, so that resource must end where the key's value begins.
            ServerRequest serverRequest = new ServerRequest(getResources().getString(R.string.verify_otp) + otpKey + "&otp=" + pinEntry.getText().toString()+
                    "&mobile=+91"+loginUtils.getUserDetails(AppConstants.KEY_MOBILE),this);
            serverRequest.execute();
            serverRequest.setListener(new ServerRequest.ResponseListener() {
                @Override
                public void onResult(String result) {
                    hideProgress();
                    if (result != null) {
                        String status = AppUtils.getResponseStatus(result);
                        if (status.equals("Success")) {
                            Intent intent = new Intent(VerifyDmtAgent.this, VerifyOrAddSender.class);
                            startActivity(intent);
                            // finish removes this screen, so pressing back on the sender screen
                            // does not return to agent verification.
                            finish();
                        } else {
                            AppUtils.showToast(VerifyDmtAgent.this,"Incorrect OTP");

                        }
                    }
                }
            });
        } else {
            hideProgress();
            AppUtils.showToast(this,"No internet Connection");
        }
    }

    /**
     * dismiss() keeps the dialog object, so showProgress can show it again later, and removes its
     * window before the screen finishes.
     */
    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
    private void showProgress(String message, Context context) {

            // The dialog is built once, on first use; later calls reuse it and ignore their
            // message and context arguments.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage(message);
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(false);
            }
            progressDialog.show();

    }
}
