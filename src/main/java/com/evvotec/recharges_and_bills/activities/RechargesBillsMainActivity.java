/*
 * Collects a customer number, an amount and any extra operator fields for a mobile recharge or a
 * bill, then sends the user down a network path that ends on a review screen or a payment screen.
 * onCreate reads the operator, service type and category from the launching intent, decides which
 * extra rows are visible and what their hints say, and attaches the listeners. The proceed button
 * validates the form, then proceed() picks a branch: customers load a convenience fee and go to a
 * review screen, while other roles create the transaction on the server, keep its reference
 * number, and go on through the agent wallet dialog or the booking screen. operatorId and
 * operatorName are shared state: they are set from the intent, from the operator picker, cleared
 * by the number lookup and found again by loadOperatorsList. The visibility of the three extra
 * rows is also shared state, read by validation, by the JSON builders and by the review screen
 * data.
 */
package com.evvotec.recharges_and_bills.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import app.network.ApiRequest;
import app.network.ServerRequest;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ipayworld.R;
import com.evvotec.loginpackage.pojo.Login_utils;
import com.evvotec.paymnet_gate_ways.Payment_Gateway_Main;
import com.evvotec.paymnet_gate_ways.Travel_Booking_Activity;
import com.evvotec.recharges_and_bills.pojo.ConvinceFeeDetailsDTO;
import com.evvotec.recharges_and_bills.pojo.ElectricCityBillDetails;
import com.evvotec.recharges_and_bills.pojo.OperatorDetails;
import com.evvotec.recharges_and_bills.pojo.Operators_Bill_DTO;
import com.evvotec.recharges_and_bills.pojo.RechargesBillsDetailsDTO;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.BackActivity;
import com.evvotec.utils.DialogUtils;
import com.evvotec.utils.IntentKeys;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargesBillsMainActivity extends BackActivity implements View.OnClickListener {

    TextInputLayout numberLayout;
    /**
     * These wrap the second to fifth inputs; their hints are set per operator in onCreate and are
     * also shown as the error message when a field fails validation.
     */
    TextInputLayout secondFieldLayout, thirdFieldLayout, fourthFieldLayout,
            amountLayout;
    /**
     * operatorInput and circleInput serve two uses: in prepaid mode they hold the operator and
     * circle picked from other screens, and in bill mode they hold the extra bill fields (for
     * example City, STD Code or Billing Unit) sent as optional1 and optional2.
     */
    TextInputEditText numberInput, operatorInput, circleInput, optionalInput3,
            amountInput;
    /**
     * Whether each extra row is shown decides both which fields are validated and whether their
     * text or an empty string goes into optional1 to optional3.
     */
    LinearLayout extraLayout1, extraLayout2, extraLayout3,
            dueDateLayout;
    TextView proceedButton, billDateView, totalDueView, lastDueDateView,
            walletBalanceView, amountToPayView, payButton,browsePlansButton;
    /**
     * Created on the first showProgress call and reused after that; hideProgress hides it without
     * dismissing so the same object can be shown again.
     */
    ProgressDialog progressDialog;
    Dialog agentDialog;
    ImageView closeImage;
    /**
     * operatorId can be null in prepaid mode after a number lookup fills the operator field;
     * proceed treats null as "look the id up by name first". referenceNo is set from a successful
     * initiate response and passed on to the payment screens.
     */
    String operatorId, serviceType, inputLabel, operatorName,referenceNo;
    /**
     * Read from the CATEGORY_ID extra, 0 when missing; it selects prepaid or bill behaviour and is
     * sent as RechargeType or BillType.
     */
    int billType;
    /**
     * Stays secondary, with userId "" and the other user fields null, unless the stored login has
     * a non-empty user type.
     */
    String userType = AppConstants.USER_TYPE_SECONDARY;
    String userId = "",userName,email,walletBalance;
    Login_utils loginUtils;
    Boolean payPending = false;

    /**
     * The class-level click handler has no body; every clickable view here is given its own
     * anonymous listener in onCreate.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Views must be bound after setContentView, and the intent extras must be read before the hint
     * and visibility choices below, which depend on them. serviceType must be present in the
     * intent, and for bill services operatorId too, because equals is called on both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharges_bills_main);
        setupToolbar();
        TextView title = (TextView) findViewById(R.id.toolbartitle);


        Intent intent = getIntent();
        operatorName = intent.getStringExtra(AppConstants.OPERATOR_NAME);
        operatorId = intent.getStringExtra(AppConstants.OPERATOR_ID);
        inputLabel = intent.getStringExtra(AppConstants.INPUT_LABEL);
        serviceType = intent.getStringExtra(AppConstants.SERVICE_TYPE);
        // Missing extra gives 0, so none of the category checks below match and the screen keeps
        // only the number and amount fields.
        billType = intent.getIntExtra(AppConstants.CATEGORY_ID, 0);



        loginUtils = new Login_utils(RechargesBillsMainActivity.this);

        numberLayout = (TextInputLayout) findViewById(R.id.heading1_text);
        secondFieldLayout = (TextInputLayout) findViewById(R.id.heading2_text);
        thirdFieldLayout = (TextInputLayout) findViewById(R.id.heading3_text);
        fourthFieldLayout = (TextInputLayout) findViewById(R.id.heading4_text);
        amountLayout = (TextInputLayout) findViewById(R.id.heading5_text);

        // The ids run edit_1 to edit_5 in screen order; layout2, layout3 and layout4 are the rows
        // holding edit_2, edit_3 and edit_4.
        numberInput = (TextInputEditText) findViewById(R.id.edit_1);
        operatorInput = (TextInputEditText) findViewById(R.id.edit_2);
        circleInput = (TextInputEditText) findViewById(R.id.edit_3);
        optionalInput3 = (TextInputEditText) findViewById(R.id.edit_4);
        amountInput = (TextInputEditText) findViewById(R.id.edit_5);
        extraLayout1 = (LinearLayout) findViewById(R.id.layout2);
        extraLayout2 = (LinearLayout) findViewById(R.id.layout3);
        extraLayout3 = (LinearLayout) findViewById(R.id.layout4);
        proceedButton = (TextView) findViewById(R.id.procced);
        dueDateLayout = (LinearLayout) findViewById(R.id.electricity_due_date_layout);
        billDateView = (TextView) findViewById(R.id.bill_date);
        lastDueDateView = (TextView) findViewById(R.id._last_bill_due_date);
        totalDueView = (TextView) findViewById(R.id.total_due);
        browsePlansButton = findViewById(R.id.browseplans);


        // inputLabel comes from the intent, so a label like "Consumer Number" gives the hint
        // "Enter Consumer Number", which validation also shows as its message.
        numberLayout.setHint("Enter " + inputLabel);
        amountLayout.setHint("Enter Amount");

        // some bill operators need extra fields
        if (serviceType.equals(AppConstants.SERVICE_BILLS)) {

            // Operators are matched by their id string. An id that matches no branch leaves all
            // extra rows hidden. Example: operator "4" shows rows one and two, so validation
            // checks the extra fields and both texts are sent as optional1 and optional2.
            if (billType == AppConstants.ELECTRICITY) {
                if (operatorId.equals("7")) {
                    extraLayout1.setVisibility(View.VISIBLE);
                    secondFieldLayout.setHint("City");
                }
                else if (operatorId.equals("16") || operatorId.equals("93")) {
                    extraLayout1.setVisibility(View.VISIBLE);
                    secondFieldLayout.setHint("Cycle Number");
                }
                else if (operatorId.equals("4") || operatorId.equals("26")) {
                    extraLayout1.setVisibility(View.VISIBLE);
                    extraLayout2.setVisibility(View.VISIBLE);
                    secondFieldLayout.setHint("Billing Unit");
                    thirdFieldLayout.setHint("Processing Cycle");
                }

            }
            // Every landline operator gets the STD Code row; operator "10" also shows rows two and
            // three, giving three extra values that become optional1, optional2 and optional3.
            if (billType == AppConstants.LANDLINE) {

                extraLayout1.setVisibility(View.VISIBLE);
                secondFieldLayout.setHint("STD Code");
                if (operatorId.equals("10")) {

                    extraLayout2.setVisibility(View.VISIBLE);
                    extraLayout3.setVisibility(View.VISIBLE);
                    thirdFieldLayout.setHint("Account Number");
                    fourthFieldLayout.setHint("LLI/LLC");
                }
            }

            if (billType == AppConstants.GAS) {
                if (operatorId.equals("34")) {
                    extraLayout1.setVisibility(View.VISIBLE);
                    secondFieldLayout.setHint("Bill Group");
                }
            }

        }


        // Prepaid overrides the intent's input label with a mobile number hint and shows the
        // browse plans button; every other category uses the operator name as the title.
        if (billType == AppConstants.CATEGORY_PREPAID) {
            title.setText("Prepaid Recharge");
            numberLayout.setHint("Enter Mobile Number");
            browsePlansButton.setVisibility(View.VISIBLE);
        } else {
            title.setText("" + operatorName);
        }

        // The same button is reused for electricity, relabelled to fetch the bill instead of
        // opening plans.
        if (billType == AppConstants.CATEGORY_ELECTRICITY) {
            browsePlansButton.setText("Fetch Bill Details");
            browsePlansButton.setVisibility(View.VISIBLE);
        }

        // One listener serves both uses of the button and branches on the category; a category
        // that is neither prepaid nor electricity does nothing on click.
        browsePlansButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Plans need operator and circle, so the bill-field check (which skips the amount)
                // runs first; the chosen plan's amount comes back through request code 200.
                if (billType == AppConstants.CATEGORY_PREPAID) {
                    if (validateBillFields()) {

                        Intent intent = new Intent(RechargesBillsMainActivity.this, RechargePlansActivity.class);
                        intent.putExtra(AppConstants.CIRCLE, circleInput.getText().toString());
                        intent.putExtra(AppConstants.OPERATOR_NAME, operatorInput.getText().toString());
                        startActivityForResult(intent, 200);
                    }
                }

                // Fetching a bill does not need an amount, so validateBillFields is used here
                // rather than validateAmountFields.
                if (billType == AppConstants.CATEGORY_ELECTRICITY) {
                    if (validateBillFields()) {
                        fetchBillDetails();
                    }
                }
            }
        });

        // The user type is the test for a stored login; its value replaces the secondary default
        // and the other four values are read only in that case.
        if (loginUtils.getUserDetails(AppConstants.USER_TYPE) != null &&
                !loginUtils.getUserDetails(AppConstants.USER_TYPE).equals("")) {
            userType = loginUtils.getUserDetails(AppConstants.USER_TYPE);
            userId = loginUtils.getUserDetails(AppConstants.USER_ID);
            userName = loginUtils.getUserDetails(AppConstants.USER_NAME);
            email = loginUtils.getUserDetails(AppConstants.USER_EMAIL);
            walletBalance = loginUtils.getUserDetails(AppConstants.WALLET_BALANCE);
            loginUtils.getUserDetails(AppConstants.IS_TRUST);
        }
        // The amount is required here, unlike the plans and fetch button; proceed() runs only when
        // every checked field has text.
        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (validateAmountFields()) {

                    proceed();

                }
            }
        });

        numberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The lookup fires each time the text changes to exactly ten characters, so
                // deleting and retyping a digit sends a new request; spaces count toward the ten.
                if (s.toString().length() == 10 &&
                        billType == AppConstants.CATEGORY_PREPAID) {

                    // The lookup fills only the operator and circle fields. An operator it fills
                    // clears operatorId, so proceed later finds the id by matching the operator
                    // name.
                    lookupOperator(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The picker fields are made non-focusable so a tap reaches their click listeners instead
        // of opening the keyboard; each picker returns through its own request code, 100 for
        // operators and 300 for circles.
        if (billType == AppConstants.CATEGORY_PREPAID) {

            extraLayout2.setVisibility(View.VISIBLE);
            thirdFieldLayout.setHint("Select circle");
            circleInput.setFocusable(false);
            extraLayout1.setVisibility(View.VISIBLE);
            secondFieldLayout.setHint("Select Operator");
            operatorInput.setFocusable(false);

            operatorInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The service type and category are passed so the picker can list operators
                    // for the same kind of service.
                    Intent intent = new Intent(RechargesBillsMainActivity.this, OperatorsListActivityNew.class);
                    intent.putExtra(AppConstants.SERVICE_TYPE, serviceType);
                    intent.putExtra(AppConstants.CATEGORY_ID, billType);
                    startActivityForResult(intent, 100);
                }
            });

            circleInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(RechargesBillsMainActivity.this, SelectCircleActivity.class);
                    startActivityForResult(intent, 300);
                }
            });
        }


    }

    /**
     * Checks the number, then the amount, then the extra rows through an else-if chain on their
     * visibility. On the first failure it shows that field's hint as the message and returns
     * false; true means proceed may run.
     */
    private boolean validateAmountFields() {

        if (!AppUtils.hasText(numberInput)) {

            // The hint doubles as the error text, so with a prepaid form an empty number shows
            // "Enter Mobile Number".
            AppUtils.showMessage(RechargesBillsMainActivity.this, numberInput.getHint().toString());

            return false;
        } else if (!AppUtils.hasText(amountInput) || amountInput.getText().toString().equals(".")) {

            // The amount field takes digits and one decimal point, so a lone point is the one
            // filled text that is not an amount.
            AppUtils.showMessage(RechargesBillsMainActivity.this, amountInput.getHint().toString());

            return false;
        } else {

            // isShown is true only when the row and all its ancestors are visible, so rows hidden
            // by onCreate are skipped.
            if (extraLayout1.isShown()) {
                if (!AppUtils.hasText(operatorInput)) {
                    AppUtils.showMessage(RechargesBillsMainActivity.this, operatorInput.getHint().toString());
                    return false;
                }
            } else if (extraLayout2.isShown()) {
                if (!AppUtils.hasText(circleInput)) {
                    AppUtils.showMessage(RechargesBillsMainActivity.this, circleInput.getHint().toString());
                    return false;
                }
            } else if (extraLayout3.isShown()) {

                if (!AppUtils.hasText(optionalInput3)) {
                    AppUtils.showMessage(RechargesBillsMainActivity.this, optionalInput3.getHint().toString());
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Same checks as validateAmountFields without the amount step, used before an amount is known,
     * such as before browsing plans or fetching a bill.
     */
    private boolean validateBillFields() {

        if (!AppUtils.hasText(numberInput)) {

            AppUtils.showMessage(RechargesBillsMainActivity.this, numberInput.getHint().toString());

            return false;
        } else {

            if (extraLayout1.isShown()) {
                if (!AppUtils.hasText(operatorInput)) {
                    AppUtils.showMessage(RechargesBillsMainActivity.this, operatorInput.getHint().toString());
                    return false;
                }
            } else if (extraLayout2.isShown()) {
                if (!AppUtils.hasText(circleInput)) {
                    AppUtils.showMessage(RechargesBillsMainActivity.this, circleInput.getHint().toString());
                    return false;
                }
            } else if (extraLayout3.isShown()) {

                if (!AppUtils.hasText(optionalInput3)) {
                    AppUtils.showMessage(RechargesBillsMainActivity.this, optionalInput3.getHint().toString());
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * resultCode is not checked: any returned intent is applied, and a null intent leaves the
     * fields as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100) {

            if (data != null) {

                secondFieldLayout.setHint("Select Operator");
                operatorInput.setText(data.getStringExtra(AppConstants.OPERATOR_NAME));
                operatorName = data.getStringExtra(AppConstants.OPERATOR_NAME);
                // An operator picked here sets a non-null operatorId, so proceed skips
                // loadOperatorsList.
                operatorId = data.getStringExtra(AppConstants.OPERATOR_ID);
            }
        } else if (requestCode == 200) {

            if (data != null) {

                // The plans screen supplies the amount as text; it replaces whatever the user
                // typed.
                amountInput.setText(data.getStringExtra(AppConstants.AMOUNT));
            }
        } else if (requestCode == 300) {

            if (data != null) {

                circleInput.setText(data.getStringExtra(AppConstants.CIRCLE));
            }
        }
    }

    /**
     * hide keeps the dialog instance so showProgress can show it again later.
     */
    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.hide();
        }
    }

    /**
     * Decision table: recharge with prepaid and null operatorId resolves the id first; recharge by
     * a customer loads the recharge fee; other recharges initiate directly; bills by a customer
     * load the bill fee; other bills initiate a bill payment directly.
     */
    private void proceed() {

        if (serviceType.equals(AppConstants.SERVICE_RECHARGE)) {
            // operator id is not known yet when the operator was filled in from the mobile number lookup
            if (billType == AppConstants.CATEGORY_PREPAID && operatorId == null) {
                loadOperatorsList(billType);
            } else {

                // Customers confirm a convenience fee and a review screen before paying; other
                // roles create the transaction on the server straight away.
                if (AppUtils.getUserRole(loginUtils).equals(AppConstants.USER_ROLE_CUSTOMER)) {

                    loadRechargeConvenienceFee();
                } else {
                    initiateRecharge();
                }
            }
        } else if (AppUtils.getUserRole(loginUtils).equals(AppConstants.USER_ROLE_CUSTOMER)) {

            loadBillConvenienceFee();
        } else {
            initiateBillPayment();
        }

    }

    /**
     * Builds the same body as buildBillPaymentJson; the amount may be empty here because the fetch
     * path validates without it.
     */
    private String buildBillFetchJson() {

        JSONObject billJson = new JSONObject();
        try {
            billJson.put("BillNumber", numberInput.getText().toString());
            billJson.put("Operator", operatorId);
            billJson.put("Amount", amountInput.getText().toString());
            billJson.put("BillType", billType);
            billJson.put("User", userId);
            billJson.put("UserType", userType);
            billJson.put("Name", userName);
            billJson.put("Email", email);
            billJson.put("City", "Springfield");
            billJson.put("Address", "Main Street");
            billJson.put("Pincode", "100001");
            billJson.put("State", "Sample State");
            // Fee and wallet flags are sent as fixed values in the fetch body.
            billJson.put("ConvenienceFee", 0);
            billJson.put("IsWallet", false);
            // For electricity, gas and landline, optional1 is the first extra row's text when that
            // row is visible and "" otherwise; other bill types send no optional1 key.
            if (billType == AppConstants.ELECTRICITY) {
                if (extraLayout1.isShown()) {
                    billJson.put("optional1", operatorInput.getText().toString());
                } else {
                    billJson.put("optional1", "");
                }
            } else if (billType == AppConstants.GAS) {
                if (extraLayout1.isShown()) {
                    billJson.put("optional1", operatorInput.getText().toString());
                } else {
                    billJson.put("optional1", "");
                }
            } else if (billType == AppConstants.LANDLINE) {
                if (extraLayout1.isShown()) {
                    billJson.put("optional1", operatorInput.getText().toString());
                } else {
                    billJson.put("optional1", "");
                }
            }

            // Landline fills optional2 and optional3 from rows two and three, each as "" when the
            // row is hidden.
            if (billType == AppConstants.LANDLINE) {

                if (extraLayout2.isShown()) {

                    billJson.put("optional2", circleInput.getText().toString());
                } else {
                    billJson.put("optional2", "");
                }
                if (extraLayout3.isShown()) {
                    billJson.put("optional3", optionalInput3.getText().toString());
                } else {
                    billJson.put("optional3", "");
                }
            }


            // For types 1 and 2, optional2 is the third field's text when its row is visible
            // (operators "4" and "26"), otherwise "", and optional3 is always empty.
            if (billType == AppConstants.ELECTRICITY || billType == AppConstants.GAS) {

                billJson.put("optional2", extraLayout2.isShown() ? circleInput.getText().toString() : "");
                billJson.put("optional3", "");
            }

            // With org.json, putting a null value removes the key, so optional4 and BillDate do
            // not appear in the output.
            billJson.put("optional4", null);
            billJson.put("BillDate", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return billJson.toString();
    }

    /**
     * The number is stripped of whitespace and the amount rounded before sending; operatorId must
     * be resolved by this point, since proceed calls initiateRecharge only after that.
     */
    private String buildRechargeJson() {

        JSONObject rechargeJson = new JSONObject();
        String amountString = amountInput.getText().toString();
        // Removes every whitespace run, so "98765 43210" is sent as "9876543210".
        String number = numberInput.getText().toString().replaceAll("\\s+", "");

        double amountDouble = Double.parseDouble(amountString);
        // Math.round rounds halves up to a long, and the "#" pattern prints it with no decimals,
        // so "99.5" is sent as "100" and "149.4" as "149". Validation before this lets through
        // only text that Double.parseDouble can read.
        String roundedAmount = new DecimalFormat("#").format(Math.round(amountDouble));

        try {
            rechargeJson.put("RechargeNumber", number);
            rechargeJson.put("Operator", operatorId);
            // billType doubles as the recharge type, for example the prepaid category value.
            rechargeJson.put("RechargeType", billType);
            rechargeJson.put("Amount", roundedAmount);
            rechargeJson.put("Name", userName);
            rechargeJson.put("Email", email);
            rechargeJson.put("UserType", userType);
            rechargeJson.put("User", userId);
            rechargeJson.put("City", "springfield");
            rechargeJson.put("State", "AP");
            rechargeJson.put("Address", "springfield");
            rechargeJson.put("Pincode", "100002");
            // Device model, OS version and token describe the sending device for the server.
            rechargeJson.put("DeviceModel", AppUtils.getDeviceModel());
            rechargeJson.put("DeviceOS", "Android");
            rechargeJson.put("DeviceOSVersion", android.os.Build.VERSION.RELEASE);
            rechargeJson.put("DeviceToken", AppUtils.getDeviceToken(this));
            rechargeJson.put("ApplicationType", "Mobile");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rechargeJson.toString();
    }

    /**
     * Same fields and optional rules as the fetch body; here the amount has passed
     * validateAmountFields, so it is non-empty.
     */
    private String buildBillPaymentJson() {

        String amountString = amountInput.getText().toString();
        JSONObject billJson = new JSONObject();

        try {
            billJson.put("BillNumber", numberInput.getText().toString());
            billJson.put("Operator", operatorId);
            // The bill amount is sent as typed, unlike the recharge amount, which is rounded.
            billJson.put("Amount", amountString);
            billJson.put("BillType", billType);
            billJson.put("User", userId);
            billJson.put("UserType", userType);
            billJson.put("Name", userName);
            billJson.put("Email", email);
            billJson.put("City", "Springfield");
            billJson.put("Address", "Main Street");
            billJson.put("Pincode", "100001");
            billJson.put("State", "Sample State");
            billJson.put("ConvenienceFee", 0);
            billJson.put("IsWallet", false);

            if (billType == AppConstants.ELECTRICITY) {
                if (extraLayout1.isShown()) {
                    billJson.put("optional1", operatorInput.getText().toString());
                } else {
                    billJson.put("optional1", "");
                }
            } else if (billType == AppConstants.GAS) {
                if (extraLayout1.isShown()) {
                    billJson.put("optional1", operatorInput.getText().toString());
                } else {
                    billJson.put("optional1", "");
                }
            } else if (billType == AppConstants.LANDLINE) {
                if (extraLayout1.isShown()) {
                    billJson.put("optional1", operatorInput.getText().toString());
                } else {
                    billJson.put("optional1", "");
                }
            }

            if (billType == AppConstants.LANDLINE) {

                if (extraLayout2.isShown()) {

                    billJson.put("optional2", circleInput.getText().toString());
                } else {
                    billJson.put("optional2", "");
                }
                if (extraLayout3.isShown()) {
                    billJson.put("optional3", optionalInput3.getText().toString());
                } else {
                    billJson.put("optional3", "");
                }
            }

            if (billType == AppConstants.ELECTRICITY || billType == AppConstants.GAS) {

                billJson.put("optional2", extraLayout2.isShown() ? circleInput.getText().toString() : "");

                billJson.put("optional3", "");
            }
            billJson.put("optional4", null);
            billJson.put("BillDate", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return billJson.toString();
    }

    /**
     * Posts the recharge body, then reads the reply's result status: 1 stores the reference number
     * and moves on to payment, 2 shows the server's message as a toast, and anything else or a
     * null reply shows the failure dialog. Offline, only a message is shown.
     */
    public void initiateRecharge() {

        if (AppUtils.isNetworkAvailable(RechargesBillsMainActivity.this)) {


            showProgress("Please Wait...\nProcessing your recharge", RechargesBillsMainActivity.this);

            ApiRequest apiRequest = new ApiRequest(getResources().getString(R.string.initiate_recharge),
                    buildRechargeJson(), RechargesBillsMainActivity.this);
            apiRequest.execute();

            apiRequest.setListener(new ApiRequest.ResponseListener() {
                @Override
                public void onResult(String response) {

                    hideProgress();
                    if (response != null) {

                        if (AppUtils.getResultStatus(response) == 1) {
                            try {
                                JSONObject object = new JSONObject(response);
                                // If ReferenceNo is missing the exception is printed and
                                // referenceNo keeps its earlier value, which is null on first use.
                                referenceNo = object.getString("ReferenceNo");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Agents first see the wallet dialog and pay from there; every other
                            // role goes straight to openBookingScreen.
                            if (AppUtils.getUserRole(loginUtils).equals(AppConstants.USER_ROLE_AGENT)) {

                                showAgentDialog(IntentKeys.TRANSACTION_RECHARGE);
                            } else {

                                openBookingScreen(IntentKeys.TRANSACTION_RECHARGE);
                            }

                        } else if (AppUtils.getResultStatus(response) == 2) {

                            Toast.makeText(RechargesBillsMainActivity.this, "" + AppUtils.getMessage(response), Toast.LENGTH_SHORT).show();
                        } else {
                            showProcessFailure();
                        }
                    } else {
                        showProcessFailure();
                    }
                }
            });
        } else {

            AppUtils.showMessage(RechargesBillsMainActivity.this, "No internet Connection");
        }
    }

    /**
     * Posts the bill fetch body and, on a successful reply, shows the due panel and may prefill
     * the amount; the parsed reply is a bill details object read by Gson.
     */
    public void fetchBillDetails() {

        if (AppUtils.isNetworkAvailable(getApplicationContext())) {

            showProgress("Please Wait...", RechargesBillsMainActivity.this);
            ApiRequest apiRequest = new ApiRequest(getResources().getString(R.string.fetch_bill_details),
                    buildBillFetchJson(), RechargesBillsMainActivity.this);
            apiRequest.execute();

            apiRequest.setListener(new ApiRequest.ResponseListener() {
                @Override
                public void onResult(String response) {

                    hideProgress();
                    if (response != null) {
                        // The reply text is wrapped as a stream so Gson can read it through a
                        // Reader; getBytes uses the platform default charset.
                        ByteArrayInputStream is = new ByteArrayInputStream(response.getBytes());

                        Gson mapper = new Gson();
                        ElectricCityBillDetails electricCityBillDetails = mapper.fromJson(new InputStreamReader(is), ElectricCityBillDetails.class);

                        // An empty response, a null message or a status code of 0 counts as "not
                        // found". Only message "Success" with code 200 shows the due panel. Any
                        // other message and code pair does nothing and shows no message.
                        if (electricCityBillDetails != null && electricCityBillDetails.getMessage() != null &&
                                electricCityBillDetails.getStatusCode() != 0) {

                            if (electricCityBillDetails.getMessage().equals("Success") &&
                                    electricCityBillDetails.getStatusCode() == 200) {
                                dueDateLayout.setVisibility(View.VISIBLE);

                                totalDueView.setText("Total Due Amount: " + electricCityBillDetails.getBillAmount());
                                lastDueDateView.setText("Last Due Date: " + electricCityBillDetails.getBillDueDate());
                                billDateView.setText("Bill Date: " + electricCityBillDetails.getBillDate());

                                // "NA" marks a missing amount, so the amount field is filled only
                                // with a real value, for example "1250.00", and left as typed
                                // otherwise.
                                if (electricCityBillDetails.getBillAmount() != null &&
                                        !electricCityBillDetails.getBillAmount().equals("NA")) {

                                    amountInput.setText(electricCityBillDetails.getBillAmount());
                                }
                            }

                        } else {

                            AppUtils.showMessage(RechargesBillsMainActivity.this, "Details not found");
                            dueDateLayout.setVisibility(View.GONE);
                        }
                    } else {
                        AppUtils.showMessage(RechargesBillsMainActivity.this, "Details not found");
                        dueDateLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Needs both a status code of 200 and a result status of 1 to reach the confirm dialog; the
     * reference number is stored before the user confirms, and choosing No leaves it stored
     * without opening any screen.
     */
    public void initiateBillPayment() {

        if (AppUtils.isNetworkAvailable(getApplicationContext())) {

            showProgress("Please Wait...", RechargesBillsMainActivity.this);
            ApiRequest apiRequest = new ApiRequest(getResources().getString(R.string.initiate_bill_payment),
                    buildBillPaymentJson(), RechargesBillsMainActivity.this);
            apiRequest.execute();

            apiRequest.setListener(new ApiRequest.ResponseListener() {
                @Override
                public void onResult(String response) {

                    hideProgress();
                    if (response != null) {

                        // A non-200 status or a null reply gives the same generic message; a 200
                        // status with another result status shows the server's own message.
                        if (AppUtils.getStatusCode(response) == 200) {

                            if (AppUtils.getResultStatus(response) == 1) {

                                referenceNo = AppUtils.getReferenceNumber(response);

                                // Yes routes agents to the wallet dialog and everyone else to the
                                // booking screen, the same split as for recharges.
                                DialogUtils.showConfirmDialog(RechargesBillsMainActivity.this, "Click Yes to proceed", "Payment Confirmation ",
                                        "Yes", "No",
                                        new DialogUtils.AlertActionListener() {
                                            @Override
                                            public void onPositive() {

                                                if (AppUtils.getUserRole(loginUtils).equals(AppConstants.USER_ROLE_AGENT)) {

                                                    showAgentDialog(IntentKeys.BILL_PAYMENT);
                                                } else {

                                                    openBookingScreen(IntentKeys.BILL_PAYMENT);
                                                }
                                            }

                                            @Override
                                            public void onNegative() {

                                            }
                                        });
                            } else {

                                // The server message is shown first with "Booking Failed !" on the
                                // next line.
                                showAlert("" + AppUtils.getMessage(response) +
                                        "\n" + "Booking Failed !");
                            }
                        } else {

                            AppUtils.showMessage(RechargesBillsMainActivity.this, "Unable to proceed your request");
                        }
                    } else {
                        AppUtils.showMessage(RechargesBillsMainActivity.this, "Unable to proceed your request");
                    }
                }
            });
        } else {
            AppUtils.showMessage(RechargesBillsMainActivity.this, "No internet Connection");
        }
    }

    /**
     * Shows a fixed failure text; the Ok callback does nothing beyond closing the dialog.
     */
    public void showProcessFailure() {

        DialogUtils.showAlertDialog(RechargesBillsMainActivity.this, "Failed to process... Try again",
                "Alert!", "Ok", new DialogUtils.AlertListener() {
                    @Override
                    public void onOk() {
                    }
                });
    }

    /**
     * Builds a GET URL by appending the role and user id straight onto the bill fee resource
     * string, then expects a fee object with a non-null amount before asking for confirmation.
     */
    public void loadBillConvenienceFee() {

        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            showProgress("Please wait", RechargesBillsMainActivity.this);
            // The query text is appended directly, so the resource string must end where a
            // parameter can begin.
            String url = getResources().getString(R.string.get_bills_convenience_fee) +
                    "UserType=" + AppUtils.getUserRole(loginUtils) + "&user=" + loginUtils.getUserDetails(AppConstants.USER_ID);

            ServerRequest serverRequest = new ServerRequest(url, RechargesBillsMainActivity.this);
            serverRequest.execute();
            serverRequest.setListener(new ServerRequest.ResponseListener() {
                @Override
                public void onResult(String response) {

                    hideProgress();

                    if (response != null) {

                        ByteArrayInputStream is = new ByteArrayInputStream(response.getBytes());
                        Gson mapper = new Gson();
                        // A reply without an amount shows a message and stops; a null reply closes
                        // the progress dialog and shows nothing.
                        ConvinceFeeDetailsDTO feeDetails = mapper.fromJson(new InputStreamReader(is), ConvinceFeeDetailsDTO.class);

                        if (feeDetails != null && feeDetails.getAmount() != null) {

                            DialogUtils.showConfirmDialog(RechargesBillsMainActivity.this, "Click Yes to proceed", "Payment Confirmation ",
                            "Yes", "No",
                            new DialogUtils.AlertActionListener() {
                                @Override
                                public void onPositive() {
                                    // The bills action makes openReviewScreen add the bill number
                                    // and optional fields to the review data.
                                    openReviewScreen(feeDetails, AppConstants.SERVICE_BILLS);
                                }

                                @Override
                                public void onNegative() {

                                }
                            });
                        } else {

                            AppUtils.showMessage(RechargesBillsMainActivity.this, "Unable to process recharge");
                        }
                    }
                }
            });
        }
    }

    /**
     * Same flow as loadBillConvenienceFee with the recharge fee resource; Yes opens the review
     * screen with only the common fields.
     */
    public void loadRechargeConvenienceFee() {

        if (AppUtils.isNetworkAvailable(getApplicationContext())) {

            showProgress("Please wait", RechargesBillsMainActivity.this);
            String url = getResources().getString(R.string.get_recharges_convenience_fee) +
                    "UserType=" + AppUtils.getUserRole(loginUtils) + "&user=" + loginUtils.getUserDetails(AppConstants.USER_ID);

            ServerRequest serverRequest = new ServerRequest(url, RechargesBillsMainActivity.this);
            serverRequest.execute();
            serverRequest.setListener(new ServerRequest.ResponseListener() {
                @Override
                public void onResult(String response) {

                    hideProgress();

                    if (response != null) {

                        ByteArrayInputStream is = new ByteArrayInputStream(response.getBytes());
                        Gson mapper = new Gson();
                        ConvinceFeeDetailsDTO feeDetails = mapper.fromJson(new InputStreamReader(is), ConvinceFeeDetailsDTO.class);

                        if (feeDetails != null && feeDetails.getAmount() != null) {

                            DialogUtils.showConfirmDialog(RechargesBillsMainActivity.this, "Click Yes to proceed", "Payment Confirmation ",
                            "Yes", "No",
                            new DialogUtils.AlertActionListener() {
                                @Override
                                public void onPositive() {
                                    openReviewScreen(feeDetails, AppConstants.SERVICE_RECHARGE);
                                }

                                @Override
                                public void onNegative() {

                                }
                            });
                        } else {

                            AppUtils.showMessage(RechargesBillsMainActivity.this, "Unable to process recharge");
                        }
                    }
                }
            });
        }
    }

    /**
     * Wraps the shared alert dialog with a fixed title and an Ok button that does nothing more.
     */
    private void showAlert(String message) {

        DialogUtils.showAlertDialog(RechargesBillsMainActivity.this, message, "Alert!", "Ok", new DialogUtils.AlertListener() {
            @Override
            public void onOk() {

            }
        });
    }

    /**
     * Customers and guests go to the payment gateway, where the role passed on depends on
     * userType: primary gives customer, anything else gives guest. Every other role goes to the
     * booking activity as an agent. Both branches pass the same reference number, amount, number
     * and email.
     */
    public void openBookingScreen(String transactionType) {

        if (AppUtils.getUserRole(loginUtils).equals(AppConstants.USER_ROLE_CUSTOMER) ||
                AppUtils.getUserRole(loginUtils).equals(AppConstants.USER_ROLE_GUEST)) {
            Intent i = new Intent(RechargesBillsMainActivity.this,
                    Payment_Gateway_Main.class);

            if(userType.equals(AppConstants.USER_TYPE_PRIMARY)){
                i.putExtra(AppConstants.USER_ROLE, AppConstants.USER_ROLE_CUSTOMER);
            }else {
                i.putExtra(AppConstants.USER_ROLE, AppConstants.USER_ROLE_GUEST);
            }
            i.putExtra(AppConstants.OPERATOR_NAME, operatorName);
            // BOOKING_TYPE is the recharge type in both branches; the transactionType argument is
            // what marks a bill payment apart from a recharge.
            i.putExtra(AppConstants.BOOKING_TYPE, AppConstants.BOOKING_TYPE_RECHARGE);
            i.putExtra(AppConstants.REFERENCE_NO, referenceNo);
            i.putExtra(AppConstants.TRANSACTION_TYPE, transactionType);
            i.putExtra(AppConstants.AMOUNT, amountInput.getText().toString());
            i.putExtra(AppConstants.ADDITIONAL_INFO, "none");
            i.putExtra(AppConstants.EMAIL, email);
            i.putExtra(AppConstants.MOBILE_NUMBER, numberInput.getText().toString());
            startActivity(i);
        } else {

            Intent intent = new Intent(RechargesBillsMainActivity.this, Travel_Booking_Activity.class);
            intent.putExtra(AppConstants.OPERATOR_NAME, operatorName);
            intent.putExtra(AppConstants.USER_ROLE, AppConstants.USER_ROLE_AGENT);
            intent.putExtra(AppConstants.BOOKING_TYPE, AppConstants.BOOKING_TYPE_RECHARGE);
            intent.putExtra(AppConstants.REFERENCE_NO, referenceNo);
            intent.putExtra(AppConstants.TRANSACTION_TYPE, transactionType);
            intent.putExtra(AppConstants.AMOUNT, amountInput.getText().toString());
            intent.putExtra(AppConstants.ADDITIONAL_INFO, "none");
            intent.putExtra(AppConstants.EMAIL, email);
            intent.putExtra(AppConstants.MOBILE_NUMBER, numberInput.getText().toString());
            startActivity(intent);
        }
    }

    /**
     * Builds a fresh dialog on each call showing the wallet balance read at onCreate and the
     * amount to pay. setCancelable(false) means back presses and outside taps do not close it; the
     * close icon dismisses it.
     */
    public void showAgentDialog(final String action) {

        agentDialog = new Dialog(RechargesBillsMainActivity.this);
        agentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        agentDialog.setContentView(R.layout.agent_dialog);
        agentDialog.setCancelable(false);

        walletBalanceView = (TextView) agentDialog.findViewById(R.id.wallet_bal);
        amountToPayView = (TextView) agentDialog.findViewById(R.id.AmountToPay);
        payButton = (TextView) agentDialog.findViewById(R.id.pay);
        closeImage = (ImageView) agentDialog.findViewById(R.id.can_dialog);

        walletBalanceView.setText("₹ " + walletBalance);
        amountToPayView.setText("₹ " + amountInput.getText().toString());

        agentDialog.show();
        // The window size is set after show, making the dialog full width and as tall as its
        // content.
        agentDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);


        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pay opens the booking screen with the action passed in, either recharge or bill
                // payment.
                payPending = false;
                payButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                openBookingScreen(action);
            }
        });

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agentDialog.dismiss();
            }
        });
    }

    /**
     * Queries the operator and circle for a ten-character number and fills the two picker fields
     * from the reply; the number is URI-encoded before being appended to the resource string.
     */
    public void lookupOperator(String mobileNumber) {

        showProgress("Please Wait...\nFetching operator details", RechargesBillsMainActivity.this);

        ServerRequest serverRequest = new ServerRequest(getResources().getString(R.string.get_operator_name) +
                "Mobile=" + Uri.encode(mobileNumber), RechargesBillsMainActivity.this);
        serverRequest.execute();

        serverRequest.setListener(new ServerRequest.ResponseListener() {
            @Override
            public void onResult(String response) {

                // The progress dialog is hidden before parsing, so a reply that ends early still
                // leaves the screen usable.
                hideProgress();

                if (response != null) {
                    ByteArrayInputStream is = new ByteArrayInputStream(response.getBytes());
                    Gson mapper = new Gson();
                    OperatorDetails operatorDetails = mapper.fromJson(new InputStreamReader(is), OperatorDetails.class);

                    // A reply without a records object leaves both fields as they were. Only the
                    // circle and operator inside it are checked, and an empty or null value leaves
                    // that field as it was.
                    if (operatorDetails == null || operatorDetails.getRecords() == null)
                        return;
                    if (operatorDetails.getRecords().getCircle() != null &&
                            !TextUtils.isEmpty(operatorDetails.getRecords().getCircle())) {
                        circleInput.setText(operatorDetails.getRecords().getCircle());
                    }

                    if (operatorDetails.getRecords().getOperator() != null &&
                            !TextUtils.isEmpty(operatorDetails.getRecords().getOperator())) {
                        operatorInput.setText(operatorDetails.getRecords().getOperator());
                        // Clearing operatorId after a lookup sets the name makes proceed resolve
                        // the id from this name through loadOperatorsList.
                        operatorId = null;
                    }
                }
            }
        });
    }

    /**
     * The dialog is built on the first call with that call's message and settings; later calls
     * only show the existing instance again.
     */
    private void showProgress(String message, Context context) {

        if (progressDialog == null) {

            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(message);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    /**
     * Packs the form values and the fee details into one details object for the review screen. For
     * the bills action it also adds the bill number and optional1 to optional3 with the same
     * visibility rules as the JSON builders, and sets optional4 to null; a recharge gets only the
     * common fields.
     */
    private void openReviewScreen(ConvinceFeeDetailsDTO dto, String action) {

        Intent intent = new Intent(RechargesBillsMainActivity.this, RechargeBillsReviewActivity.class);

        RechargesBillsDetailsDTO detailsDTO = new RechargesBillsDetailsDTO();
        detailsDTO.setAmount(amountInput.getText().toString());
        detailsDTO.setCustomerNumber(numberInput.getText().toString());
        detailsDTO.setOperatorId(operatorId);
        detailsDTO.setOperatorName(operatorName);
        detailsDTO.setServiceType(serviceType);
        detailsDTO.setCategoryId(billType);
        detailsDTO.setConvinceFeeDetailsDTO(dto);

        if (action.equals(AppConstants.SERVICE_BILLS)) {
            detailsDTO.setBillNumber(numberInput.getText().toString());

            // As in the JSON builders, optional1 is the first row's text when visible and ""
            // otherwise, for these three bill types only.
            if (billType == AppConstants.ELECTRICITY || billType == AppConstants.GAS || billType == AppConstants.LANDLINE) {
                if (extraLayout1.isShown()) {
                    detailsDTO.setOptional1(operatorInput.getText().toString());
                } else {
                    detailsDTO.setOptional1("");
                }
            }

            if (billType == AppConstants.LANDLINE) {

                if (extraLayout2.isShown()) {

                    detailsDTO.setOptional2(circleInput.getText().toString());
                } else {
                    detailsDTO.setOptional2("");
                }
                if (extraLayout3.isShown()) {
                    detailsDTO.setOptional3(optionalInput3.getText().toString());
                } else {
                    detailsDTO.setOptional3("");
                }
            }


            if (billType == AppConstants.ELECTRICITY || billType == AppConstants.GAS) {

                detailsDTO.setOptional2(extraLayout2.isShown() ? circleInput.getText().toString() : "");

                detailsDTO.setOptional3("");
            }

            detailsDTO.setOptional4(null);
        }

        intent.putExtra(AppConstants.RECHARGE_BILL_DETAILS, detailsDTO);
        startActivity(intent);
    }

    /**
     * Fetches the operator list for a recharge type, with the type appended to the resource URL,
     * and picks the entry whose name matches the operator field. The match then continues to the
     * fee or initiate step with the found id. If nothing matches, no further call is made and
     * operatorId stays null.
     */
    private void loadOperatorsList(int rechargeType) {

        if (AppUtils.isNetworkAvailable(getApplicationContext())) {

            String rechargeOperatorUrl = getResources().getString(R.string.get_recharge_operators_list);

            ServerRequest rechargeOperatorsList = new ServerRequest(rechargeOperatorUrl + rechargeType, RechargesBillsMainActivity.this);
            rechargeOperatorsList.execute();

            rechargeOperatorsList.setListener(new ServerRequest.ResponseListener() {
                @Override
                public void onResult(String response) {

                    if (response != null) {

                        ByteArrayInputStream is = new ByteArrayInputStream(response.getBytes());
                        Gson mapper = new Gson();
                        Operators_Bill_DTO[] operators = mapper.fromJson(new InputStreamReader(is),
                                Operators_Bill_DTO[].class);

                        if (operators != null && operators.length > 0) {

                            // resolve the operator id from the operator name shown in the field
                            for (Operators_Bill_DTO dto : operators) {
                                // Names are compared after lowercasing both sides, so "AIRTEL" in
                                // the list matches "Airtel" in the field.
                                if (dto.getOperatorName().toLowerCase().
                                        equals(operatorInput.getText().toString().toLowerCase())) {

                                    operatorId = dto.getOperatorId();
                                    operatorName = dto.getOperatorName();

                                    // The same role split as proceed: customers load the recharge
                                    // fee, other roles initiate the recharge directly.
                                    if (AppUtils.getUserRole(loginUtils).equals(AppConstants.USER_ROLE_CUSTOMER)) {
                                        loadRechargeConvenienceFee();
                                    } else {
                                        initiateRecharge();
                                    }
                                }
                            }

                        }
                    }
                }
            });

        } else {
            AppUtils.showMessage(RechargesBillsMainActivity.this, "No internet Connection");
        }
    }
}
