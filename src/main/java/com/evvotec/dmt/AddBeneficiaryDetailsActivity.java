/*
 * Collects a new beneficiary's bank, account number and name, plus an IFSC code for banks that
 * need one, sends them to the server, and reports the outcome to the calling screen. Tapping the
 * read-only bank field opens SelectBankAccountActivity. Its result sets selectedBank and the
 * field's text, and selectedBank is also kept across recreation through the saved-instance bundle.
 * Tapping add runs validateInputs and then submitBeneficiary. That shows a blocking dialog and
 * posts the JSON from buildRequestJson in the background. Its listener closes the dialog, shows
 * the server's message and calls finishWithResult, which sets result code 500 with a success flag
 * and the chosen bank.
 */
package com.evvotec.dmt;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.network.ApiRequest;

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
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class AddBeneficiaryDetailsActivity extends BackActivity implements View.OnClickListener {

    /**
     * Supplies the user details and user type sent with the request.
     */
    Login_utils loginUtils;
    TextView balanceText;
    TextInputEditText bankNameField;
    TextInputEditText accountNumberField;
    TextInputEditText ifscField;
    TextInputEditText fullNameField;
    TextView addButton;
    /**
     * Set from the picker's result or from the restored bundle. validateInputs and
     * buildRequestJson call methods on it, so it must be set before add is tapped. A non-empty
     * bank field normally means it is.
     */
    BanksListData selectedBank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_or_edit_beneficary_details);
        loginUtils = new Login_utils(this);
        // On a first launch the bundle is null, so selectedBank stays null until a bank is picked.
        if (savedInstanceState != null) {
            selectedBank = (BanksListData) savedInstanceState.getSerializable(AppConstants.EXTRA_SELECTED_BANK);
        }
        initViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The bank field keeps its text across a rotation, so the bank it names is kept as well.
        outState.putSerializable(AppConstants.EXTRA_SELECTED_BANK, selectedBank);
    }


    public void initViews() {
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbartitle);
        setupToolbar();
        ImageView backBtn = (ImageView) findViewById(R.id.backBtn);

        balanceText = (TextView) findViewById(R.id.remainingBalanceText);
        bankNameField = (TextInputEditText) findViewById(R.id.select_bank_account);
        // The field is not focusable, so a tap runs onClick and opens the picker instead of the
        // keyboard. Its text is set only in onActivityResult.
        bankNameField.setFocusable(false);
        accountNumberField = (TextInputEditText) findViewById(R.id.account_number_et);
        ifscField = (TextInputEditText) findViewById(R.id.ifsc_et);
        fullNameField = (TextInputEditText) findViewById(R.id.full_name_et);

        addButton = (TextView) findViewById(R.id.add_beneficairy_txt);

        // The balance text passed in by the caller is shown exactly as it was given.
        balanceText.setText(getIntent().getStringExtra(AppConstants.EXTRA_BALANCE));

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        toolbarTitle.setText("Add new bank account");
        bankNameField.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_bank_account:
                Intent intent = new Intent(AddBeneficiaryDetailsActivity.this, SelectBankAccountActivity.class);
                intent.putExtra(AppConstants.EXTRA_REQUEST_TYPE, AppConstants.REQUEST_TYPE_BANKS);
                // Request code 600 is what onActivityResult checks to recognise the picker's
                // reply.
                startActivityForResult(intent, 600);
                break;
            case R.id.add_beneficairy_txt:
                // Nothing is sent unless every check passes. A failed check has already shown its
                // own toast.
                if(validateInputs()){
                    submitBeneficiary();
                }
                break;
        }
    }

    private void submitBeneficiary() {
        // The dialog is shown before the network check, which is why the offline branch has to
        // dismiss it again.
        showProgress("Please wait...", AddBeneficiaryDetailsActivity.this);
        if(AppUtils.isNetworkAvailable(AddBeneficiaryDetailsActivity.this)){
            ApiRequest apiRequest = new ApiRequest(getResources().getString( R.string.add_beneficiary), buildRequestJson(), AddBeneficiaryDetailsActivity.this);
            apiRequest.execute();
            apiRequest.setListener(new ApiRequest.ResponseListener() {
                @Override
                public void onResult(String response) {
                    dismissProgress();
                    if(response != null){
                        InputStream jsonStream = new ByteArrayInputStream(response.getBytes());
                        Gson mapper = new Gson();
                        DmtResponseData dmtResponseData = mapper.fromJson(new InputStreamReader(jsonStream), DmtResponseData.class);
                        if(dmtResponseData != null){
                            AppUtils.showToast(AddBeneficiaryDetailsActivity.this, dmtResponseData.getMessage());
                            // Only status 1 counts as success. Any other status, an unparsable
                            // body or a null response finishes with false.
                            if(dmtResponseData.getStatus() == 1){
                                finishWithResult(true);
                            } else {
                                finishWithResult(false);
                            }
                        } else {
                            finishWithResult(false);
                        }
                    } else {
                        finishWithResult(false);
                    }
                }
            });
        } else {
            dismissProgress();
            AppUtils.showToast(AddBeneficiaryDetailsActivity.this, "No internet Connection");
        }
    }

    ProgressDialog progressDialog;

    private void showProgress(String message, Context context) {
        // The dialog is built only once. Later calls reuse it, so the message from the first call
        // stays. For example, a second call with different text still shows "Please wait...".
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(message);
            progressDialog.setIndeterminate(true);
            // Not cancelable, so the user cannot dismiss the dialog while the request is in
            // flight.
            progressDialog.setCancelable(false);
        }
        progressDialog.show();

    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            // dismiss() keeps the dialog object, so the next showProgress shows the same instance
            // again, and removes its window before the screen finishes.
            progressDialog.dismiss();
        }
    }

    private String buildRequestJson() {
        JSONObject object = new JSONObject();
        try {
            // RequestID comes from AppUtils.randomNumber with the bounds 10000 and 10000000.
            // Nothing here compares it with earlier requests.
            object.put("RequestID", AppUtils.randomNumber(10000, 10000000));
            // BankID is always the bank code, whatever the IFSC flag says.
            object.put("BankID", selectedBank.getBankcode());
            // Banks flagged "YES" take the IFSC entered by the user as bank code
            if("YES".equals(selectedBank.getIFSC())){
                object.put("BankCode", ifscField.getText().toString());
            } else {
                object.put("BankCode", selectedBank.getBankcode());
            }
            // The bank name is the text the picker result put into the field.
            object.put("BankName", bankNameField.getText().toString());
            object.put("User", loginUtils.getUserDetails(AppConstants.USER_DETAILS_KEY));
            object.put("UserType", AppUtils.getUserType(loginUtils));
            // If the launching Intent has no mobile number, getStringExtra gives null.
            // JSONObject.put with a null value then leaves the MobileNo key out altogether.
            object.put("MobileNo", getIntent().getStringExtra(AppConstants.EXTRA_MOBILE_NO));
            object.put("BeneficiaryName", fullNameField.getText().toString());
            object.put("AccountNo", accountNumberField.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 600){
            // A picker closed with back returns no data. selectedBank and the field then keep
            // their earlier values.
            if(data != null){
                selectedBank = (BanksListData) data.getSerializableExtra(AppConstants.EXTRA_SELECTED_BANK);
                bankNameField.setText(selectedBank.getBankName());
            }
        }
    }

    public boolean validateInputs() {

        // The checks run in this order: bank, account number, name, then IFSC. Only the first
        // failure is shown.
        if (!AppUtils.isNotEmpty(bankNameField)) {
            AppUtils.showToast(AddBeneficiaryDetailsActivity.this, "Select Bank Account");
            return false;
        }
        if (!AppUtils.isNotEmpty(accountNumberField)) {
            AppUtils.showToast(AddBeneficiaryDetailsActivity.this, "Enter Account Number");
            return false;
        }

        if (!AppUtils.isNotEmpty(fullNameField)) {
            AppUtils.showToast(AddBeneficiaryDetailsActivity.this, "Enter Full Name");
            return false;
        }

        // Only the exact string "YES" makes the IFSC required, which matches the check in
        // buildRequestJson. A null flag skips the check.
        if(selectedBank.getIFSC() != null && selectedBank.getIFSC().equals("YES") && !AppUtils.isNotEmpty(ifscField)){
            AppUtils.showToast(AddBeneficiaryDetailsActivity.this, "Enter Ifsc Code");
            return false;
        }

        return true;
    }

    public void finishWithResult(boolean status){
        Intent result = new Intent();
        result.putExtra(AppConstants.EXTRA_SUCCESS, status);
        result.putExtra(AppConstants.EXTRA_SELECTED_BANK, selectedBank);
        // Code 500 is set on failure too, so the caller must read EXTRA_SUCCESS to tell the
        // outcomes apart.
        setResult(500, result);
        finish();
    }
}
