/*
 * Runs the booking review screen for one selected cab: it shows the car and its fares, collects
 * the passenger's details, optionally applies a promo code, sends a block request to the server
 * and then passes the reference number and amount on to a wallet or payment-gateway screen.
 * onCreate reads the chosen cab, trip details and currency settings first. It then calls
 * bindViews, which also fills in the car details and fares, and setupUserDetails, which decides
 * whether the user is a user, an agent or a guest. Three loads then fill the country spinner, the
 * dialing-code spinner and the promo list; the two network loads finish later through listeners.
 * The totalFare, finalAmount, promoCode and promoAmount fields carry the fare state from
 * populateCarDetails through applyPromoCode to buildRequestJson and startPaymentActivity. All
 * amounts are kept in the base currency and multiplied by currencyValue only for display.
 */
package com.evvotec.cabs.domestic;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import app.network.ApiRequest;
import app.network.ServerRequest;

import com.ipayworld.R;
import com.evvotec.cabs.Cabs_Search_Main_Activity;
import com.evvotec.cabs.domestic.pojo.Country_Codes_DTO;
import com.evvotec.cabs.domestic.pojo.Selection_details_DTO;
import com.evvotec.cabs.international.pojo.AvailableCabsDTO;
import com.evvotec.common.pojo.Currency_Utils;
import com.evvotec.common.pojo.GetPromoCodesDTO;
import com.evvotec.hotels.pojo.CountriesListDTO;
import com.evvotec.loginpackage.pojo.Login_utils;
import com.evvotec.paymnet_gate_ways.Payment_Gateway_Main;
import com.evvotec.paymnet_gate_ways.Travel_Booking_Activity;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.BackActivity;
import com.evvotec.utils.DialogUtils;
import com.evvotec.utils.IntentKeys;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class Dom_Cab_Review_Activity extends BackActivity implements View.OnClickListener {

    private ProgressDialog progressDialog;
    private TextView carNameTv, similarTypeCarTv, carDescpTv, carFareTv, proceedToPayTv, baseFareTv, fareDetailsTv;
    private ImageView carImageView;
    EditText promoCodeEt, firstNameEt, lastNameEt, addressEt, postalCodeEt, cityEt, flightNumberEt, emailEt, phoneEt, stateEt, driverAgeEt;
    TextView haveACodeTv, promoApplyTv, discountTv, totalFareTv, convenienceFeeTv;
    LinearLayout promoLayout, promoAmountLayout, convenienceLayout, extrasLayout, promoCodeLayout, includesLayout;
    Spinner surnameSpinner, countrySpinner, countryCodeSpinner;
    CheckBox agreeCheckBox;
    private AvailableCabsDTO selectedCab;
    private Selection_details_DTO selectionDetails;
    /**
     * Amounts in the base currency as the cab data supplies them; currencyValue is the multiplier
     * used only when amounts are shown on screen.
     */
    double totalFare, baseFare, convenienceFee, currencyValue;
    /**
     * promoCode and promoAmount stay null until applyPromoCode accepts a code, so a booking
     * without a promo sends nulls for them; walletBalance is set only for agents.
     */
    String userId, userType, deviceId, promoCode, promoAmount, noOfCars, referenceNo, message, walletBalance, currencySymbol, currencyId;
    Currency_Utils currencyUtils;
    /**
     * Rebuilt from promoCodes on every apply attempt, holding only the entries whose code and
     * service type match the typed code.
     */
    ArrayList<GetPromoCodesDTO> validPromoCodes = new ArrayList<GetPromoCodesDTO>();
    /**
     * Null until fetchPromoCodes receives a parsable response; applyPromoCode treats null as no
     * codes, so every code is reported invalid.
     */
    GetPromoCodesDTO[] promoCodes;
    /**
     * Amount handed to the booking and payment screens as a string in the base currency; it holds
     * the undiscounted total until a promo is applied.
     */
    String finalAmount;
    Login_utils loginUtils;
    Country_Codes_DTO[] countryCodes;
    CountriesListDTO[] countries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cab_review_activity);
        loginUtils = new Login_utils(this);
        TextView toolbarTitle = findViewById(R.id.toolbartitle);
        setupToolbar();
        toolbarTitle.setText("Booking review");

        currencyUtils = new Currency_Utils(this);

        selectedCab = (AvailableCabsDTO) getIntent().getSerializableExtra("SelCab");
        selectionDetails = (Selection_details_DTO) getIntent().getSerializableExtra("selDetails");
        // This intent value is overwritten when populateCarDetails recomputes totalFare from the
        // cab's amount, car count and convenience fee.
        totalFare = getIntent().getDoubleExtra("Total_fare", 0);
        noOfCars = getIntent().getStringExtra("no_of_cars");
        currencyId = currencyUtils.getCurrencyValue("Currency");
        // Double.parseDouble throws if the stored currency value is missing or not numeric, so
        // this setting must be saved before the screen opens.
        currencyValue = Double.parseDouble(currencyUtils.getCurrencyValue("Currency_Value"));
        currencySymbol = currencyUtils.getCurrencyValue("Currency_Symbol");
        // Must run after the currency fields are read, because populateCarDetails (called at the
        // end of bindViews) formats every fare with currencySymbol and currencyValue. It must also
        // run before setupUserDetails, which writes into the email and phone fields and hides
        // layouts.
        bindViews();
        setupUserDetails();
        // The two network fetches return at once; their spinners and promo list are filled later
        // when the responses arrive.
        fetchCountryCodes();
        loadCountries();
        fetchPromoCodes();
    }

    /**
     * Looks up every view, hides the sections this screen does not use, registers this activity as
     * the click handler for the four clickable views, and finally fills in the car details once
     * the views exist.
     */
    public void bindViews() {
        carImageView = findViewById(R.id.CarImageV);
        carNameTv = findViewById(R.id.CarNameTV);
        similarTypeCarTv = findViewById(R.id.similarTypeCarTV);
        carDescpTv = findViewById(R.id.CarDescpTV);
        carFareTv = findViewById(R.id.CarFareTV);
        proceedToPayTv = findViewById(R.id.proceedTopay);
        promoLayout = findViewById(R.id.promo_layout);
        promoCodeLayout = findViewById(R.id.promo_code_layout);
        haveACodeTv = findViewById(R.id.have_a_code);
        promoCodeEt = findViewById(R.id.promocode_et);
        promoApplyTv = findViewById(R.id.promo_apply);
        promoAmountLayout = findViewById(R.id.promo_amount_layout);
        discountTv = findViewById(R.id.discount_tv);
        totalFareTv = findViewById(R.id.roomTotalTv);
        baseFareTv = findViewById(R.id.roomcharges);
        convenienceFeeTv = findViewById(R.id.conveniencefee);
        convenienceLayout = findViewById(R.id.conviinence_layout);
        agreeCheckBox = findViewById(R.id.checkboxAgree);
        countryCodeSpinner = findViewById(R.id.country_code_spinner);
        surnameSpinner = findViewById(R.id.surname);
        countrySpinner = findViewById(R.id.country);
        emailEt = findViewById(R.id.email);
        phoneEt = findViewById(R.id.phone);
        firstNameEt = findViewById(R.id.firstName);
        lastNameEt = findViewById(R.id.lastName);
        addressEt = findViewById(R.id.address);
        postalCodeEt = findViewById(R.id.postalcode);
        cityEt = findViewById(R.id.city);
        flightNumberEt = findViewById(R.id.flight_number);
        driverAgeEt = findViewById(R.id.driver_age);
        stateEt = findViewById(R.id.state_et);
        // Driver age and flight number are hidden here and are never validated or put into the
        // booking request.
        driverAgeEt.setVisibility(View.GONE);
        flightNumberEt.setVisibility(View.GONE);
        includesLayout = findViewById(R.id.includes_layout);
        extrasLayout = findViewById(R.id.extras_layout);
        fareDetailsTv = findViewById(R.id.faredeatilsTV);
        includesLayout.setVisibility(View.GONE);
        fareDetailsTv.setVisibility(View.VISIBLE);
        // The device's ANDROID_ID is kept and later sent as DeviceToken in buildRequestJson.
        deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        proceedToPayTv.setOnClickListener(this);
        haveACodeTv.setOnClickListener(this);
        promoApplyTv.setOnClickListener(this);
        fareDetailsTv.setOnClickListener(this);
        extrasLayout.setVisibility(View.GONE);
        populateCarDetails();

    }


// This to load and parse the country data

    public String readCountriesJson() {
        try {
            InputStream is = getAssets().open("countries.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses the asset into the countries array, which getCountryCode later searches, and shows
     * the distinct short names in the country spinner.
     */
    public void loadCountries() {
        String jsonString = readCountriesJson();
        if (jsonString != null) {
            InputStream inputStream = new ByteArrayInputStream(jsonString.getBytes());
            Gson jsonMapper = new Gson();
            countries = jsonMapper.fromJson(new InputStreamReader(inputStream), CountriesListDTO[].class);
            ArrayList<String> countriesList = new ArrayList<String>();
            for (int i = 0; i < countries.length; i++) {
                countriesList.add(countries[i].getEn_short_name());
            }
            // Passing the names through a HashSet drops duplicates but loses their order, which is
            // why the list is sorted afterwards; for example India, Albania, India becomes
            // Albania, India.
            Set<String> uniqueCountries = new HashSet<>();
            uniqueCountries.addAll(countriesList);
            countriesList.clear();
            countriesList.addAll(uniqueCountries);
            Collections.sort(countriesList);
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, countriesList);
            dataAdapter.setDropDownViewResource(R.layout.spinner_item);
            countrySpinner.setAdapter(dataAdapter);
            // findSpinnerPosition returns 0 when India is absent, so the first country in sorted
            // order would be selected.
            countrySpinner.setSelection(findSpinnerPosition(countrySpinner, "India"));
        }
    }

    /**
     * Fills in the car card, the salutation spinner and the fare breakdown, and sets totalFare and
     * finalAmount, which the promo and booking steps build on.
     */
    public void populateCarDetails() {

        // Glide shows the bundled drawable while the cab image loads and also when loading fails.
        DrawableTypeRequest request = Glide.with(this)
                .load(selectedCab.getImage());
        request.placeholder(R.drawable.camry);
        request.error(R.drawable.camry);
        request.into(carImageView);

        carNameTv.setText("" + selectedCab.getName());
        // Produces text such as "2 Cars,3 day(s)" from the intent's car count and the selected
        // number of days.
        similarTypeCarTv.setText(noOfCars + " Cars," + selectionDetails.getNo_of_days() + " day(s)");

        // Travel type "1" is labelled outstation, with trip type "1" as one-way and anything else
        // as round trip. Travel type "2" is labelled local, with trip type "4" as full day and
        // anything else as half day. Any other travel type is labelled a transfer, chosen by trip
        // type "6", "7" or anything else. Each label is followed by the pick-up time.
        switch (selectionDetails.getTravel_type()) {

            case "1":
                if (selectionDetails.getTrip_type().equals("1")) {
                    carDescpTv.setText("Outstation (One-Way) " + selectionDetails.getPick_up_time());
                } else {
                    carDescpTv.setText("Outstation (Round-Trip) " + selectionDetails.getPick_up_time());
                }

                break;

            case "2":
                if (selectionDetails.getTrip_type().equals("4")) {
                    carDescpTv.setText("Local (Full-Day) " + selectionDetails.getPick_up_time());
                } else {
                    carDescpTv.setText("Local (Half-Day) " + selectionDetails.getPick_up_time());
                }
                break;
            default:

                switch (selectionDetails.getTrip_type()) {

                    case "6":
                        carDescpTv.setText("Transfer (AirPort) " + selectionDetails.getPick_up_time());

                        break;

                    case "7":
                        carDescpTv.setText("Transfer (Railway-Station) " + selectionDetails.getPick_up_time());

                        break;

                    default:
                        carDescpTv.setText("Transfer (Hotel/City) " + selectionDetails.getPick_up_time());

                        break;

                }

                break;

        }

        // The special currency style is applied to the car fare view only when the stored symbol
        // equals this exact string, including its trailing space.
        if (currencySymbol.equals("\u062F.\u0625 "))
            AppUtils.applyCurrencyStyle(carFareTv);

        // The selected salutation is put in front of the first name in getPassengerName.
        List<String> surnameList = new ArrayList<>();
        surnameList.add("Mr.");
        surnameList.add("Ms.");
        surnameList.add("Mrs.");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, surnameList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        surnameSpinner.setAdapter(dataAdapter);

        // The per-car amount is multiplied by the car count, and the convenience fee is added
        // once, not per car. For example, TotalAmount "1500", two cars and a fee of "50" give
        // baseFare 3000 and totalFare 3050; with currencyValue 0.5 the screen shows 1500 and 1525.
        baseFare = Double.parseDouble(selectedCab.getTotalAmount()) * Double.parseDouble(noOfCars);
        convenienceFee = Double.parseDouble(selectedCab.getConvenienceFee());
        totalFare = baseFare + convenienceFee;
        carFareTv.setText(currencySymbol + AppUtils.formatAmount(baseFare * currencyValue));
        baseFareTv.setText(currencySymbol + AppUtils.formatAmount(baseFare * currencyValue));
        convenienceFeeTv.setText(currencySymbol + AppUtils.formatAmount(convenienceFee * currencyValue));
        totalFareTv.setText(currencySymbol + AppUtils.formatAmount(totalFare * currencyValue));

        // Starts as the undiscounted total, so a booking made without a promo sends the full
        // amount.
        finalAmount = String.valueOf(totalFare);

    }

    /**
     * Branches on the stored user type. Users and agents get their id, email and mobile filled in.
     * Agents also get their wallet balance, and their convenience and promo rows are hidden.
     * Anyone else is treated as a guest with a null userId. Hiding the convenience row changes
     * only the display; totalFare still includes the fee.
     */
    private void setupUserDetails() {

        if (loginUtils.getUserDetails(AppConstants.KEY_USER_TYPE).equals(AppConstants.USER_TYPE_USER)) {

            userType = AppConstants.USER_TYPE_USER;
            userId = loginUtils.getUserDetails(AppConstants.KEY_USER_ID);
            emailEt.setText(loginUtils.getUserDetails(AppConstants.KEY_EMAIL));
            phoneEt.setText(loginUtils.getUserDetails(AppConstants.KEY_MOBILE));

        } else if (loginUtils.getUserDetails(AppConstants.KEY_USER_TYPE).equals(AppConstants.USER_TYPE_AGENT)) {
            userType = AppConstants.USER_TYPE_AGENT;
            userId = loginUtils.getUserDetails(AppConstants.KEY_USER_ID);
            emailEt.setText(loginUtils.getUserDetails(AppConstants.KEY_EMAIL));
            phoneEt.setText(loginUtils.getUserDetails(AppConstants.KEY_MOBILE));
            walletBalance = loginUtils.getUserDetails(AppConstants.KEY_WALLET_BALANCE);
            convenienceLayout.setVisibility(View.GONE);
            promoLayout.setVisibility(View.GONE);
        } else {
            userType = AppConstants.USER_TYPE_SECONDARY;
            userId = null;
        }

    }

    /**
     * Requests the promo list and, when a parsable response arrives, replaces promoCodes. A null
     * or unparsable result leaves the previous value, which is null on a fresh screen.
     */
    private void fetchPromoCodes() {
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            ServerRequest serverRequest = new ServerRequest(getResources().getString(R.string.get_promocodes), this);
            serverRequest.execute();
            serverRequest.setListener(new ServerRequest.ResponseListener() {
                @Override
                public void onResult(String result) {
                    // The raw response is printed to standard output before parsing.
                    System.out.println("Offers---" + result);
                    if (result != null) {

                        InputStream stream = new ByteArrayInputStream(result.getBytes());
                        Gson jsonMapper = new Gson();
                        GetPromoCodesDTO[] promoCodesDTOS = jsonMapper.fromJson(new InputStreamReader(stream), GetPromoCodesDTO[].class);
                        if (promoCodesDTOS != null) {
                            promoCodes = promoCodesDTOS;
                        }

                    }
                }
            });
        } else {
            AppUtils.showToast(this, "No internet Connection");
        }
    }

    /**
     * Requests the dialing-code list. On a non-empty response it shows each entry's title in the
     * code spinner and preselects "India (+91)"; getDialingCode later maps the chosen title back
     * to its code.
     */
    private void fetchCountryCodes() {
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            ServerRequest serverRequest = new ServerRequest(getResources().getString(R.string.country_codes), this);
            serverRequest.execute();
            serverRequest.setListener(new ServerRequest.ResponseListener() {
                @Override
                public void onResult(String result) {

                    if (result != null) {

                        InputStream stream = new ByteArrayInputStream(result.getBytes());
                        Gson jsonMapper = new Gson();
                        countryCodes = jsonMapper.fromJson(new InputStreamReader(stream), Country_Codes_DTO[].class);
                        if (countryCodes != null && countryCodes.length > 0) {
                            ArrayList<String> countryList = new ArrayList<>();
                            for (int i = 0; i < countryCodes.length; i++) {
                                countryList.add(countryCodes[i].getTitle());
                            }
                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(Dom_Cab_Review_Activity.this, R.layout.spinner_item, countryList);
                            dataAdapter.setDropDownViewResource(R.layout.spinner_item);
                            countryCodeSpinner.setAdapter(dataAdapter);
                            countryCodeSpinner.setSelection(findSpinnerPosition(countryCodeSpinner, "India (+91)"));
                        }


                    }
                }
            });
        } else {
            AppUtils.showToast(this, "No internet Connection");
        }
    }


    /**
     * Dispatches the four registered views: reveal the promo input, apply a code, submit the
     * booking, or show the fare-details text.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.have_a_code:
                promoCodeLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.promo_apply:
                // applyPromoCode runs only when the promo field is non-empty.
                if (validatePromoCode()) {
                    applyPromoCode();
                }
                break;
            case R.id.proceedTopay:
                // The form is checked first and the terms checkbox second, so a missing field is
                // reported before the terms message.
                if (validateBookingForm()) {
                    if (!agreeCheckBox.isChecked()) {
                        AppUtils.showToast(this, "Please Agree Terms & Conditions");
                    } else {
                        submitBooking();
                    }
                }
                break;
            case R.id.faredeatilsTV:
                showAlert(getResources().getString(R.string.cab_fare_details), "Alert!");
                break;

        }
    }

    /**
     * Matches the typed text exactly and case-sensitively against the fetched codes, keeps only
     * those with service type 2, and uses the first match. It then checks the date window and the
     * amount range against totalFare. If both pass, it sets promoCode, promoAmount and finalAmount
     * and shows the discount and new total.
     */
    public void applyPromoCode() {

        validPromoCodes.clear();
        for (int i = 0; promoCodes != null && i < promoCodes.length; i++) {
            if (promoCodeEt.getText().toString().equals(promoCodes[i].getCode())) {
                if (promoCodes[i].getServiceType() == 2)
                    validPromoCodes.add(promoCodes[i]);
            }
        }

        if (validPromoCodes.size() == 0) {
            showAlert("Invalid PromoCode !", "Alert!");
        } else {
            String validFrom = validPromoCodes.get(0).getValidFrom();
            String validTill = validPromoCodes.get(0).getValidTill();
            double startRange = Double.parseDouble(validPromoCodes.get(0).getFromAmount());
            double endRange = Double.parseDouble(validPromoCodes.get(0).getToAmount());

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String currentTime = sdf.format(Calendar.getInstance().getTime());
            java.util.Date validFromDate, validTillDate, currentDate;
            try {
                validFromDate = sdf.parse(validFrom);
                validTillDate = sdf.parse(validTill);
                currentDate = sdf.parse(currentTime);

                // Dates are parsed as yyyy-MM-dd, so all three compare at midnight and the time of
                // day is ignored. A code is accepted when today is strictly between its from and
                // till days, when today is the till day and the from day is earlier, or when today
                // is the from day. For example, a code valid from yesterday until tomorrow passes
                // the first test, and a code whose from and till days are both today passes the
                // last.
                if ((validTillDate.after(currentDate) && validFromDate.before(currentDate)) || (currentDate.equals(validTillDate) && validFromDate.before(currentDate)) || currentDate.equals(validFromDate)) {

                    // Both bounds are inclusive and are compared with totalFare in the base
                    // currency, which includes the convenience fee.
                    if (totalFare >= startRange && totalFare <= endRange) {
                        int discountType = validPromoCodes.get(0).getDiscountType();
                        double discountAmount = Double.parseDouble(validPromoCodes.get(0).getDiscount());
                        promoCode = validPromoCodes.get(0).getCode();

                        // discount type 0 is a percentage, otherwise a flat amount
                        if (discountType == 0) {
                            // A percentage of totalFare: with totalFare 3050 and discount "10",
                            // discount is 305 and the total is 2745. Because the discount is
                            // always taken from totalFare and never from finalAmount, totalFare
                            // itself stays undiscounted.
                            double discount = (totalFare / 100) * discountAmount;
                            double total = totalFare - discount;
                            finalAmount = String.valueOf(total);
                            promoAmount = String.valueOf(discount);
                            promoLayout.setVisibility(View.GONE);
                            promoAmountLayout.setVisibility(View.VISIBLE);
                            discountTv.setText(currencySymbol + AppUtils.formatAmount(discount * currencyValue));
                            totalFareTv.setText(currencySymbol + AppUtils.formatAmount(total * currencyValue));
                        } else {
                            // A flat amount is subtracted as given: with totalFare 3050 and
                            // discount "200", the total is 2850.
                            double total = totalFare - discountAmount;
                            finalAmount = String.valueOf(total);
                            promoAmount = String.valueOf(discountAmount);
                            promoLayout.setVisibility(View.GONE);
                            promoAmountLayout.setVisibility(View.VISIBLE);
                            discountTv.setText(currencySymbol + AppUtils.formatAmount(discountAmount * currencyValue));

                            totalFareTv.setText(currencySymbol + AppUtils.formatAmount(total * currencyValue));
                        }
                    } else {
                        // The range is converted to the display currency and truncated to whole
                        // units for the message; for example, 999.9 with currencyValue 1 shows as
                        // 999.
                        int startValue = (int) (startRange * currencyValue);
                        int endValue = (int) (endRange * currencyValue);
                        showAlert("Promo Code is Valid only when \nTotal Amount is in between\n" + currencySymbol + " " + startValue + " and " + currencySymbol + " " + endValue + "", "Alert!");
                    }

                } else {
                    showAlert("Promocode Expired !", "Alert!");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Shows the progress dialog, posts the JSON from buildRequestJson to the block-cab endpoint
     * and handles the reply. A BookingStatus of "1" leads on to payment, and any other status
     * shows the server's Message.
     */
    private void submitBooking() {
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            showProgress("Please Wait...", this);
            String bookingStr = buildRequestJson();
            ApiRequest apiRequest = new ApiRequest(getResources().getString(R.string.block_cab), bookingStr, this);
            apiRequest.execute();
            apiRequest.setListener(new ApiRequest.ResponseListener() {
                @Override
                public void onResult(String result) {
                    hideProgress();

                    // getString throws JSONException when Message, BookingStatus or ReferenceNo is
                    // missing. The catch below only prints it, and the progress dialog has already
                    // been hidden.
                    try {
                        JSONObject object = new JSONObject(result);
                        message = object.getString("Message");
                        String bookingStatus = object.getString("BookingStatus");
                        referenceNo = object.getString("ReferenceNo");
                        if (bookingStatus.equals("1")) {

                            try {
                                JSONObject transferData = new JSONObject(result);
                                referenceNo = transferData.getString("ReferenceNo");
                                System.out.println("Reference no cab: " + referenceNo);
                                transferData.put(IntentKeys.REFERENCE_NO, referenceNo);
                                transferData.put(IntentKeys.SERVICE_TYPE, IntentKeys.SERVICE_CAB);
                                transferData.put(IntentKeys.AMOUNT, finalAmount);
                                transferData.put(IntentKeys.BOOKING_FLAG, IntentKeys.BOOKING_FLAG_VALUE);
                                transferData.put(IntentKeys.NAME, firstNameEt.getText().toString());
                                transferData.put(IntentKeys.EMAIL, emailEt.getText().toString());
                                transferData.put(IntentKeys.PHONE, phoneEt.getText().toString());
                                if (userType.equals(AppConstants.USER_TYPE_AGENT)) {
                                    transferData.put(IntentKeys.PAYMENT_MODE, IntentKeys.PAYMENT_MODE_WALLET);
                                } else if (userType.equals(AppConstants.USER_TYPE_USER)) {
                                    transferData.put(IntentKeys.PAYMENT_MODE, IntentKeys.PAYMENT_MODE_GATEWAY);
                                } else {
                                    transferData.put(IntentKeys.PAYMENT_MODE, IntentKeys.PAYMENT_MODE_GUEST);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Agents pay from their wallet through a custom dialog. Users and
                            // guests confirm first and then go to the payment gateway.
                            if (userType.equals(AppConstants.USER_TYPE_AGENT)) {

                                final Dialog dialog = new Dialog(Dom_Cab_Review_Activity.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.agent_dialog);


                                TextView pay = dialog.findViewById(R.id.pay);
                                TextView walletBal = dialog.findViewById(R.id.wallet_bal);
                                TextView amountToPayTv = dialog.findViewById(R.id.AmountToPay);
                                walletBal.setText(AppConstants.WALLET_BALANCE_PREFIX + walletBalance);
                                // The promo section is hidden for agents, so the total shown here
                                // matches the finalAmount the pay button sends unless a promo was
                                // applied some other way.
                                amountToPayTv.setText(currencySymbol + AppUtils.formatAmount(totalFare * currencyValue));

                                pay.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Opens the wallet booking screen with the reference
                                        // number from the block response.
                                        startPaymentActivity(firstNameEt.getText().toString(), emailEt.getText().toString(), phoneEt.getText().toString(), referenceNo, finalAmount, true);
                                    }
                                });

                                ImageView cancelDialog = dialog.findViewById(R.id.can_dialog);

                                cancelDialog.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });

                                dialog.show();
                                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            } else {
                                // Yes opens the gateway screen. No opens the cab search screen.
                                DialogUtils.showConfirmDialog(Dom_Cab_Review_Activity.this, "Click Yes to proceed!", "Payment Confirmation", "Yes", "No", new DialogUtils.AlertActionListener() {
                                    @Override
                                    public void onPositive() {
                                        startPaymentActivity(firstNameEt.getText().toString(), emailEt.getText().toString(), phoneEt.getText().toString(), referenceNo, finalAmount, false);

                                    }

                                    @Override
                                    public void onNegative() {

                                        Intent intent = new Intent(Dom_Cab_Review_Activity.this, Cabs_Search_Main_Activity.class);
                                        startActivity(intent);
                                    }
                                });
                            }

                        } else {
                            AppUtils.showMessage(Dom_Cab_Review_Activity.this, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            AppUtils.showToast(this, "No internet Connection");
        }

    }

    /**
     * Both branches pass the same extras (service type, name, email, phone, amount and reference
     * number). They differ only in the target screen and the payment mode, wallet or gateway. The
     * amount is the base-currency string taken from finalAmount.
     */
    public void startPaymentActivity(String name, String email, String phone, String referenceNo, String amount, boolean isWallet) {
        if (isWallet) {
            Intent intent = new Intent(this, Travel_Booking_Activity.class);
            intent.putExtra(IntentKeys.SERVICE_TYPE, IntentKeys.SERVICE_CAB);
            intent.putExtra(IntentKeys.NAME, name);
            intent.putExtra(IntentKeys.PAYMENT_MODE, IntentKeys.PAYMENT_MODE_WALLET);
            intent.putExtra(IntentKeys.EMAIL, email);
            intent.putExtra(IntentKeys.AMOUNT, amount);
            intent.putExtra(IntentKeys.REFERENCE_NO, referenceNo);
            intent.putExtra(IntentKeys.PHONE, phone);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, Payment_Gateway_Main.class);
            intent.putExtra(IntentKeys.SERVICE_TYPE, IntentKeys.SERVICE_CAB);
            intent.putExtra(IntentKeys.NAME, name);
            intent.putExtra(IntentKeys.PAYMENT_MODE, IntentKeys.PAYMENT_MODE_GATEWAY);
            intent.putExtra(IntentKeys.EMAIL, email);
            intent.putExtra(IntentKeys.AMOUNT, amount);
            intent.putExtra(IntentKeys.REFERENCE_NO, referenceNo);
            intent.putExtra(IntentKeys.PHONE, phone);
            startActivity(intent);
        }

    }


    /**
     * Checks the fields in a fixed order and stops at the first failure with a toast. Emptiness is
     * checked for email and phone before their format, so an empty field gets the "fill" message
     * rather than the "valid" one.
     */
    private boolean validateBookingForm() {


        if (!AppUtils.isFilled(firstNameEt)) {
            AppUtils.showToast(this, "Please fill First Name");
            return false;

        }
        if (!AppUtils.isFilled(lastNameEt)) {
            AppUtils.showToast(this, "Please fill Last Name");
            return false;

        }
        if (!AppUtils.isFilled(emailEt)) {
            AppUtils.showToast(this, "Please fill Email");
            return false;

        }
        if (!AppUtils.isFilled(phoneEt)) {
            AppUtils.showToast(this, "Please fill Mobile No.");
            return false;

        }
        if (!AppUtils.isValidEmail(emailEt.getText().toString())) {
            AppUtils.showToast(this, "Please Enter valid Email");
            return false;

        }
        if (!AppUtils.isValidMobile(phoneEt)) {
            AppUtils.showToast(this, "Please Enter valid Mobile No.");
            return false;

        }
        if (!AppUtils.isFilled(addressEt)) {
            AppUtils.showToast(this, "Please Enter Address");
            return false;

        }

        if (!AppUtils.isFilled(postalCodeEt)) {
            AppUtils.showToast(this, "Please Postal Code");
            return false;

        }
        if (!AppUtils.isFilled(cityEt)) {
            AppUtils.showToast(this, "Please Enter City");
            return false;

        }
        if (!AppUtils.isFilled(stateEt)) {
            AppUtils.showToast(this, "Please Enter State");
            return false;

        }


        return true;
    }

    /**
     * Joins the salutation and first name without a space and uses "~" before the last name; for
     * example, Mr., Sam and Lee give "Mr.Sam~Lee".
     */
    private String getPassengerName() {
        return surnameSpinner.getSelectedItem() +
                firstNameEt.getText().toString() +
                "~" +
                lastNameEt.getText().toString();
    }

    /**
     * Builds the block request as a JSON string from the selected cab, the trip selection, the
     * form fields, the user identity, the device details and the currency settings.
     */
    private String buildRequestJson() {
        JSONObject reqObject = new JSONObject();
        try {
            // This is the cab's per-car amount as received, not the computed baseFare; the car
            // count goes separately in NoOfCars.
            reqObject.put("TotalFare", selectedCab.getTotalAmount());
            reqObject.put("Conveniencefee", selectedCab.getConvenienceFee());
            reqObject.put("ConveniencefeeType", selectedCab.getConvenienceFeeType());
            reqObject.put("NoofPassengers", "null");
            reqObject.put("Name", getPassengerName());
            reqObject.put("MobileNo", phoneEt.getText().toString());
            reqObject.put("EmailId", emailEt.getText().toString());
            reqObject.put("City", cityEt.getText().toString());
            reqObject.put("Address", addressEt.getText().toString());
            reqObject.put("State", "Telanagana");
            reqObject.put("PostalCode", postalCodeEt.getText().toString());
            reqObject.put("PickUpAddress", addressEt.getText().toString());
            reqObject.put("Provider", selectedCab.getProvider());
            reqObject.put("Operator", selectedCab.getName());
            reqObject.put("CancellationPolicy", selectedCab.getCancellationPolicy());
            reqObject.put("VehicleName", selectedCab.getName());
            reqObject.put("ApproxRoundTripDistance", selectedCab.getApproxDistance());
            reqObject.put("MinimumChargedDistance", selectedCab.getMinimumChargedDistance());
            reqObject.put("PerKmRateCharge", selectedCab.getPerKm());
            reqObject.put("PerKmRateOneWayCharge", selectedCab.getPerKmRateOneWayCharge());
            reqObject.put("DriverCharges", selectedCab.getDriverCharges());
            reqObject.put("NightHalt", selectedCab.getNightHalt());
            reqObject.put("NoOfCars", noOfCars);
            reqObject.put("WaitingCharges", selectedCab.getWaitingCharges());
            reqObject.put("ExtraHourRate", selectedCab.getExtraHourRate());
            reqObject.put("SMSUsageCount", 0);
            reqObject.put("BasicRate", selectedCab.getBasicRate());
            reqObject.put("SourceId", selectionDetails.getFrom_city_id());
            reqObject.put("SourceName", selectionDetails.getFrom_city());
            reqObject.put("DestinationId", selectionDetails.getTo_city_id());
            reqObject.put("DestinationName", selectionDetails.getTo_city());
            reqObject.put("JourneyDate", selectionDetails.getPick_up_date());
            reqObject.put("TripType", selectionDetails.getTrip_type());
            reqObject.put("TravelType", selectionDetails.getTravel_type());
            reqObject.put("OperatorId", "null");
            reqObject.put("OperatorName", "null");
            reqObject.put("PickUpTime", selectionDetails.getPick_up_time());
            reqObject.put("Days", selectedCab.getDays());
            reqObject.put("SessionId", "YOUR_SESSION_ID");
            reqObject.put("User", userId);
            reqObject.put("UserType", userType);
            reqObject.put("DeviceModel", AppConstants.DEVICE_MODEL);
            reqObject.put("DeviceOS", AppConstants.DEVICE_OS);
            reqObject.put("DeviceOSVersion", AppConstants.DEVICE_OS_VERSION);
            reqObject.put("DeviceToken", deviceId);
            reqObject.put("ApplicationType", "2");
            reqObject.put("DeviceType", "2");
            reqObject.put("CurrencyID", currencyId);
            // Amounts in this request stay in the base currency; CurrencyID and CurrencyValue tell
            // the receiver which display currency was in use.
            reqObject.put("CurrencyValue", currencyValue);
            reqObject.put("CabType", 1);
            // Both promo fields are null unless applyPromoCode accepted a code.
            reqObject.put("PromoCodeAmount", promoAmount);
            reqObject.put("PromoCode", promoCode);
            // The chosen country name is mapped to its two-letter code through the countries array
            // loaded from the asset.
            reqObject.put("CountryCode", getCountryCode(countrySpinner.getSelectedItem() + ""));
            // The selected item is null while the dialing-code spinner has no adapter, for example
            // before its fetch has returned or when offline.
            reqObject.put("CountryDailingCode", countryCodeSpinner.getSelectedItem() == null ? null : getDialingCode(countryCodeSpinner.getSelectedItem().toString()));
            // JSONObject.put replaces an existing key, so the State sent is this typed value.
            reqObject.put("State", stateEt.getText().toString());
            reqObject.put("PickUpLocation", selectionDetails.getPickup_location());
            reqObject.put("DropLocation", selectionDetails.getDrop_location());
            reqObject.put("key", selectedCab.getKey());
        } catch (JSONException e) {
            // The exception is only printed, and the object built so far is still returned.
            e.printStackTrace();
        }
        return reqObject.toString();
    }


    /**
     * The dialog is created once and reused, so the message is set only on its first creation.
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
     * hide keeps the dialog instance, so showProgress can show it again.
     */
    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.hide();
        }
    }

    /**
     * Scans every item and returns the index of the last exact match, or 0 when nothing matches,
     * so the first item is selected by default.
     */
    private int findSpinnerPosition(Spinner spinner, String matchString) {
        int index = 0;
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(matchString)) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Returns the code of the last entry whose title equals the chosen title, or null when none
     * does.
     */
    private String getDialingCode(String title) {
        String code = null;
        for (int i = 0; i < countryCodes.length; i++) {
            if (title.equals(countryCodes[i].getTitle())) {
                code = countryCodes[i].getCode();
            }
        }
        return code;
    }

    /**
     * Rejects an empty promo field with a toast before any lookup is made.
     */
    private boolean validatePromoCode() {
        if (!AppUtils.isFilled(promoCodeEt)) {
            AppUtils.showToast(this, "Enter Promo code");
            return false;

        }
        return true;

    }

    /**
     * Shows a one-button alert; the OK listener does nothing further.
     */
    private void showAlert(String message, String title) {
        DialogUtils.showAlertDialog(this, message, title, "Ok", new DialogUtils.AlertListener() {
            @Override
            public void onOk() {

            }
        });
    }

    /**
     * Searches the countries loaded from the asset, matching each short name against the given
     * name, and returns the two-letter code of the last entry that matches, or null when none
     * does.
     */
    private String getCountryCode(String countryName) {
        String code = null;
        for (int i = 0; i < countries.length; i++) {
            if (countryName.matches(countries[i].getEn_short_name())) {
                code = countries[i].getAlpha_2_code();
            }
        }
        return code;
    }
}
