/*
 * Lists the beneficiaries saved for a sender and lets the user add, validate, delete or pick one
 * to send money to. The sender is the mobile number in the launching intent, and every request
 * body carries it along with the logged-in user's details. initViews starts two independent
 * requests: one puts its success message in the balance text, the other fills the list from a JSON
 * array. Row actions come back through actionListener. A successful validate or delete, or an add
 * reported through onActivityResult, reloads the list.
 */
package com.evvotec.dmt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiRequest;

import com.google.gson.Gson;

import com.ipayworld.R;
import com.evvotec.dmt.adapter.ReceiverListAdapter;
import com.evvotec.dmt.listener.ReceiverActionListener;
import com.evvotec.dmt.pojo.DmtResponseData;
import com.evvotec.loginpackage.pojo.Login_utils;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.BackActivity;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so the add-new button can use the activity itself as its click
 * handler.
 */
public class ReceiversListActivity extends BackActivity implements View.OnClickListener {

    RecyclerView receiversList;
    /**
     * Gets the balance response's message on success. onClick and openSendMoney forward its
     * current text as is, and SendMoneyActivity later parses a limit out of it.
     */
    private TextView remainingBalanceText;
    /**
     * Overlay shown while a list, validate or delete request runs. showProgress hides the list
     * under it and hideProgress shows the list again.
     */
    private RelativeLayout progressBarLayout;
    private TextView progressBarText;
    /**
     * Made visible when the beneficiary response is an empty array or parses to null.
     */
    private TextView noAccountFoundText;
    /**
     * Source of the stored user id, user type, Aadhaar and PAN values that the build*Json methods
     * put into request bodies.
     */
    Login_utils loginUtils;
    private TextView addNewButton;

    /**
     * Reloads the list only for the add screen's request code and only when that screen reported
     * an addition. A result with no intent, or with the flag absent, changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 500 is the request code used when opening the add beneficiary screen
        if(requestCode==500 && data != null){
            // Defaults to false, so a result that lacks the extra is treated as "nothing added".
            boolean isAdded = data.getBooleanExtra(AppConstants.BENEFICIARY_ADDED,false);
            if(isAdded){
                loadReceivers();
            }
        }
    }

    /**
     * Only the add-new button is registered here. It hands the sender's mobile number and the
     * balance text currently shown to the add screen, and uses request code 500 so
     * onActivityResult can match the answer.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.add_new){
            Intent intent = new Intent(this, AddBeneficiaryDetailsActivity.class);
            intent.putExtra(AppConstants.MOBILE_NO,getIntent().getStringExtra(AppConstants.MOBILE_NO));
            intent.putExtra(AppConstants.EXTRA_BALANCE,remainingBalanceText.getText().toString());
            startActivityForResult(intent,500);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.receiverslistactivity);
        // Must be created before initViews, because initViews immediately sends requests whose
        // bodies read the stored user details.
        loginUtils = new Login_utils(this);
        initViews();
    }

    /**
     * Posts the sender-balance body. On status 1 the response message string itself becomes the
     * balance text; any other status shows the message as a toast. A null response, or one that
     * parses to null, leaves the text unchanged. No progress overlay is used here.
     */
    public void fetchSenderBalance(){
        if(AppUtils.isNetworkAvailable(this)) {
            ApiRequest apiRequest = new ApiRequest(getResources().getString(R.string.get_sender_balance), buildSenderBalanceJson(), this);
            apiRequest.execute();
            apiRequest.setListener(new ApiRequest.ResponseListener() {
                @Override
                public void onResult(String data) {
                    if (data != null) {
                        // The raw response string is read back through a byte stream so Gson can
                        // map it onto DmtResponseData.
                        ByteArrayInputStream inputStream = new ByteArrayInputStream(data.getBytes());
                        Gson mapper = new Gson();
                        DmtResponseData responseData = mapper.fromJson(new InputStreamReader(inputStream), DmtResponseData.class);
                        if(responseData!=null) {
                            // Status 1 is success for this endpoint. The message carries the
                            // balance line that later screens split on ':'.
                            if (responseData.getStatus() == 1) {
                                remainingBalanceText.setText(responseData.getMessage());
                            } else {
                                AppUtils.showToast(ReceiversListActivity.this, responseData.getMessage());
                            }
                        }
                    }
                }
            });
        } else {
            AppUtils.showToast(this, "No internet Connection");
        }
    }

    /**
     * Wires the toolbar, back button, list and overlay, then starts both requests. Their answers
     * may arrive in either order, and each updates only its own views.
     */
    public void initViews(){
        TextView pageTitle = (TextView) findViewById(R.id.toolbartitle);
        setupToolbar();
        ImageView backBtn = (ImageView) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        pageTitle.setText("Select Receiver");

        receiversList = (RecyclerView)findViewById(R.id.receviers_list);
        remainingBalanceText = (TextView) findViewById(R.id.remainingBalanceText);
        addNewButton = (TextView)findViewById(R.id.add_new);
        addNewButton.setOnClickListener(this);
        progressBarLayout = (RelativeLayout) findViewById(R.id.progress_bar_layout);
        progressBarText = (TextView) findViewById(R.id.progress_bar_text);
        noAccountFoundText = (TextView) findViewById(R.id.noAccountFoundText);
        progressBarText.setText("Getting receivers");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // With no item animator, swapping in a fresh adapter on each reload is not animated.
        receiversList.setItemAnimator(null);
        receiversList.setLayoutManager(layoutManager);
        receiversList.setFocusableInTouchMode(false);

        // The balance and beneficiary requests run independently, so the list may appear before
        // the balance text is filled.
        fetchSenderBalance();
        loadReceivers();
    }

    /**
     * Shows the overlay and posts the beneficiary request. On any answer the overlay is hidden and
     * the list is made visible again. A non-empty array then replaces the adapter, while an empty
     * or null result hides the list and shows the no-account text. A null response string only
     * hides the overlay. Without a network, the overlay is hidden at once and a toast is shown.
     */
    private void loadReceivers() {
        showProgress();
        if(AppUtils.isNetworkAvailable(this)) {
            ApiRequest apiRequest = new ApiRequest(getResources().getString(R.string.get_beneficiary_details), buildReceiversJson(), this);
            apiRequest.execute();
            apiRequest.setListener(new ApiRequest.ResponseListener() {
                @Override
                public void onResult(String data) {
                    hideProgress();
                    if (data != null) {
                        ByteArrayInputStream inputStream = new ByteArrayInputStream(data.getBytes());
                        Gson mapper = new Gson();
                        // The body is expected to be a JSON array. For example, "[]" gives length
                        // 0, and the literal "null" gives a null array.
                        DmtResponseData[] receivers = mapper.fromJson(new InputStreamReader(inputStream), DmtResponseData[].class);
                        if(receivers!=null){
                            if(receivers.length==0){
                                receiversList.setVisibility(View.GONE);
                                noAccountFoundText.setVisibility(View.VISIBLE);
                            } else {
                                // A new adapter is built on every reload, so the old rows are
                                // dropped entirely. The listener is attached right after so row
                                // actions reach actionListener.
                                ReceiverListAdapter adapter = new ReceiverListAdapter(receivers);
                                receiversList.setAdapter(adapter);
                                adapter.setListener(actionListener);
                            }
                        } else {
                            receiversList.setVisibility(View.GONE);
                            noAccountFoundText.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        } else {
            hideProgress();
            AppUtils.showToast(this, "No internet Connection");
        }
    }

    /**
     * Routes the adapter's row actions. Only the row's DmtResponseData decides what happens, so
     * the view and position are passed along without use here.
     */
    public ReceiverActionListener actionListener = new ReceiverActionListener() {
        @Override
        public void onValidate(View v, int position, DmtResponseData data) {
            validateBeneficiary(data);
        }

        @Override
        public void onDelete(View v, int position, DmtResponseData data) {
            deleteBeneficiary(data);
        }

        @Override
        public void onSelect(View v, int position, DmtResponseData data) {
            openSendMoney(data);
        }
    };

    /**
     * Posts the beneficiary's id, account number and bank code together with the user's Aadhaar
     * and PAN. The server message is always toasted, and status 1 reloads the list so the row
     * reflects the new state.
     */
    private void validateBeneficiary(DmtResponseData data) {
        showProgress();
        if(AppUtils.isNetworkAvailable(this)) {
            ApiRequest apiRequest = new ApiRequest(getResources().getString(R.string.validate_beneficiary), buildValidateJson(data), this);
            apiRequest.execute();
            apiRequest.setListener(new ApiRequest.ResponseListener() {
                @Override
                public void onResult(String data) {
                    hideProgress();
                    if (data != null) {
                        ByteArrayInputStream inputStream = new ByteArrayInputStream(data.getBytes());
                        Gson mapper = new Gson();
                        DmtResponseData responseData = mapper.fromJson(new InputStreamReader(inputStream), DmtResponseData.class);
                        if (responseData != null) {
                            AppUtils.showToast(ReceiversListActivity.this,responseData.getMessage());
                            if(responseData.getStatus()==1){
                                loadReceivers();
                            }
                        }
                    }
                }
            });
        } else {
            hideProgress();
            AppUtils.showToast(this, "No internet Connection");
        }
    }

    /**
     * Same flow as validateBeneficiary, but with the delete endpoint and body. On status 1 the
     * reload drops the removed row.
     */
    private void deleteBeneficiary(DmtResponseData data) {
        showProgress();
        if(AppUtils.isNetworkAvailable(this)) {
            ApiRequest apiRequest = new ApiRequest(getResources().getString(R.string.delete_beneficiary), buildDeleteJson(data), this);
            apiRequest.execute();
            apiRequest.setListener(new ApiRequest.ResponseListener() {
                @Override
                public void onResult(String data) {
                    hideProgress();
                    if (data != null) {
                        ByteArrayInputStream inputStream = new ByteArrayInputStream(data.getBytes());
                        Gson mapper = new Gson();
                        DmtResponseData responseData = mapper.fromJson(new InputStreamReader(inputStream), DmtResponseData.class);
                        if (responseData != null) {
                            AppUtils.showToast(ReceiversListActivity.this,responseData.getMessage());
                            if(responseData.getStatus()==1){
                                loadReceivers();
                            }
                        }
                    }
                }
            });
        } else {
            hideProgress();
            AppUtils.showToast(this, "No internet Connection");
        }
    }

    /**
     * Opens the send screen without waiting for a result. It passes the mobile number, the
     * displayed balance text and the selected row under DATA, which SendMoneyActivity reads back
     * with getSerializableExtra.
     */
    private void openSendMoney(DmtResponseData data) {
        Intent intent = new Intent(this, SendMoneyActivity.class);
        intent.putExtra(AppConstants.MOBILE_NO,getIntent().getStringExtra(AppConstants.MOBILE_NO));
        intent.putExtra(AppConstants.REMAINING_BALANCE,remainingBalanceText.getText().toString());
        intent.putExtra(AppConstants.DATA,data);
        startActivity(intent);
    }

    /**
     * Hides the list while the overlay is up so stale rows cannot be tapped during a request.
     */
    private void showProgress() {
        progressBarLayout.setVisibility(View.VISIBLE);
        receiversList.setVisibility(View.GONE);
    }

    private void hideProgress() {
        progressBarLayout.setVisibility(View.GONE);
        receiversList.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the beneficiary-list body from MobileNo, UserType, User and a RequestID drawn by
     * randomBetween(10000, 10000000). A JSONException is only printed, and the object built so far
     * is still returned.
     */
    private String buildReceiversJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("MobileNo", getIntent().getStringExtra(AppConstants.MOBILE_NO));
            object.put("UserType", AppUtils.getUserType(loginUtils));
            object.put("User", loginUtils.getUserDetails(AppConstants.USER));
            object.put("RequestID", AppUtils.randomBetween(10000,10000000));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }


    /**
     * Sends the same four keys as buildReceiversJson; only the endpoint it is posted to differs.
     */
    private String buildSenderBalanceJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("MobileNo", getIntent().getStringExtra(AppConstants.MOBILE_NO));
            object.put("UserType", AppUtils.getUserType(loginUtils));
            object.put("User", loginUtils.getUserDetails(AppConstants.USER));
            object.put("RequestID", AppUtils.randomBetween(10000,10000000));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Sends the row's beneficiary id under the key BeneficiaryCode, alongside the sender and user
     * fields.
     */
    private String buildDeleteJson(DmtResponseData data) {
        JSONObject object = new JSONObject();
        try {
            object.put("RequestID", AppUtils.randomBetween(10000,10000000));
            object.put("BeneficiaryCode", data.getBeneficiaryID());
            object.put("MobileNo", getIntent().getStringExtra(AppConstants.MOBILE_NO));
            object.put("User", loginUtils.getUserDetails(AppConstants.USER));
            object.put("UserType", AppUtils.getUserType(loginUtils));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * The keys are sent exactly as written, including AddharNo. The Aadhaar and PAN values come
     * from stored login details, not from the row.
     */
    private String buildValidateJson(DmtResponseData data) {
        JSONObject object = new JSONObject();
        try {
            object.put("RequestID", AppUtils.randomBetween(10000,10000000));
            object.put("BeneficiaryID", data.getBeneficiaryID());
            object.put("MobileNo", getIntent().getStringExtra(AppConstants.MOBILE_NO));
            object.put("AccountNo", data.getAccountNumber());
            object.put("BankCode", data.getBankCode());
            object.put("User", loginUtils.getUserDetails(AppConstants.USER));
            object.put("UserType", AppUtils.getUserType(loginUtils));
            object.put("AddharNo",loginUtils.getUserDetails(AppConstants.AADHAR_NO));
            object.put("PanNo",loginUtils.getUserDetails(AppConstants.PAN_NO));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
