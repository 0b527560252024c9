/*
 * Sends money to the beneficiary passed under DATA, posting the amount in parts of at most 5000
 * with one transfer request per part. On start it shows the balance text from the previous screen
 * and fetches the bank list. The beneficiary's bank entry there decides which of the IMPS and NEFT
 * radios are shown and which is pre-checked. A tap on transfer validates the inputs and checks the
 * amount against the limit parsed from the balance text and the stored wallet balance, then splits
 * and posts. Once every part has a response, the ticket screen opens with all of them and this
 * screen finishes.
 */
package com.evvotec.dmt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.network.ApiRequest;
import app.network.ServerRequest;

import com.google.gson.Gson;

import com.google.android.material.textfield.TextInputEditText;
import com.ipayworld.R;
import com.evvotec.dmt.pojo.BanksListData;
import com.evvotec.dmt.pojo.DmtResponseData;
import com.evvotec.loginpackage.pojo.Login_utils;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.BackActivity;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class SendMoneyActivity extends BackActivity implements View.OnClickListener {
    TextView remainingBalanceText;
    TextInputEditText remarksInput;
    TextInputEditText amountInput;
    TextView transferButton;
    RadioButton impsRadio;
    RadioButton neftRadio;
    Login_utils loginUtils;
    private TextView progressBarText;
    private RelativeLayout progressBarLayout;

    /**
     * Read in onCreate before initViews, because fetchBanks' callback compares its bank code.
     */
    DmtResponseData beneficiary;
    /**
     * Filled by the transfer callbacks and handed to the ticket screen as a serializable extra
     * once it holds one response per part.
     */
    ArrayList<DmtResponseData> transferResponses = new ArrayList<>();
    // Parts still waiting for an answer; the transfer button stays disabled while any are.
    int pendingParts;

    /**
     * Finishing here means going back from the tickets does not return to this filled-in form.
     */
    private void openTicketDetails(ArrayList<DmtResponseData> transferResponses) {
        Intent intent = new Intent(this, DmtTicketDetails.class);
        intent.putExtra(AppConstants.TICKET_LIST, transferResponses);
        startActivity(intent);
        finish();
    }

    /**
     * Scans the bank list for entries whose code equals the beneficiary's bank code. For a match,
     * it shows each radio whose flag is exactly "YES" and pre-checks one of them. With no match,
     * the radios keep their layout visibility and nothing is checked.
     */
    private void fetchBanks() {
        showProgress();
        if(AppUtils.isNetworkAvailable(this)) {
            ServerRequest apiRequest = new ServerRequest(getResources().getString(R.string.get_banks_list), this);
            apiRequest.execute();
            apiRequest.setListener(new ServerRequest.ResponseListener() {
                @Override
                public void onResult(String data) {
                    hideProgress();
                    if (data != null) {
                        ByteArrayInputStream inputStream = new ByteArrayInputStream(data.getBytes());
                        Gson mapper = new Gson();
                        BanksListData[] banks = mapper.fromJson(new InputStreamReader(inputStream), BanksListData[].class);
                        ArrayList<BanksListData> list = new ArrayList<>(Arrays.asList(banks));
                        for (int i = 0; i < list.size(); i++) {
                            if (beneficiary.getBankCode().equals(list.get(i).getBankcode())) {
                                if (list.get(i).getImpsEnabled().equals("YES")) {
                                    impsRadio.setVisibility(View.VISIBLE);
                                }
                                if (list.get(i).getNeftEnabled().equals("YES")) {
                                    neftRadio.setVisibility(View.VISIBLE);
                                }

                                // The three checks resolve the default mode. With IMPS "YES", IMPS
                                // is checked whether NEFT is "YES" or "NO". NEFT is checked only
                                // for IMPS "NO" and NEFT "YES". Any other flag values leave both
                                // unchecked.
                                if (list.get(i).getImpsEnabled().equals("YES") && list.get(i).getNeftEnabled().equals("YES")) {
                                    impsRadio.setChecked(true);
                                }

                                if (list.get(i).getImpsEnabled().equals("YES") && list.get(i).getNeftEnabled().equals("NO")) {
                                    impsRadio.setChecked(true);
                                }

                                if (list.get(i).getImpsEnabled().equals("NO") && list.get(i).getNeftEnabled().equals("YES")) {
                                    neftRadio.setChecked(true);
                                }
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

    private void hideProgress() {
        progressBarLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the transfer button is registered. Nothing is sent unless validateInputs passes.
        if(id == R.id.transfer_money){
            if(validateInputs()){
                splitAndTransfer();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_money_activity);
        loginUtils = new Login_utils(this);
        // The beneficiary row is carried as a Serializable extra from the receivers screen.
        beneficiary = (DmtResponseData) getIntent().getSerializableExtra(AppConstants.DATA);
        initViews();
    }

    // 15 for IMPS, 16 for NEFT
    public int getTransactionType(){
        int transactionType;
        if(impsRadio.isChecked()){
            transactionType=15;
        } else {
            transactionType=16;
        }
        return transactionType;
    }

    /**
     * The radios must be looked up before fetchBanks runs, because its callback changes their
     * visibility and checked state.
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
        pageTitle.setText("Send Money");
        remarksInput = (TextInputEditText)findViewById(R.id.enter_remarks);
        amountInput = (TextInputEditText)findViewById(R.id.enter_amount);
        transferButton = (TextView)findViewById(R.id.transfer_money);
        remainingBalanceText = (TextView) findViewById(R.id.remainingBalanceText);
        impsRadio = (RadioButton) findViewById(R.id.imps_radio);
        neftRadio = (RadioButton) findViewById(R.id.neft_radio);
        progressBarLayout = (RelativeLayout) findViewById(R.id.progress_bar_layout);
        progressBarText = (TextView) findViewById(R.id.progress_bar_text);
        progressBarText.setText("Please wait...");
        transferButton.setOnClickListener(this);

        remainingBalanceText.setText(getIntent().getStringExtra(AppConstants.REMAINING_BALANCE));
        fetchBanks();
    }

    /**
     * Parses the entered amount and the stored wallet balance, checks both limits, then splits.
     * Only an amount up to the parsed limit and strictly below the wallet balance is split and
     * sent.
     */
    public void splitAndTransfer(){
        String amount = amountInput.getText().toString();
        // The line holds a ':' followed by the number. For example, "...: 25000" gives a limit
        // of 25000; parseFloat trims the surrounding whitespace. With no line (the receivers
        // screen got no balance) no limit is known, so the limit is 0.
        String[] balanceLine = remainingBalanceText.getText().toString().split(":");
        float sendersRemainingLimit = balanceLine.length > 1 ? Float.parseFloat(balanceLine[1]) : 0;
        float amountEntered = Float.parseFloat(amount);
        float mainWalletBalance = Float.parseFloat(loginUtils.getUserDetails(AppConstants.WALLET_BALANCE_KEY));
        // Equality passes. For example, a limit of 25000 allows exactly 25000.
        if(sendersRemainingLimit >= amountEntered){
            // Equality fails here. For example, 3000 with a wallet balance of 3000 shows the
            // low-balance toast.
            if(mainWalletBalance>amountEntered) {
                // The amount is sent in parts of at most 5000 each
                int splitCount = (int) Math.ceil(amountEntered / 5000f);

                ArrayList<Float> splits = new ArrayList<>();
                // An amount of 5000 or less, e.g. 5000 itself, is sent as a single part.
                if(amountEntered > 5000f) {
                    for (int i = 0; i < splitCount; i++) {
                        float leftAmount;
                        // Each pass takes off 5000 and keeps the remainder for the next pass. For
                        // 12000, splitCount is ceil(2.4) = 3, and the passes add 5000 (7000 left),
                        // 5000 (2000 left), then 2000, giving [5000, 5000, 2000].
                        if (amountEntered > 5000f) {
                            leftAmount = amountEntered - 5000f;
                            amountEntered = 5000f;
                        } else {
                            leftAmount = amountEntered;
                        }
                        splits.add(amountEntered);
                        amountEntered = leftAmount;
                    }
                } else {
                    splits.add(amountEntered);
                }

                transferSplits(splits);
            } else {
                AppUtils.showToast(this, "Your Wallet Balance is low, Please contact Admin");
            }
        } else {
            AppUtils.showToast(this, "Entered amount is more than Sender limit");
        }
    }

    private void transferSplits(ArrayList<Float> splits) {
        // Each part is its own request, issued one after another. Answers are matched only by
        // count, not by order. Answers kept from an earlier attempt are dropped first.
        transferResponses.clear();
        // Set to the full part count before any request goes out, so early answers cannot bring it
        // to zero too soon.
        pendingParts = splits.size();
        for(int i=0;i<splits.size();i++) {
            showProgress();
            if (AppUtils.isNetworkAvailable(this)) {
                // Disabled while any part is outstanding, so a second tap cannot start another
                // round.
                transferButton.setEnabled(false);
                ApiRequest apiRequest = new ApiRequest(getResources().getString(R.string.transfer_money), buildTransferJson(splits.get(i)), this);
                apiRequest.execute();
                apiRequest.setListener(new ApiRequest.ResponseListener() {
                    @Override
                    public void onResult(String data) {
                        hideProgress();
                        // The counter drops on every answer, including a null one, so the button
                        // comes back once the last part answers.
                        if (--pendingParts == 0) {
                            transferButton.setEnabled(true);
                        }
                        if (data != null) {
                            ByteArrayInputStream inputStream = new ByteArrayInputStream(data.getBytes());
                            Gson mapper = new Gson();
                            DmtResponseData responseData = mapper.fromJson(new InputStreamReader(inputStream), DmtResponseData.class);
                            // A part whose response is null adds nothing, so in that case the
                            // count never reaches the number of parts and the ticket screen does
                            // not open.
                            if (responseData != null) {
                                AppUtils.showToast(SendMoneyActivity.this,responseData.getMessage());
                                transferResponses.add(responseData);
                                // Show the tickets once every part has a response
                                if(splits.size()==transferResponses.size()){
                                    openTicketDetails(transferResponses);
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
    }

    private void showProgress() {
        progressBarLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Builds one part's body. Each part gets its own random RequestID, the transfer type is read
     * from the radios, and the part amount is sent as a JSON number.
     */
    private String buildTransferJson(Float amount) {
        JSONObject object = new JSONObject();
        try {
            object.put("MobileNo", getIntent().getStringExtra(AppConstants.MOBILE_NO));
            object.put("UserType", AppUtils.getUserType(loginUtils));
            object.put("User", loginUtils.getUserDetails(AppConstants.USER));
            object.put("RequestID", AppUtils.randomBetween(10000,10000000));
            object.put("AddharNo",loginUtils.getUserDetails(AppConstants.AADHAR_NO));
            object.put("PanNo",loginUtils.getUserDetails(AppConstants.PAN_NO));
            object.put("Remarks",remarksInput.getText().toString());
            object.put("TransactionType",getTransactionType());
            object.put("Amount",amount);
            object.put("BeneficiaryCode",beneficiary.getBeneficiaryID());
            // With a null value, Android's org.json removes the key, so RefNo is absent from the body.
            object.put("RefNo",null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * The checks run in order: amount, then remarks, then transfer mode. The first that fails
     * shows its toast and returns false. The mode check fails when both radios are GONE, meaning
     * no transfer mode is offered for this beneficiary's bank.
     */
    public boolean validateInputs(){
        boolean areValid = false;
        if(!AppUtils.isFilled(amountInput)){
            AppUtils.showToast(this,"Please Enter Amount");
            return areValid;
        }
        if(!AppUtils.isFilled(remarksInput)){
            AppUtils.showToast(this,"Please Enter Remarks");
            return areValid;
        }
        if((impsRadio.getVisibility()==View.GONE)&&(neftRadio.getVisibility()==View.GONE)){
            AppUtils.showToast(this,"Currently we are unable to proceed with your request");
            return areValid;
        }
        return true;
    }
}
