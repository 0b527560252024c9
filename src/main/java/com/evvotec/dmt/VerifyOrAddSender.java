/*
 * Finds a money-transfer sender by mobile number, registers the sender if needed, confirms the
 * registration by OTP, and then opens ReceiversListActivity. The visibility of the name field, the
 * OTP area and the three buttons acts as the screen's state. Status 2 from verify reveals the name
 * field and the add button. Status 1 from add reveals the OTP step and stores verifyRefNo. Status
 * 1 from verify or from the OTP check, or status 2 from add, opens the receiver list.
 * validateInputs reads the same visibility to decide which fields are required. Each request posts
 * JSON built from the fields, and its reply is parsed by Gson into DmtResponseData.
 */
package com.evvotec.dmt;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import app.network.ApiRequest;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ipayworld.R;
import com.evvotec.dmt.pojo.DmtResponseData;
import com.evvotec.loginpackage.pojo.Login_utils;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.BackActivity;
import com.evvotec.utils.PinEntryEditText;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyOrAddSender extends BackActivity implements View.OnClickListener{

    TextInputEditText mobileEdit;
    TextInputEditText nameEdit;
    PinEntryEditText otpEntry;
    TextInputLayout nameLayout;
    LinearLayout otpLayout;
    TextView addSenderButton;
    TextView verifySenderButton;
    TextView verifyOtpButton;
    TextView titleText;
    Login_utils loginUtils;
    ProgressDialog progressDialog;
    /**
     * Set only when addSender gets status 1; buildVerifyOtpRequest sends it, so the OTP check
     * refers to the latest registration and sends null if no registration has happened.
     */
    String verifyRefNo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_add_sender);
        loginUtils = new Login_utils(this);
        initViews();
    }

    public void initViews(){
        titleText = (TextView)findViewById(R.id.toolbartitle);
        setupToolbar();
        ImageView backBtn = (ImageView)findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleText.setText("Sender Login");
        mobileEdit = findViewById(R.id.mobile_et);
        nameEdit = findViewById(R.id.name_et);
        otpEntry = findViewById(R.id.txt_pin_entry);
        otpLayout = findViewById(R.id.enter_otp_layout);
        addSenderButton = findViewById(R.id.add_sender);
        verifySenderButton = findViewById(R.id.verify_sender);
        verifyOtpButton = findViewById(R.id.verify_otp);
        // Its visibility doubles as a flag that validateInputs reads to decide whether a name is
        // required.
        nameLayout = findViewById(R.id.name_heading_text);

        addSenderButton.setOnClickListener(this);
        verifySenderButton.setOnClickListener(this);
        verifyOtpButton.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        // All three buttons run the same validateInputs, so what each one requires depends on
        // which parts are visible at the time.
        switch (v.getId()){

            case R.id.verify_sender:
                if(validateInputs()){
                    verifySender();
                }
                break;
            case R.id.add_sender:
                if(validateInputs()){
                    addSender();
                }
                break;
            case R.id.verify_otp:
                if(validateInputs()){
                    verifyOtp();
                }
                break;
        }

    }
    private void addSender(){
        showProgress("Please wait...", this);
        if (AppUtils.isNetworkAvailable(this)) {
            // The body is built at click time from the current field values.
            ApiRequest apiRequest = new ApiRequest(getResources().getString(R.string.add_sender),buildAddSenderRequest(),this);
            apiRequest.execute();
            apiRequest.setListener(new ApiRequest.ResponseListener() {
                @Override
                public void onResult(String result) {
                    hideProgress();
                    if (result != null) {
                        // getBytes and InputStreamReader both use the platform default charset, so
                        // the text reaches Gson unchanged; a null parse result skips everything
                        // below.
                        ByteArrayInputStream inputStream = new ByteArrayInputStream(result.getBytes());
                        Gson gson = new Gson();
                        DmtResponseData responseData = gson.fromJson(new InputStreamReader(inputStream), DmtResponseData.class);
                        if(responseData!=null){
                            // The server's message is shown for every parsed reply, whatever its
                            // status.
                            AppUtils.showToast(VerifyOrAddSender.this,responseData.getMessage());
                            // Status 1 moves to the OTP step, status 2 goes straight to the
                            // receiver list, and any other status leaves the screen as it is.
                            if(responseData.getStatus() == 1){
                                verifyRefNo = responseData.getVerifyRefNo();
                                otpLayout.setVisibility(View.VISIBLE);
                                otpEntry.setVisibility(View.VISIBLE);
                                verifyOtpButton.setVisibility(View.VISIBLE);
                                // Hiding add and verify leaves verify_otp as the only action
                                // button.
                                addSenderButton.setVisibility(View.GONE);
                                verifySenderButton.setVisibility(View.GONE);
                            }else if(responseData.getStatus() == 2){
                                openReceiversList();
                            }
                        }
                    }
                }
            });
        } else {
            hideProgress();
            AppUtils.showToast(this,"No internet Connection");

        }
    }
    private void verifySender(){
        showProgress("Please wait...", this);
        if (AppUtils.isNetworkAvailable(this)) {
            ApiRequest apiRequest = new ApiRequest(getResources().getString(R.string.verify_sender),buildVerifySenderRequest(),this);
            apiRequest.execute();
            apiRequest.setListener(new ApiRequest.ResponseListener() {
                @Override
                public void onResult(String result) {
                    hideProgress();
                    if (result != null) {
                        ByteArrayInputStream inputStream = new ByteArrayInputStream(result.getBytes());
                        Gson gson = new Gson();
                        DmtResponseData responseData = gson.fromJson(new InputStreamReader(inputStream), DmtResponseData.class);
                        if(responseData!=null){
                            AppUtils.showToast(VerifyOrAddSender.this,responseData.getMessage());
                            // The status meanings are mirrored from addSender: here 1 opens the
                            // list and 2 asks for registration.
                            if(responseData.getStatus() == 1){
                                openReceiversList();
                            }else if(responseData.getStatus() == 2){
                                // Once the name field is visible, validateInputs requires a name
                                // for every later tap.
                                nameLayout.setVisibility(View.VISIBLE);
                                addSenderButton.setVisibility(View.VISIBLE);
                                verifySenderButton.setVisibility(View.GONE);
                                verifyOtpButton.setVisibility(View.GONE);
                            }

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
     * Sends the mobile number as the field holds it now, and does not finish this screen, so back
     * returns here.
     */
    private void openReceiversList(){
        Intent intent = new Intent(this,ReceiversListActivity.class);
        intent.putExtra(AppConstants.EXTRA_SENDER_MOBILE, mobileEdit.getText().toString());
        startActivity(intent);
    }

    public void verifyOtp(){
        showProgress("Please wait...", this);
        if (AppUtils.isNetworkAvailable(this)) {
            ApiRequest apiRequest = new ApiRequest(getResources().getString(R.string.verify_sender_otp),buildVerifyOtpRequest(),this);
            apiRequest.execute();
            apiRequest.setListener(new ApiRequest.ResponseListener() {
                @Override
                public void onResult(String result) {
                    hideProgress();
                    if (result != null) {
                        ByteArrayInputStream inputStream = new ByteArrayInputStream(result.getBytes());
                        Gson gson = new Gson();
                        DmtResponseData responseData = gson.fromJson(new InputStreamReader(inputStream), DmtResponseData.class);
                        if(responseData!=null){
                            AppUtils.showToast(VerifyOrAddSender.this,responseData.getMessage());
                            // Any status other than 1 leaves the OTP step on screen so the code
                            // can be entered again.
                            if(responseData.getStatus() == 1){
                                openReceiversList();
                            }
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
     * Checks run in order: mobile, then the name if it is visible, then the OTP if it is visible,
     * and the first failure shows a toast and returns false. For example, with the OTP area
     * visible and fewer digits than PIN_LENGTH, it returns false with "Please Enter Valid Otp".
     */
    public boolean validateInputs(){

        if(!AppUtils.isNotEmpty(mobileEdit)){
            AppUtils.showToast(this,"Please Enter Mobile Number");
            return false;
        }
        else if(nameLayout.getVisibility() == View.VISIBLE && !AppUtils.isNotEmpty(nameEdit)){
            AppUtils.showToast(this,"Please Enter Name");
            return false;
        }
        else if(otpLayout.getVisibility() == View.VISIBLE ){
            if(!AppUtils.isNotEmpty(otpEntry)){
                AppUtils.showToast(this,"Please Enter Valid Otp");
                return false;
            }else if(!(otpEntry.getText().toString().length() == PinEntryEditText.PIN_LENGTH)){
                AppUtils.showToast(this,"Please Enter Valid Otp");
                return false;
            }
            else{
                return true;
            }
        }

        // Reached when the OTP area is hidden, or when it is visible but the name check already
        // failed on the branch above.
        return true;

    }

    private String buildAddSenderRequest(){
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("MobileNo",mobileEdit.getText().toString());
            jsonRequest.put("UserType", AppUtils.getUserType(loginUtils));
            jsonRequest.put("User", loginUtils.getUserDetails(AppConstants.KEY_USER));
            // A new random RequestID between 10000 and 10000000 is drawn for each request, so a
            // retry never reuses the earlier one.
            jsonRequest.put("RequestID",AppUtils.randomNumber(10000,10000000));
            // Name is the only field that the verify body lacks.
            jsonRequest.put("Name",nameEdit.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonRequest.toString();
    }

    private String buildVerifySenderRequest(){
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("MobileNo",mobileEdit.getText().toString());
            jsonRequest.put("UserType", AppUtils.getUserType(loginUtils));
            jsonRequest.put("User", loginUtils.getUserDetails(AppConstants.KEY_USER));
            jsonRequest.put("RequestID",AppUtils.randomNumber(10000,10000000));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonRequest.toString();
    }
    /**
     * Identifies the sender by the stored verifyRefNo instead of a mobile number, together with
     * the code from the entry field.
     */
    private String buildVerifyOtpRequest(){
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("VerifyRefNo",verifyRefNo);
            jsonRequest.put("OTP",otpEntry.getText().toString());
            jsonRequest.put("UserType", AppUtils.getUserType(loginUtils));
            jsonRequest.put("User", loginUtils.getUserDetails(AppConstants.KEY_USER));
            jsonRequest.put("RequestID",AppUtils.randomNumber(10000,10000000));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonRequest.toString();
    }

    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
    private void showProgress(String message, Context context) {

        // As on the agent screen, the dialog is created once and later calls only show it again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(message);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();

    }
}
