/*
 * Shows the amount, convenience fee and total for a recharge or bill passed in the intent, lets
 * the user apply a promo code, and then asks the server to start the transaction before opening
 * the payment gateway. onCreate loads billDetails and the stored currency value, then initViews
 * computes amount, convenienceFee and totalAmount. Applying a promo downloads every promo code,
 * and applyPromoCodes keeps the one matching the typed text, overwriting totalAmount and
 * promoCode. Proceeding calls initiateRecharge or initiateBillPayment, whose request JSON reads
 * those same fields. A reference number in the reply leads to openPaymentGateway, which passes
 * totalAmount on.
 */
package com.evvotec.recharges_and_bills.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import app.network.ApiRequest;
import app.network.ServerRequest;

import com.ipayworld.R;
import com.evvotec.common.adapters.OffersAdapter;
import com.evvotec.common.pojo.Currency_Utils;
import com.evvotec.common.pojo.GetPromoCodesDTO;
import com.evvotec.loginpackage.pojo.Login_utils;
import com.evvotec.paymnet_gate_ways.Payment_Gateway_Main;
import com.evvotec.recharges_and_bills.pojo.RechargesBillsDetailsDTO;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.BackActivity;
import com.evvotec.utils.BannerUtils;
import com.evvotec.utils.DialogUtils;
import com.evvotec.utils.IntentKeys;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeBillsReviewActivity extends BackActivity implements View.OnClickListener {
    /**
     * Read from the intent in onCreate. It supplies the base amount, the fee rule, the operator,
     * the customer and bill numbers and the service type used throughout.
     */
    RechargesBillsDetailsDTO billDetails;
    RecyclerView offersRecyclerView;
    EditText promoCodeEt;
    TextView convenienceFeeTv, fareTv, totalTv, proceedButton, discountTv, promoApplyTv;
    /**
     * amount is the base value from billDetails. totalAmount is amount plus convenienceFee until a
     * promo is applied, after which the discount is subtracted; both request builders and the
     * gateway read it.
     */
    double amount, totalAmount, convenienceFee;
    Currency_Utils currencyUtils;
    ProgressDialog progressDialog;
    Login_utils loginUtils;
    LinearLayout promoLayout, promoCodeLayout, promoAmountLayout, concessionAmountLayout;
    /**
     * Cleared on every apply, so it only holds codes that match the latest typed text; only its
     * first entry is ever used.
     */
    ArrayList<GetPromoCodesDTO> matchingPromoCodes = new ArrayList<>();
    /**
     * promoCode stays null until a code passes every check in applyPromoCodes, and is then sent
     * with both kinds of request.
     */
    String currencySymbol, promoCode;
    /**
     * The multiplier applied to amounts only when they are displayed after a promo; the amounts
     * sent to the server stay unconverted.
     */
    double currencyValue;

    /**
     * Downloads the complete promo list each time. Matching against the typed code happens on the
     * device in applyPromoCodes, and without a network connection only a toast is shown.
     */
    private void fetchPromoCodes() {
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            String url = getResources().getString(R.string.get_promocodes);
            ServerRequest request = new ServerRequest(url, RechargeBillsReviewActivity.this);
            request.execute();
            request.setListener(new ServerRequest.ResponseListener() {
                @Override
                public void onResult(String serverResponse) {
                    // The offers list is made visible on any reply, before the body is checked.
                    offersRecyclerView.setVisibility(View.VISIBLE);
                    if (serverResponse != null) {
                        System.out.println("Promo codes response ;;" + serverResponse);
                        ByteArrayInputStream is = new ByteArrayInputStream(serverResponse.getBytes());
                        final Gson mapper = new Gson();
                        InputStreamReader reader = new InputStreamReader(is);
                        // A null parse result gets the same "Invalid PromoCode" alert as a missing
                        // response.
                        GetPromoCodesDTO[] promoCodes = mapper.fromJson(reader, GetPromoCodesDTO[].class);
                        if (promoCodes != null) {
                            applyPromoCodes(promoCodes);
                        } else
                            showAlert("Invalid PromoCode !");
                    } else {
                        showAlert("Invalid PromoCode !");
                    }
                }
            });

        } else {
            AppUtils.showToast(this,"No internet Connection");
        }

    }

    /**
     * Hides the shared dialog only while it is showing, so a call when no dialog was ever shown
     * does nothing.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.hide();
        }
    }

    /**
     * Must run after billDetails is set in onCreate, because it parses the amount and the fee rule
     * from it.
     */
    private void initViews() {
        setupToolbar();
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbartitle);
        toolbarTitle.setText("Recharge Review");
        offersRecyclerView = (RecyclerView) findViewById(R.id.rechargeOffersRv);
        convenienceFeeTv = (TextView) findViewById(R.id.convinceFeeTv);
        concessionAmountLayout = (LinearLayout) findViewById(R.id.concessionAmountLayout);
        promoLayout = (LinearLayout) findViewById(R.id.promo_layout);
        promoCodeLayout = (LinearLayout) findViewById(R.id.promo_code_layout);
        promoCodeEt = (EditText) findViewById(R.id.promocode_et);
        promoApplyTv = (TextView) findViewById(R.id.promo_apply);
        promoAmountLayout = (LinearLayout) findViewById(R.id.promo_amount_layout);
        discountTv = (TextView) findViewById(R.id.discount_tv);
        fareTv = (TextView) findViewById(R.id.fare_tv);
        totalTv = (TextView) findViewById(R.id.TotalTv);
        proceedButton = (TextView) findViewById(R.id.proceedTopay);
        proceedButton.setOnClickListener(this);
        promoLayout.setOnClickListener(this);
        promoApplyTv.setOnClickListener(this);

        amount = Double.parseDouble(billDetails.getAmount());
        // Markup type 1 means the fee amount is a flat value; any other type treats it as a
        // percentage. For example, amount 200 with a percentage of 2 gives (200 / 100) * 2 = 4.
        if (billDetails.getConvinceFeeDetailsDTO().getMarkupType() == 1) {
            convenienceFee = Double.parseDouble(billDetails.getConvinceFeeDetailsDTO().getAmount());
        } else {
            double convenienceFeePercentage = Double.parseDouble(billDetails.getConvinceFeeDetailsDTO().getAmount());
            convenienceFee = (amount / 100) * convenienceFeePercentage;
        }
        // With the figures above the total is 200 + 4 = 204.
        totalAmount = amount + convenienceFee;
        // These first values are shown as plain numbers, with no currency symbol or conversion,
        // unlike the promo branches in applyPromoCodes.
        convenienceFeeTv.setText("" + convenienceFee);
        fareTv.setText("" + amount);
        totalTv.setText("" + totalAmount);
    }

    /**
     * Builds the recharge request from billDetails, the user details held by loginUtils, device
     * details and the current totals.
     */
    private String buildRechargeRequestJson() {
        JSONObject requestJson = new JSONObject();
        // Strips every whitespace run from the customer number, so "12 34" is sent as "1234".
        String rechargeNumber = billDetails.getCustomerNumber().replaceAll("\\s+", "");
        DecimalFormat format = new DecimalFormat("#");
        // The amount is sent as a whole number. Math.round rounds half up, so 184.5 becomes "185"
        // and 184.4 becomes "184", while the fee is sent unrounded.
        String rechargeAmount = format.format(Math.round(totalAmount));
        try {
            requestJson.put("RechargeNumber", rechargeNumber);
            requestJson.put("Operator", billDetails.getOperatorId());
            requestJson.put("RechargeType", billDetails.getCategoryId());
            requestJson.put("Amount", rechargeAmount);
            requestJson.put("Name", loginUtils.getUserDetails(AppConstants.USER_NAME));
            requestJson.put("Email", loginUtils.getUserDetails(AppConstants.USER_EMAIL));
            requestJson.put("UserType", loginUtils.getUserDetails(AppConstants.USER_TYPE));
            requestJson.put("User", loginUtils.getUserDetails(AppConstants.USER_ID));
            requestJson.put("City", "hyderabad");
            requestJson.put("State", "AP");
            requestJson.put("Address", "hyderabad");
            requestJson.put("Pincode", "500082");
            requestJson.put("DeviceModel", AppUtils.getDeviceModel());
            requestJson.put("DeviceOS", "Android");
            requestJson.put("ConvenienceFee", convenienceFee);
            requestJson.put("DeviceOSVersion", Build.VERSION.RELEASE);
            requestJson.put("DeviceToken", AppUtils.getDeviceToken(RechargeBillsReviewActivity.this));
            requestJson.put("ApplicationType", "Mobile");
            // Under org.json a null value removes the key, so no PromoCode field is sent when no
            // promo was applied.
            requestJson.put("PromoCode", promoCode);

        } catch (JSONException e) {
            // On a JSONException the fields put before the failure are still returned.
            e.printStackTrace();
        }

        return requestJson.toString();
    }

    /**
     * Unlike the recharge request, the total goes out unrounded as a number and the bill number is
     * sent as stored.
     */
    private String buildBillRequestJson() {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("BillNumber", billDetails.getBillNumber());
            requestJson.put("Operator", billDetails.getOperatorId());
            requestJson.put("Amount", totalAmount);
            requestJson.put("BillType", billDetails.getCategoryId());
            requestJson.put("Name", loginUtils.getUserDetails(AppConstants.USER_NAME));
            requestJson.put("Email", loginUtils.getUserDetails(AppConstants.USER_EMAIL));
            requestJson.put("UserType", loginUtils.getUserDetails(AppConstants.USER_TYPE));
            requestJson.put("User", loginUtils.getUserDetails(AppConstants.USER_ID));
            requestJson.put("City", "Hyderabad");
            requestJson.put("Address", "Kphb");
            requestJson.put("Pincode", "500062");
            requestJson.put("State", "Telanagna");
            requestJson.put("ConvenienceFee", convenienceFee);
            requestJson.put("IsWallet", false);
            // The optional fields of billDetails are copied through unchanged.
            requestJson.put("optional1", billDetails.getOptional1());
            requestJson.put("optional2", billDetails.getOptional2());
            requestJson.put("optional3", billDetails.getOptional3());
            requestJson.put("optional4", billDetails.getOptional4());
            requestJson.put("BillDate", null);
            requestJson.put("PromoCode", promoCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestJson.toString();
    }

    /**
     * Only checks through AppUtils.isNotEmpty that some text was entered; the code itself is
     * matched later against the downloaded list.
     */
    private boolean validatePromoCodeInput() {
        if (!AppUtils.isNotEmpty(promoCodeEt)) {
            AppUtils.showToast(this, "Enter Promo code");
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View view) {
        // One listener serves the promo toggle, the apply action and the pay button, told apart by
        // view id.
        switch (view.getId()) {
            case R.id.promo_layout:
                // Only shows the promo input; nothing here hides it again.
                promoCodeLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.promo_apply:
                // The network fetch starts only after the input passes the non-empty check.
                if (validatePromoCodeInput()) {
                    fetchPromoCodes();
                }
                break;

            case R.id.proceedTopay:
                // Any service type other than SERVICE_RECHARGE takes the bill payment path.
                if (billDetails.getServiceType().equals(AppConstants.SERVICE_RECHARGE)) {
                    initiateRecharge();
                } else {
                    initiateBillPayment();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_bills_review);

        // Every later step dereferences billDetails, so the launching intent must carry it.
        billDetails = (RechargesBillsDetailsDTO) getIntent().getSerializableExtra(AppConstants.EXTRA_BILL_DETAILS);
        loginUtils = new Login_utils(RechargeBillsReviewActivity.this);
        currencyUtils = new Currency_Utils(RechargeBillsReviewActivity.this);
        // The stored currency value must be a numeric string, because it is parsed here and
        // multiplied into every displayed promo amount.
        currencyValue = Double.parseDouble(currencyUtils.getCurrencyValue("Currency_Value"));
        currencySymbol = currencyUtils.getCurrencyValue("Currency_Symbol");
        currencyUtils.getCurrencyValue("Currency");
        // Runs after the currency fields are set and before the offers list is built on
        // offersRecyclerView.
        initViews();
        // Bills use service type 11 and recharges use IntentKeys.RECHARGE, the same two values
        // applyPromoCodes uses to filter codes.
        if (billDetails.getServiceType().equals(AppConstants.SERVICE_BILL))
            setupOffersList(offersRecyclerView, 11, this);
        else
            setupOffersList(offersRecyclerView, IntentKeys.RECHARGE, this);
    }


    /**
     * The reply is checked in two stages: a status code of 200, then a result code of 1, whose
     * reference number opens the gateway as a bill transaction. Any other result code shows the
     * server message, and a missing reply or another status shows a toast.
     */
    public void initiateBillPayment() {
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            // The dialog is shown before the request is sent and dismissed first thing in the
            // callback, before the reply is inspected.
            showProgress("Please Wait...", RechargeBillsReviewActivity.this);
            String url = getResources().getString(R.string.initiate_bill_payment);
            ApiRequest request = new ApiRequest(url, buildBillRequestJson(), RechargeBillsReviewActivity.this);
            request.execute();
            request.setListener(new ApiRequest.ResponseListener() {
                @Override
                public void onResult(String serverResponse) {
                    dismissProgress();
                    if (serverResponse != null) {
                        if (AppUtils.getStatusCode(serverResponse) == 200) {
                            if (AppUtils.getResultCode(serverResponse) == 1) {
                                String refId = AppUtils.getResultReference(serverResponse);
                                openPaymentGateway(IntentKeys.TRANSACTION_BILL, refId);
                            } else {

                                // The server's own message is shown with a failure line added
                                // below it.
                                String msg = AppUtils.getResultMessage(serverResponse);
                                showAlert(msg + "\nBooking Failed !");
                            }

                        } else {
                            AppUtils.showToast(RechargeBillsReviewActivity.this, "Unable to proceed your request");
                        }
                    } else {
                        AppUtils.showToast(RechargeBillsReviewActivity.this, "Unable to proceed your request");
                    }
                }
            });
        } else {
            AppUtils.showToast(this,"No internet Connection");
        }

    }

    /**
     * Only the result code is read here. Code 1 with a reference number opens the gateway as a
     * recharge, code 2 shows the server message, and anything else or no reply shows the generic
     * failure dialog.
     */
    public void initiateRecharge() {
        if (AppUtils.isNetworkAvailable(RechargeBillsReviewActivity.this)) {
            showProgress("Please Wait...\nProcessing your recharge", RechargeBillsReviewActivity.this);
            String url = getResources().getString(R.string.initiate_recharge);
            ApiRequest request = new ApiRequest(url, buildRechargeRequestJson(), RechargeBillsReviewActivity.this);
            request.execute();
            request.setListener(new ApiRequest.ResponseListener() {
                @Override
                public void onResult(String serverResponse) {
                    dismissProgress();
                    if (serverResponse != null) {
                        if (AppUtils.getResultCode(serverResponse) == 1) {
                            // If code 1 comes without a reference, the dialog is simply dismissed
                            // and nothing further happens.
                            if (AppUtils.getResultReference(serverResponse) != null) {
                                String refId = AppUtils.getResultReference(serverResponse);
                                openPaymentGateway(IntentKeys.TRANSACTION_RECHARGE, refId);

                            }

                        } else if (AppUtils.getResultCode(serverResponse) == 2) {
                            showAlert(AppUtils.getResultMessage(serverResponse));
                        } else {
                            showRechargeFailure();
                        }
                    } else {
                        showRechargeFailure();
                    }
                }
            });
        } else {
            AppUtils.showToast(this,"No internet Connection");
        }

    }

    /**
     * Its OK button only closes the dialog; the user stays on this screen and can try again.
     */
    public void showRechargeFailure() {
        DialogUtils.showDialog(RechargeBillsReviewActivity.this, "Failed to process... Try again", "Alert!", "Ok", new DialogUtils.AlertListener() {
            @Override
            public void onOk() {

            }
        });
    }

    /**
     * A promo applies only if its code equals the typed text exactly, its service type matches,
     * today falls inside its validity dates and the base amount falls inside its order range. Each
     * check that fails shows its own alert.
     */
    public void applyPromoCodes(GetPromoCodesDTO[] promoCodes) {
        {
            // only the codes matching the current input are considered
            matchingPromoCodes.clear();
            for (int i = 0; i < promoCodes.length; i++) {
                if (billDetails.getServiceType().equals(AppConstants.SERVICE_RECHARGE)) {
                    // Matching is case-sensitive string equality against the raw field text.
                    if (promoCodeEt.getText().toString().equals(promoCodes[i].getCode()) && promoCodes[i].getServiceType() == IntentKeys.RECHARGE) {
                        matchingPromoCodes.add(promoCodes[i]);
                    }
                } else {
                    if (promoCodeEt.getText().toString().equals(promoCodes[i].getCode()) && promoCodes[i].getServiceType() == 11) {
                        matchingPromoCodes.add(promoCodes[i]);
                    }
                }
            }
            // An empty match list means either no such code exists or it belongs to the other
            // service type.
            if (matchingPromoCodes.size() == 0) {
                showAlert("Invalid PromoCode !");
            } else {
                // When several entries match, only the first in server order is used.
                String startDate = matchingPromoCodes.get(0).getValidFrom();
                String endDate = matchingPromoCodes.get(0).getValidTill();
                double minOrderValue = Double.parseDouble(String.valueOf(matchingPromoCodes.get(0).getFromAmount()));
                double maxOrderValue = Double.parseDouble(String.valueOf(matchingPromoCodes.get(0).getToAmount()));
                // Today is formatted and parsed again in the same pattern, which drops the time of
                // day so that only calendar dates are compared.
                SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
                String todayDate = myFormat.format(Calendar.getInstance().getTime());
                Date today;
                try {

                    // The base amount from billDetails is used rather than totalAmount. The fee
                    // stays outside the range check and the discount, and applying a code again
                    // starts from the base instead of stacking discounts.
                    Double fareWithOutTax = Double.valueOf(billDetails.getAmount());
                    Date validFrom = myFormat.parse(startDate);
                    Date validTill = myFormat.parse(endDate);
                    today = myFormat.parse(todayDate);
                    // Both ends are inclusive, so a code works on its validFrom day and on its
                    // validTill day.
                    if (!validFrom.after(today) && !validTill.before(today)) {
                        // The range is inclusive too: with from 100 and to 500, a base amount of
                        // exactly 100 or 500 qualifies.
                        if (fareWithOutTax >= minOrderValue && fareWithOutTax <= maxOrderValue) {

                            int discountType = matchingPromoCodes.get(0).getDiscountType();
                            double disCountAmount = Double.parseDouble(String.valueOf(matchingPromoCodes.get(0).getDiscount()));
                            promoCode = matchingPromoCodes.get(0).getCode();
                            concessionAmountLayout.setVisibility(View.VISIBLE);
                            // Discount type 0 is a percentage of the base amount; any other type
                            // subtracts a flat amount.
                            if (discountType == 0) {

                                // For example, base 200 with discount 10 gives 20 off, and with a
                                // fee of 4 the total is 200 + 4 - 20 = 184.
                                double amountTemp = (fareWithOutTax / 100) * disCountAmount;
                                totalAmount = fareWithOutTax + convenienceFee - amountTemp;

                                promoLayout.setVisibility(View.GONE);
                                promoAmountLayout.setVisibility(View.VISIBLE);
                                // From here on, amounts are shown converted by currencyValue and
                                // prefixed with the currency symbol.
                                discountTv.setText(currencySymbol + AppUtils.formatAmount(amountTemp * currencyValue));
                                fareTv.setText(currencySymbol + AppUtils.formatAmount(fareWithOutTax * currencyValue));
                                totalTv.setText(currencySymbol + AppUtils.formatAmount(totalAmount * currencyValue));

                            } else {

                                // A flat discount of 15 on base 200 with fee 4 gives a total of
                                // 189.
                                totalAmount = fareWithOutTax + convenienceFee - disCountAmount;
                                promoLayout.setVisibility(View.GONE);
                                promoAmountLayout.setVisibility(View.VISIBLE);
                                discountTv.setText(currencySymbol + AppUtils.formatAmount(disCountAmount * currencyValue));
                                fareTv.setText(currencySymbol + AppUtils.formatAmount(fareWithOutTax * currencyValue));
                                totalTv.setText(currencySymbol + AppUtils.formatAmount(totalAmount * currencyValue));
                            }

                        } else {

                            // The limits in the alert are converted and then cut to whole numbers
                            // toward zero. For example, 100 with a currency value of 0.012 shows
                            // as 1.
                            int minOrderValueincurrency;
                            minOrderValueincurrency = (int) (minOrderValue * currencyValue);
                            int maxOrderValueincurrency;
                            maxOrderValueincurrency = (int) (maxOrderValue * currencyValue);

                            showAlert("Promo Code is Valid only when \nTotal Amount is in between\n" + currencySymbol + " " + minOrderValueincurrency + " and " + currencySymbol + " " + maxOrderValueincurrency);
                        }
                    } else {
                        // Dates before validFrom also reach this branch, so a code that is not yet
                        // active is reported as expired too.
                        showAlert("Promocode Expired !");
                    }
                } catch (ParseException e) {
                    // An unparseable date only prints the stack trace; no alert appears and the
                    // totals stay as they were.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shared alert for promo and recharge messages; OK only closes it.
     */
    private void showAlert(String message) {
        DialogUtils.showDialog(RechargeBillsReviewActivity.this, message, "Alert!", "Ok", new DialogUtils.AlertListener() {
            @Override
            public void onOk() {
            }
        });
    }
    /**
     * Static so that it needs only a RecyclerView and a Context. It sets a vertical layout, no
     * item animations and no touch focus.
     */
    public static void setupOffersList(RecyclerView recyclerView, int serviceType, Context context) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusableInTouchMode(false);
        // When BannerUtils returns no offers, no adapter is set and the list stays empty.
        GetPromoCodesDTO[] totalOffers = BannerUtils.getOffers(serviceType);
        if (totalOffers.length != 0) {
            // Only the entries that pass BannerUtils.filterOffers reach the adapter.
            GetPromoCodesDTO[] offers = BannerUtils.filterOffers(totalOffers);
            OffersAdapter adapter = new OffersAdapter(offers, context, AppConstants.OFFER_LAYOUT_TYPE);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * The dialog is created once per activity as indeterminate and not cancelable. Its message is
     * set only at creation, so later calls just show the same dialog again.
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
     * Only primary and secondary user types open the gateway, each passed as its own gateway type;
     * for any other type nothing happens.
     */
    public void openPaymentGateway(String transactionType, String transactionReferenceNumber) {

        if (AppUtils.getUserType(loginUtils).equals(AppConstants.USER_TYPE_PRIMARY) || AppUtils.getUserType(loginUtils).equals(AppConstants.USER_TYPE_SECONDARY)) {
            Intent intent = new Intent(RechargeBillsReviewActivity.this, Payment_Gateway_Main.class);
            if (AppUtils.getUserType(loginUtils).equals(AppConstants.USER_TYPE_PRIMARY))
                intent.putExtra(AppConstants.EXTRA_GATEWAY_TYPE, AppConstants.USER_TYPE_PRIMARY);
            else
                intent.putExtra(AppConstants.EXTRA_GATEWAY_TYPE, AppConstants.USER_TYPE_SECONDARY);
            // The total goes as the text form of the double, so 184.0 is sent as "184.0" even
            // though the recharge request rounded it.
            String totalAmountText = String.valueOf(totalAmount);
            intent.putExtra(AppConstants.EXTRA_OPERATOR_NAME, billDetails.getOperatorName());
            intent.putExtra(IntentKeys.KEY_SOURCE, AppConstants.PAYMENT_SOURCE_APP);
            intent.putExtra(IntentKeys.KEY_REFERENCE_NUMBER, transactionReferenceNumber);
            intent.putExtra(IntentKeys.KEY_TRANSACTION_TYPE, transactionType);
            intent.putExtra(IntentKeys.KEY_AMOUNT, totalAmountText);
            intent.putExtra(IntentKeys.KEY_EXTRA_DATA, "none");
            intent.putExtra(IntentKeys.KEY_CUSTOMER_EMAIL, loginUtils.getUserDetails(AppConstants.USER_EMAIL));
            // The customer number is passed as stored, without the whitespace stripping done for
            // the recharge request.
            intent.putExtra(IntentKeys.KEY_CUSTOMER_PHONE, billDetails.getCustomerNumber());
            startActivity(intent);
        }
    }
}
