/*
 * Collects a deposit request from the user and posts it to the server as JSON. Tapping form fields
 * opens helper screens: a deposit type picker (request 600), an admin bank account picker (request
 * 500) and a date picker, whose results fill the fields and the selected-object fields. The chosen
 * deposit type decides whether the two bank sections are visible, and both validation and JSON
 * building read that visibility to decide which fields count. A successful save shows a message
 * whose Ok closes the screen.
 */
package com.evvotec.deposits.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.ipayworld.R;
import app.network.ApiRequest;
import com.evvotec.deposits.pojo.BankAccountsDTO;
import com.evvotec.dmt.SelectBankAccountActivity;
import com.evvotec.dmt.pojo.BanksListData;
import com.evvotec.loginpackage.pojo.Login_utils;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.BackActivity;
import com.evvotec.utils.DialogUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class DepositMainActivity extends BackActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    TextInputEditText depositTypeInput;
    TextInputEditText amountInput;
    TextInputEditText dateInput;
    TextInputEditText beneficiaryBankInput;
    TextInputEditText accountNoInput;
    TextInputEditText transactionIdInput;
    TextInputEditText remarksInput;
    CheckBox agreeCheckBox;
    TextView termsText, sendButton;
    LinearLayout layoutBeneficiary, layoutBankDetails;
    ProgressDialog progressDialog;
    /**
     * Set to 1 when this screen opens its date picker; onDateSet writes the field only while it is
     * 1, and nothing resets it.
     */
    int pickingDate =0;
    Login_utils loginUtils;
    /**
     * Seeded in onCreate with a 0-based month, then overwritten by setTodayDate with a 1-based
     * month, which is the form showDatePicker expects.
     */
    int year;
    int month;
    int day;
    Calendar today;
    Calendar minDate;
    Calendar maxDate;
    /**
     * Filled from the request-600 result and null until then; buildDepositJson reads it without a
     * null check.
     */
    BanksListData selectedDepositType;
    /**
     * Filled from the request-500 result and null until an admin account is picked.
     */
    BankAccountsDTO selectedAccount;

    DatePickerDialog datePicker;


    @Override
    protected void onCreate(Bundle b){
        super.onCreate(b);

        setContentView(R.layout.activity_deposit_main);
        loginUtils = new Login_utils(this);
        // Captured once, so the default date and the picker's starting day stay at the moment the
        // screen opened.
        today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH);
        day = today.get(Calendar.DAY_OF_MONTH);


        setupToolbar();
        ((TextView) findViewById(R.id.toolbartitle)).setText("Deposits");
        ImageView iv_backpress = (ImageView) findViewById(R.id.backBtn);
        iv_backpress.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                DepositMainActivity.this.onBackPressed();
            }
        });

        // bindViews must come first because setTodayDate writes into dateInput.
        bindViews();
        setTodayDate();
    }


    /**
     * Used only after a successful save; pressing Ok closes this activity, so the filled form is
     * not reused.
     */
    private void showMessage(String message){
        DialogUtils.showAlertDialog(this, message, "Info", "Ok", new DialogUtils.AlertListener() {
            @Override
            public void onOk() {
                AppUtils.closeActivity(DepositMainActivity.this);
            }
        });
    }

    private void hideProgress() {
        // dismiss() keeps the dialog object, so showProgress can show the same instance again.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void bindViews(){
        depositTypeInput = (TextInputEditText) findViewById(R.id.edit_1);
        amountInput = (TextInputEditText) findViewById(R.id.edit_2);
        dateInput = (TextInputEditText) findViewById(R.id.edit_3);
        beneficiaryBankInput = (TextInputEditText) findViewById(R.id.edit_4);
        accountNoInput = (TextInputEditText) findViewById(R.id.edit_5);
        transactionIdInput = (TextInputEditText) findViewById(R.id.edit_6);
        remarksInput = (TextInputEditText) findViewById(R.id.edit_7);
        termsText = (TextView) findViewById(R.id.termsText);
        agreeCheckBox = (CheckBox) findViewById(R.id.checkboxAgree);
        sendButton = (TextView) findViewById(R.id.sendRequest);
        layoutBeneficiary = (LinearLayout) findViewById(R.id.layout4);
        layoutBankDetails = (LinearLayout) findViewById(R.id.layout5);


        // One listener serves every clickable view, and onClick dispatches on the view id.
        sendButton.setOnClickListener(this);
        dateInput.setOnClickListener(this);
        depositTypeInput.setOnClickListener(this);
        termsText.setOnClickListener(this);
        beneficiaryBankInput.setOnClickListener(this);
        accountNoInput.setOnClickListener(this);
    }

    /**
     * selectedDepositType must already be set by the deposit type picker (request 600). selectedAccount
     * must be set whenever the beneficiary layout is visible.
     */
    private String buildDepositJson(){
        JSONObject depositObject = new JSONObject();

        try {
            // User id, balance and parent id come from stored login details, not from the form.
            depositObject.put("UserId", loginUtils.getUserDetails(AppConstants.USER_ID));
            depositObject.put("Amount", amountInput.getText().toString());
            depositObject.put("DepositDate", dateInput.getText().toString());
            depositObject.put("DepositType", selectedDepositType.getID());
            depositObject.put("Remarks", remarksInput.getText().toString());
            depositObject.put("TransactionId", transactionIdInput.getText().toString());
            // The same dd-MM-yyyy text from the date field is sent as both the deposit date and
            // the cheque issue date.
            depositObject.put("ChequeIssueDate", dateInput.getText().toString());
            // TransactionType carries the display name of the chosen deposit type, while
            // DepositType above carries its id.
            depositObject.put("TransactionType", selectedDepositType.getBankName());
            depositObject.put("NetBalance", loginUtils.getUserDetails(AppConstants.BALANCE));
            // Status and payment mode are fixed values sent with every request.
            depositObject.put("DepositStatus", "3");
            depositObject.put("PaymentMode", "0");
            depositObject.put("Parent", loginUtils.getClientDetails(AppConstants.PARENT_ID));

            // isShown is true only when the layout and all its ancestors are visible, so a deposit
            // type that hides the bank sections leaves AccountNo and DepositedBank out of the
            // request.
            if(layoutBeneficiary.isShown()){
                depositObject.put("AccountNo", accountNoInput.getText().toString());
                depositObject.put("DepositedBank", selectedAccount.getBank());
            }

            if(layoutBankDetails.isShown()){
                // When both sections are visible AccountNo is put twice with the same text; the
                // second put replaces the first.
                depositObject.put("AccountNo", accountNoInput.getText().toString());
            }
        } catch (JSONException e) {
            // On JSONException the partly filled object is still serialized and returned.
            e.printStackTrace();
        }

        return depositObject.toString();
    }

    private void submitDeposit(){
        if(AppUtils.isNetworkAvailable(getApplicationContext())){
            showProgress("Please Wait...", this);
            // The body is built at send time from the current form state and selections.
            ApiRequest deposits = new ApiRequest(getResources().getString(R.string.send_deposit_request), buildDepositJson(), this);
            deposits.execute();
            deposits.setListener(new ApiRequest.ResponseListener() {
                @Override
                public void onResult(String response) {
                    hideProgress();
                    if(response!=null){
                        // Only the exact message "Deposits saved successfully" together with
                        // status 200 counts as success; any other non-null response hides the
                        // progress and leaves the form as it is with no message.
                        if((AppUtils.getResponseMessage(response) !=null) && (AppUtils.getResponseMessage(response).equals("Deposits saved successfully")) && AppUtils.getStatusCode(response)==200){
                            showMessage(AppUtils.getResponseMessage(response));
                        }
                    }else{
                        AppUtils.showToast(DepositMainActivity.this, "Unable to proceed your request");
                    }

                }
            });
        }
        else{
            AppUtils.showToast(this ,"No internet Connection");
        }
    }

    private void showDatePicker( ) {
        // Marks this screen's picker as the source for onDateSet.
        pickingDate = 1;
        // month holds the 1-based month shown in the field; the picker takes a 0-based one
        datePicker = DatePickerDialog.newInstance(DepositMainActivity.this, year, month - 1, day);
        minDate = Calendar.getInstance();
        // The selectable range runs from 180 days before now up to today; adding 0 days leaves
        // maxDate at now.
        minDate.add(Calendar.DAY_OF_YEAR, -180);
        maxDate = Calendar.getInstance();
        maxDate.add(Calendar.DAY_OF_YEAR, 0);
        datePicker.setMinDate(minDate);
        datePicker.setMaxDate(maxDate);

        datePicker.setThemeDark(false);
        datePicker.vibrate(false);
        datePicker.setAccentColor(getResources().getColor(R.color.calender_color));
        datePicker.setTitle("Select Deposit Date");
        datePicker.show(getFragmentManager(), "DatePickerDialog");
    }

    /**
     * Checks fields in form order and stops at the first empty one, so only one toast appears per
     * tap; the two bank checks apply only while their section is on screen.
     */
    private boolean validateInputs(){

        if(!AppUtils.isNotEmpty(depositTypeInput)){
            AppUtils.showToast(this , "Enter Deposit Type");
            return false;
        }

        if(!AppUtils.isNotEmpty(amountInput)){
            AppUtils.showToast(this , "Enter Amount");
            return false;
        }

        if(!AppUtils.isNotEmpty(dateInput)){
            AppUtils.showToast(this , "Enter Date");
            return false;
        }

        if(layoutBeneficiary.isShown()){
            if(!AppUtils.isNotEmpty(beneficiaryBankInput)){
                AppUtils.showToast(this , "Enter Beneficiary Bank Details");
                return false;
            }
        }

        if(layoutBankDetails.isShown()){
            if(!AppUtils.isNotEmpty(accountNoInput)){
                AppUtils.showToast(this , "Enter Account Number");
                return false;
            }
        }

        if(!AppUtils.isNotEmpty(transactionIdInput)){
            AppUtils.showToast(this , "Enter Transaction Number");
            return false;
        }

        if(!AppUtils.isNotEmpty(remarksInput)){
            AppUtils.showToast(this , "Enter Remarks");
            return false;
        }

        // Agreement is checked last, so an unticked box is reported only once every field is
        // filled.
        if(!agreeCheckBox.isChecked()){
            AppUtils.showToast(this , "Please agree to terms and conditions");
            return false;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // These codes must match those passed in onClick: 600 for deposit type, 500 for admin bank
        // account.
        if(requestCode==600){
            // resultCode is not checked; a null Intent leaves the previous selection and field
            // text in place.
            if(data!=null){
                selectedDepositType = (BanksListData) data.getSerializableExtra(AppConstants.BANK_DATA);
                depositTypeInput.setText(selectedDepositType.getBankName());

                // Choosing the type whose name equals DEPOSIT_TYPE_WITHOUT_ACCOUNT hides both bank
                // sections, which drops their checks in validateInputs and their keys from the
                // JSON.
                if(selectedDepositType.getBankName().equals(AppConstants.DEPOSIT_TYPE_WITHOUT_ACCOUNT)){
                    layoutBankDetails.setVisibility(View.GONE);
                    layoutBeneficiary.setVisibility(View.GONE);
                }else{
                    layoutBankDetails.setVisibility(View.VISIBLE);
                    layoutBeneficiary.setVisibility(View.VISIBLE);
                }
            }
        }else if(requestCode==500){
            if(data!=null){
                selectedAccount = (BankAccountsDTO) data.getSerializableExtra(AppConstants.ADMIN_BANK_ACCOUNT);
                // One picked account fills both the bank name and the account number together.
                beneficiaryBankInput.setText(selectedAccount.getBankName());

                accountNoInput.setText(selectedAccount.getAccountNo());
            }
        }
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.sendRequest:
                if(validateInputs()){
                    submitDeposit();
                }
                break;
            case R.id.termsText:
                String fName = loginUtils.getUserDetails(AppConstants.FIRST_NAME);
                // The terms HTML is built by putting the user's first name before each of the
                // three resource parts.
                String message = fName+" "+getResources().getString(R.string.string_deposit_terms_1)+" "+fName+" "+getResources().getString(R.string.string_deposit_terms_2)+" "+fName+" "+getResources().getString(R.string.string_deposit_terms_3);
                showTermsDialog(message);
                break;

            // Tapping either the bank or the account field opens the same admin account picker.
            case R.id.edit_4:
            case R.id.edit_5:
                Intent accountsIntent = new Intent(this, SelectAdminBankAccountsActivity.class);
                accountsIntent.putExtra(AppConstants.LIST_TYPE, AppConstants.ADMIN_BANK_ACCOUNT);
                startActivityForResult(accountsIntent, 500);
                break;

            case R.id.edit_1:
                Intent intent = new Intent(this, SelectBankAccountActivity.class);
                intent.putExtra(AppConstants.LIST_TYPE, AppConstants.DEPOSIT_TYPES);
                startActivityForResult(intent, 600);
                break;

            case R.id.edit_3:
                showDatePicker();
                break;
        }
    }

    /**
     * Stores today with a 1-based month and writes it as dd-MM-yyyy, so day 5 of month 3 becomes
     * 05-03 followed by the year.
     */
    public void setTodayDate(){
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH)+1;
        day = today.get(Calendar.DAY_OF_MONTH);

        dateInput.setText(String.format("%02d", day)+"-"+String.format("%02d", (month))+"-"+year);
    }

    /**
     * The dialog is built on the first call only; later calls reuse it, so the message and context
     * from that first call stay.
     */
    private void showProgress(String message, Context context) {
        if(progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(message);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);

        }
        progressDialog.show();
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is 0-based, hence the +1; the picked values are not stored in year, month
        // and day, so the picker always reopens on today.
        if(pickingDate == 1){
            dateInput.setText(String.format("%02d", dayOfMonth)+"-"+String.format("%02d", (monthOfYear+1))+"-"+year);
        }


    }

    /**
     * Shows the terms as HTML in a WebView inside an untitled dialog that cannot be cancelled, so
     * only the close icon dismisses it.
     */
    public void showTermsDialog(String msg){
        final Dialog dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.terms_con_dialog);
        dialog.setCancelable(false);

        ImageView closeButton=(ImageView) dialog.findViewById(R.id.closePopup);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        String mimeType = "text/html";
        String encoding = "UTF-8";
        WebView myWebView = (WebView) dialog.findViewById(R.id.wb_webview);
        WebSettings webSettings = myWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        myWebView.loadDataWithBaseURL("", msg, mimeType, encoding, "");
        // Links tapped inside the terms load in the same WebView rather than being handed to
        // another app.
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);

                return true;
            }
        });

        dialog.show();
        // The window is sized after show() to the full screen width and the height of its content.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }
}
