/*
 * Shows the review step for one chosen rental car, collects the driver's details, optionally
 * applies a promo code, and sends a block-booking request before handing off to payment. onCreate
 * reads the chosen cab and the search selection from the launching Intent and reads the stored
 * currency settings. It then binds the views, which also fills the car and fare details, pre-fills
 * contact data by login type, loads countries from a local asset, and starts two asynchronous
 * fetches for dialing codes and promo codes. Fares are kept unconverted in totalFare and
 * discountedTotal and multiplied by currencyRate only for display. On proceed, the form is
 * validated, a large JSON is posted, and a BookingStatus of "1" leads to a wallet screen for
 * agents or a payment gateway for everyone else.
 */
package com.evvotec.cabs.international;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.network.ApiRequest;
import app.network.ServerRequest;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.ipayworld.R;
import com.evvotec.cabs.domestic.pojo.Country_Codes_DTO;
import com.evvotec.cabs.international.pojo.AdditionalPricedEquipsDTO;
import com.evvotec.cabs.international.pojo.AvailableCabsDTO;
import com.evvotec.cabs.international.pojo.SelectionCabDetailsDTO;
import com.evvotec.common.pojo.Currency_Utils;
import com.evvotec.common.pojo.GetPromoCodesDTO;
import com.evvotec.custom.FontLoader;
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
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Cab_Review_Activity extends BackActivity implements View.OnClickListener {

    private TextView pickupDateText, dropDateText;
    TextView totalText, discountText, haveCodeText, promoApplyText, convenienceFeeText;
    LinearLayout promoLayout, promoCodeLayout, promoAmountLayout, convenienceLayout, extrasLayout, equipmentLayout;
    private ImageView carImage;
    private TextView dropPlaceText, pickupPlaceText, lineView;
    private TextView carNameText, similarTypeText, descriptionText, fareText, payableAtDeskText, proceedButton, baseFareText;

    EditText promoCodeInput, firstNameInput, lastNameInput, emailInput, phoneInput, addressInput;
    EditText postalCodeInput, cityInput, flightNumberInput, driverAgeInput;
    Spinner countrySpinner, countryCodeSpinner, titleSpinner;

    /**
     * Holds the promo entries whose code matches the typed code. applyPromoCode clears and refills
     * it on every attempt, and only index 0 is ever used.
     */
    ArrayList<GetPromoCodesDTO> promoList = new ArrayList<GetPromoCodesDTO>();

    private AvailableCabsDTO availableCab;
    private SelectionCabDetailsDTO selectionDetails;

    /**
     * totalFare is baseFare plus convenienceFee. All three are unconverted amounts parsed from the
     * cab in populateCarDetails.
     */
    double totalFare, baseFare, convenienceFee;
    CheckBox agreeCheckBox;
    /**
     * Filled asynchronously by fetchPromoCodes and stays null until that response arrives. A code
     * applied before then finds no match and is reported as invalid.
     */
    GetPromoCodesDTO[] promoCodes;
    /**
     * Kept in the same order as the items of countryCodeSpinner, so the spinner's selected
     * position indexes straight into this array.
     */
    Country_Codes_DTO[] countryCodes;
    /**
     * Parsed from the countries asset. The country spinner holds a deduplicated and sorted copy of
     * the names, so its positions do not line up with this array and lookups go by name.
     */
    CountriesListDTO[] countries;
    /**
     * The amount handed to payment, kept as a string of the unconverted value. It starts as
     * totalFare and is replaced after a successful promo.
     */
    String discountedTotal;

    String currencySymbol, currencyId, promoCode, promoAmount, referenceNo, walletBalance, bookingMessage;
    String deviceToken, userId, userType;
    Currency_Utils currencyUtils;
    Login_utils loginUtils;
    /**
     * Tracks whether the extras section is open; onClick flips it on each tap of the extras row.
     */
    Boolean extrasExpanded = false;
    ImageView arrowImage;
    /**
     * Multiplier from the stored unconverted amounts to the display currency, parsed once in
     * onCreate.
     */
    double currencyRate;
    private ProgressDialog progressDialog;

    /**
     * Branches on the stored user type. Users and agents get their email and mobile pre-filled and
     * keep their user id; agents also keep their wallet balance for the payment dialog and have
     * the convenience and promo sections hidden. Any other type is marked secondary with a null
     * userId, which then goes into the booking JSON as "User". This method touches views, so it
     * must run after bindViews.
     */
    private void prefillUserDetails() {
        if (loginUtils.getUserDetails(AppConstants.USER_TYPE).equals(AppConstants.USER_TYPE_USER)) {
            userType = AppConstants.USER_TYPE_USER;
            userId = loginUtils.getUserDetails(AppConstants.USER_ID);
            emailInput.setText(loginUtils.getUserDetails(AppConstants.EMAIL));
            phoneInput.setText(loginUtils.getUserDetails(AppConstants.MOBILE));
        } else if (loginUtils.getUserDetails(AppConstants.USER_TYPE).equals(AppConstants.USER_TYPE_AGENT)) {
            userType = AppConstants.USER_TYPE_AGENT;
            userId = loginUtils.getUserDetails(AppConstants.USER_ID);
            emailInput.setText(loginUtils.getUserDetails(AppConstants.EMAIL));
            phoneInput.setText(loginUtils.getUserDetails(AppConstants.MOBILE));
            walletBalance = loginUtils.getUserDetails(AppConstants.WALLET_BALANCE);
            convenienceLayout.setVisibility(View.GONE);
            promoLayout.setVisibility(View.GONE);
        } else {
            userType = AppConstants.USER_TYPE_SECONDARY;
            userId = null;
        }
    }

    /**
     * Joins the title straight onto the first name with no space, then a "~" and the last name.
     * For example, "Mr.", "A" and "B" give "Mr.A~B".
     */
    private String buildPassengerName() {
        return titleSpinner.getSelectedItem() + firstNameInput.getText().toString() + "~" + lastNameInput.getText().toString();
    }

    /**
     * All values are null, and org.json's put with a null value removes the key. The result is
     * therefore an empty object, sent under IsPartnerAgentDetails.
     */
    private JSONObject buildPartnerAgentDetails() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("AgentId", null);
            jsonObject.put("ServiceId", null);
            jsonObject.put("ServiceName", null);
            jsonObject.put("Amount", null);
            jsonObject.put("UserCharges", null);
            jsonObject.put("ResCode", null);
            jsonObject.put("ResDesc", null);
            jsonObject.put("Requestid", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Serializes each terms sub-section with Gson, keeping null fields as JSON nulls, then
     * re-parses the text into a JSONObject so it fits the org.json tree. Any exception, including
     * one from missing terms, is caught and returns the object as far as it was built, possibly
     * without SubSections.
     */
    private JSONObject buildRentalConditions() {
        JSONObject mainJsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        GsonBuilder jsonBuilder = new GsonBuilder();
        jsonBuilder.serializeNulls();
        Gson jsonMapper = jsonBuilder.create();

        try {

            for (int i = 0; i < selectionDetails.getTerms_dto().getSubSections().size(); i++) {
                JSONObject jsonObject = new JSONObject(jsonMapper.toJson(selectionDetails.getTerms_dto().getSubSections().get(i)));
                jsonArray.put(jsonObject);
            }

            mainJsonObject.put("SubSections", jsonArray);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return mainJsonObject;
    }

    /**
     * Copies the Name and Description of each special offer. A JSONException drops only that one
     * entry, and the loop continues.
     */
    private JSONArray buildSpecialOffers() {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < availableCab.getAdditionalInfo().getSpecialOffers().size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Name", availableCab.getAdditionalInfo().getSpecialOffers().get(i).getName());
                jsonObject.put("Description", availableCab.getAdditionalInfo().getSpecialOffers().get(i).getDescription());
                jsonArray.put(jsonObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray;
    }

    /**
     * Copies the description and the two tax and inclusion flags of each vehicle charge. A failing
     * entry is skipped, not the whole array.
     */
    private JSONArray buildVehicleCharges() {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < availableCab.getAdditionalInfo().getVehicleCharges().size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Description", availableCab.getAdditionalInfo().getVehicleCharges().get(i).getDescription());
                jsonObject.put("TaxInclusive", availableCab.getAdditionalInfo().getVehicleCharges().get(i).getTaxInclusive());
                jsonObject.put("IncludedInRate", availableCab.getAdditionalInfo().getVehicleCharges().get(i).getIncludedInRate());
                jsonArray.put(jsonObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray;
    }

    /**
     * Flattens the vendor details into one object. VehRentLocInfos and CounterLocation are put as
     * whatever objects the DTO returns, with no conversion here.
     */
    private JSONObject buildVendorDetails() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Code", availableCab.getAdditionalInfo().getVendorDetails().getCode());
            jsonObject.put("CodeContext", availableCab.getAdditionalInfo().getVendorDetails().getCodeContext());
            jsonObject.put("CompanyShortName", availableCab.getAdditionalInfo().getVendorDetails().getCompanyShortName());
            jsonObject.put("Division", availableCab.getAdditionalInfo().getVendorDetails().getDivision());
            jsonObject.put("ImageUrl", availableCab.getAdditionalInfo().getVendorDetails().getImageUrl());
            jsonObject.put("Address", availableCab.getAdditionalInfo().getVendorDetails().getAddress());
            jsonObject.put("Telephone", availableCab.getAdditionalInfo().getVendorDetails().getTelephone());
            jsonObject.put("VehRentLocInfos", availableCab.getAdditionalInfo().getVendorDetails().getVehRentLocInfos());
            jsonObject.put("CounterLocation", availableCab.getAdditionalInfo().getVendorDetails().getCounterLocation());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Hides the dialog instead of dismissing it, so showProgress can show the same instance again.
     * The null and showing checks make this harmless when no request is in flight.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.hide();
        }
    }

    /**
     * Builds the block-cab request body from three sources: device info, the selected cab and
     * search selection, and the form fields. Many keys are sent as the literal string "null"
     * rather than a JSON null, and that is kept as is. TotalFare and the fee fields come from the
     * cab itself; a promo reaches the server only through PromoCode and PromoCodeAmount. A
     * JSONException stops filling and returns whatever keys were set before it.
     */
    private String buildBookingJson() {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("DeviceModel", AppConstants.DEVICE_MODEL);
            jsonObject.put("DeviceOS", AppConstants.DEVICE_OS);
            jsonObject.put("DeviceOSVersion", AppConstants.OS_VERSION);
            jsonObject.put("DeviceToken", deviceToken);
            jsonObject.put("ApplicationType", "2");
            jsonObject.put("DeviceType", "2");

            jsonObject.put("IsAgentPaymentGateway", false);
            jsonObject.put("PromoCodeAmount", promoAmount);
            jsonObject.put("IsOfflineBooking", false);
            jsonObject.put("EcommerceSegment", "null");
            jsonObject.put("TripId", "null");
            jsonObject.put("TotalFare", availableCab.getTotalAmount());
            jsonObject.put("TotalFareZAR", availableCab.getTotalAmountZAR());
            jsonObject.put("Conveniencefee", availableCab.getConvenienceFee());
            jsonObject.put("ConveniencefeeType", availableCab.getConvenienceFeeType());
            jsonObject.put("ConvenienceFeeTotal", 0);
            jsonObject.put("NoofPassengers", "null");

            jsonObject.put("BookingRefNo", "null");
            jsonObject.put("Name", buildPassengerName()); //Name
            jsonObject.put("MobileNo", phoneInput.getText().toString());
            jsonObject.put("EmailId", emailInput.getText().toString());
            jsonObject.put("City", cityInput.getText().toString());
            jsonObject.put("Address", addressInput.getText().toString());
            jsonObject.put("PostalCode", postalCodeInput.getText().toString());
            jsonObject.put("PickUpAddress", addressInput.getText().toString());
            jsonObject.put("Provider", availableCab.getProvider());
            jsonObject.put("Operator", availableCab.getName());
            jsonObject.put("PaymentId", "null");
            jsonObject.put("CancellationPolicy", availableCab.getCancellationPolicy());
            jsonObject.put("PromoCode", promoCode);
            jsonObject.put("VehicleName", availableCab.getName());
            jsonObject.put("ApproxRoundTripDistance", "0");
            jsonObject.put("MinimumChargedDistance", availableCab.getMinimumChargedDistance());
            jsonObject.put("PerKmRateCharge", "0");
            jsonObject.put("PerKmRateOneWayCharge", availableCab.getPerKmRateOneWayCharge());
            jsonObject.put("DriverCharges", availableCab.getDriverCharges());
            jsonObject.put("NightHalt", availableCab.getNightHalt());
            jsonObject.put("BookingStatus", 0);
            jsonObject.put("NoOfCars", "1");
            jsonObject.put("WaitingCharges", availableCab.getWaitingCharges());
            jsonObject.put("ExtraHourRate", availableCab.getExtraHourRate());
            jsonObject.put("SMSUsageCount", 0);
            jsonObject.put("BasicRate", availableCab.getBasicRate());
            jsonObject.put("PostMarkup", 0);
            jsonObject.put("EProductPrice", 0);
            jsonObject.put("IsWallet", false);
            jsonObject.put("CreatedById", 0);
            jsonObject.put("CurrencyID", currencyId);
            jsonObject.put("CurrencyValue", currencyRate);
            jsonObject.put("IsPartnerAgentDetails", buildPartnerAgentDetails());
            jsonObject.put("key", availableCab.getKey());
            // The country spinner shows names, so the name is mapped back to its two-letter code.
            // If no name matches, the null code means the key is left out.
            jsonObject.put("CountryCode", findCountryCode(countrySpinner.getSelectedItem() + ""));
            // A null selection means the dialing codes have not loaded yet, and "91" is sent
            // instead. Otherwise the selected position indexes countryCodes, which was built in
            // the same order as the spinner.
            jsonObject.put("CountryDailingCode", countryCodeSpinner.getSelectedItem() != null ? countryCodes[countryCodeSpinner.getSelectedItemPosition()].getCode() : "91");
            jsonObject.put("FlightNumber", flightNumberInput.getText().toString());
            jsonObject.put("DriverAge", driverAgeInput.getText().toString());
            jsonObject.put("SourceId", selectionDetails.getcheckInCityId());
            jsonObject.put("SourceName", selectionDetails.getCheckInCityName());
            jsonObject.put("DestinationId", selectionDetails.getcheckOutCityId());
            jsonObject.put("DestinationName", selectionDetails.getCheckoutCityName());
            jsonObject.put("JourneyDate", selectionDetails.getCheckIndate());
            jsonObject.put("TripType", 1);
            jsonObject.put("TravelType", 1);
            jsonObject.put("OperatorId", "null");
            jsonObject.put("OperatorName", "null");
            jsonObject.put("PickUpTime", selectionDetails.getCheckIntime());
            jsonObject.put("Days", availableCab.getDays());
            jsonObject.put("SessionId", "5nqajfv1upxbses3nmtjujwl");
            jsonObject.put("User", userId);
            jsonObject.put("UserType", userType);
            jsonObject.put("PickUpLocation", "null");
            jsonObject.put("DropLocation", "null");
            jsonObject.put("AffiliateId", "null");
            jsonObject.put("WebsiteUrl", "null");
            jsonObject.put("ToDate", "null");
            jsonObject.put("DropoffTime", "null");
            jsonObject.put("CabType", 2);
            jsonObject.put("ViaId", 0);
            jsonObject.put("ViaName", "null");
            jsonObject.put("State", "Telanagana");
            jsonObject.put("SubName", availableCab.getSubName());
            jsonObject.put("Currencyvalue", 0);
            jsonObject.put("SecondaryProvider", availableCab.getSecondaryProvider());
            jsonObject.put("RateQualifier", availableCab.getRateQualifier());
            // The nested cab details and rental conditions are built last by their own helpers.
            // Each helper catches its own errors, so a failure there still leaves this outer
            // object intact.
            jsonObject.put("AdditionalInfo", buildAdditionalInfo());
            jsonObject.put("RentalConditions", buildRentalConditions());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Sums charge times selected quantity over the first row of the equipment selection. Index i
     * is shared between the quantity row and the priced equipment list, so the two must stay
     * aligned. For example, charges 10 and 5 with quantities 2 and 0 give 20; with a currencyRate
     * of 3.5 the view shows the symbol followed by the formatted 70.
     */
    private void updatePayableAtDesk() {
        double sum = 0;
        for (int i = 0; i < selectionDetails.getEquipment_array().get(0).size(); i++) {
            int quantity = selectionDetails.getEquipment_array().get(0).get(i);
            double charges = availableCab.getAdditionalInfo().getAdditionalPricedEquips().get(i).getChargeAmount();
            sum = sum + (charges * quantity);

        }
        payableAtDeskText.setText(currencySymbol + AppUtils.formatAmount(sum * currencyRate));
    }

    /**
     * Checks fields in a fixed order and stops at the first failure with a single toast. Email and
     * mobile are checked for emptiness before their format, so an empty field gets the "fill"
     * message. Flight number is not required.
     */
    private boolean validateBookingForm() {
        if (!AppUtils.isNotEmpty(firstNameInput)) {
            AppUtils.showToast(this, "Please fill First Name");
            return false;
        } else if (!AppUtils.isNotEmpty(lastNameInput)) {
            AppUtils.showToast(this, "Please fill Last Name");
            return false;
        } else if (!AppUtils.isNotEmpty(emailInput)) {
            AppUtils.showToast(this, "Please fill Email");
            return false;
        } else if (!AppUtils.isNotEmpty(phoneInput)) {
            AppUtils.showToast(this, "Please fill Mobile No.");
            return false;
        } else if (!AppUtils.isValidEmail(emailInput.getText().toString())) {
            AppUtils.showToast(this, "Please Enter valid Email");
            return false;
        } else if (!AppUtils.isValidMobile(phoneInput)) {
            AppUtils.showToast(this, "Please Enter valid Mobile No.");
            return false;
        } else if (!AppUtils.isNotEmpty(addressInput)) {
            AppUtils.showToast(this, "Please Enter Address");
            return false;
        } else if (!AppUtils.isNotEmpty(postalCodeInput)) {
            AppUtils.showToast(this, "Please Postal Code");
            return false;
        } else if (!AppUtils.isNotEmpty(cityInput)) {
            AppUtils.showToast(this, "Please Enter City");
            return false;
        } else if (!AppUtils.isNotEmpty(driverAgeInput)) {
            AppUtils.showToast(this, "Please Enter Driver Age");
            return false;
        }
        return true;
    }

    private boolean validatePromoInput() {
        if (!AppUtils.isNotEmpty(promoCodeInput)) {
            AppUtils.showToast(this, "Enter Promo code");
            return false;
        }
        return true;
    }

    /**
     * The OK listener does nothing, so the dialog only informs and leaves screen state unchanged.
     */
    private void showAlert(String msg) {
        DialogUtils.showAlertDialog(this, msg, "Alert!", "Ok", new DialogUtils.AlertListener() {
            @Override
            public void onOk() {

            }
        });
    }

    /**
     * Needs a network connection; without one it only shows a toast. The progress dialog blocks
     * input until the response callback hides it. The request body is built at call time, so it
     * reflects the form and promo state at the moment proceed is pressed.
     */
    private void submitBlockCabBooking() {
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            showProgress("Please Wait...", this);

            String blockCabURL = getResources().getString(R.string.block_cab);
            final ApiRequest apiRequest = new ApiRequest(blockCabURL, buildBookingJson(), this);
            apiRequest.execute();

            apiRequest.setListener(new ApiRequest.ResponseListener() {
                @Override
                public void onResult(String result) {
                    dismissProgress();
                    try {
                        // getString throws if Message, BookingStatus or ReferenceNo is missing.
                        // The catch below then swallows it, so the progress dialog is gone but no
                        // message is shown.
                        JSONObject jsonObject = new JSONObject(result);
                        bookingMessage = jsonObject.getString("Message");
                        String bookingStatus = jsonObject.getString("BookingStatus");
                        referenceNo = jsonObject.getString("ReferenceNo");
                        // Only the exact string "1" counts as success; any other status shows the
                        // server's Message instead.
                        if (bookingStatus.equals("1")) {

                            // Agents confirm through a custom dialog showing their stored wallet
                            // balance and the converted totalFare. Because the promo section is
                            // hidden for agents, discountedTotal still equals totalFare when Pay
                            // sends it.
                            if (userType.equals(AppConstants.USER_TYPE_AGENT)) {
                                final Dialog dialog = new Dialog(Cab_Review_Activity.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.agent_dialog);
                                TextView pay = dialog.findViewById(R.id.pay);
                                TextView walletBalanceText = dialog.findViewById(R.id.wallet_bal);
                                TextView amountText = dialog.findViewById(R.id.AmountToPay);
                                walletBalanceText.setText(AppConstants.BALANCE_PREFIX + walletBalance);
                                amountText.setText(currencySymbol + AppUtils.formatAmount(totalFare * currencyRate));
                                ImageView cancel = dialog.findViewById(R.id.walletimg);
                                pay.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // Only the first name is passed as the customer name, and
                                        // referenceNo comes from the block response above.
                                        openPaymentScreen(firstNameInput.getText().toString(), emailInput.getText().toString(), phoneInput.getText().toString(), referenceNo, discountedTotal, true);

                                    }

                                });

                                ImageView cancelButton = dialog.findViewById(R.id.can_dialog);
                                cancelButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                                Window window = dialog.getWindow();
                                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

                            } else {
                                // Non-agents confirm through a yes/no dialog. Yes opens the
                                // payment gateway with discountedTotal, so an applied promo is
                                // reflected there.
                                DialogUtils.showConfirmDialog(Cab_Review_Activity.this, "Click Yes to proceed!", "Payment Confirmation ", "Yes", "No", new DialogUtils.AlertActionListener() {
                                    @Override
                                    public void onPositive() {
                                        openPaymentScreen(firstNameInput.getText().toString(), emailInput.getText().toString(), phoneInput.getText().toString(), referenceNo, discountedTotal, false);
                                    }

                                    @Override
                                    public void onNegative() {
                                        // Starts the search screen on top of this one without
                                        // finishing it, so back navigation can return here.
                                        Intent in = new Intent(Cab_Review_Activity.this, CabSearchActivity.class);
                                        startActivity(in);
                                    }
                                });
                            }
                        } else {
                            AppUtils.showMessage(Cab_Review_Activity.this, bookingMessage);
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
     * The listener keeps the last good list and replaces promoCodes only when the response parses
     * to a non-null array. A null result leaves the previous value, null on first load.
     */
    private void fetchPromoCodes() {
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            final String getPromoJson = getResources().getString(R.string.get_promocodes);
            final ServerRequest serverRequest = new ServerRequest(getPromoJson, this);
            serverRequest.execute();

            serverRequest.setListener(new ServerRequest.ResponseListener() {
                @Override
                public void onResult(String result) {
                    System.out.println("Offers---" + result);
                    GetPromoCodesDTO[] promoData;
                    if (result != null) {
                        InputStream is = new ByteArrayInputStream(result.getBytes());
                        Gson jsonMapper = new Gson();
                        promoData = jsonMapper.fromJson(new InputStreamReader(is), GetPromoCodesDTO[].class);
                        if (promoData != null) {
                            promoCodes = promoData;
                        }
                    }
                }
            });
        } else {
            AppUtils.showToast(this, "No internet Connection");
        }
    }

    /**
     * Builds the dialing-code spinner from the titles, in array order, so a selected position maps
     * back to countryCodes. It preselects the item equal to "India (+91)", or position 0 if no
     * item matches.
     */
    private void fetchCountryCodes() {
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            final String getCodeJson = getResources().getString(R.string.country_codes);
            final ServerRequest serverRequest = new ServerRequest(getCodeJson, this);
            serverRequest.execute();

            serverRequest.setListener(new ServerRequest.ResponseListener() {


                @Override
                public void onResult(String result) {

                    if (result != null) {
                        InputStream is = new ByteArrayInputStream(result.getBytes());
                        Gson jsonMapper = new Gson();
                        countryCodes = jsonMapper.fromJson(new InputStreamReader(is), Country_Codes_DTO[].class);
                        if (countryCodes != null && countryCodes.length > 0) {
                            List<String> spinnerArray = new ArrayList<String>();
                            for (int i = 0; i < countryCodes.length; i++) {
                                spinnerArray.add(countryCodes[i].getTitle());
                            }
                            ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(Cab_Review_Activity.this, R.layout.spinner_item, spinnerArray);
                            spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                            countryCodeSpinner.setAdapter(spinnerArrayAdapter);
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
     * Assembles the cab's nested detail object, with each sub-part built by its own helper. A
     * JSONException here stops adding the remaining keys.
     */
    private JSONObject buildAdditionalInfo() {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("AirConditionInd", availableCab.getAdditionalInfo().getAirConditionInd());
            jsonObject.put("TransmissionType", availableCab.getAdditionalInfo().getTransmissionType());
            jsonObject.put("FuelType", availableCab.getAdditionalInfo().getFuelType());
            jsonObject.put("DriveType", availableCab.getAdditionalInfo().getDriveType());
            jsonObject.put("PassengerQuantity", availableCab.getAdditionalInfo().getPassengerQuantity());
            jsonObject.put("PickUpDateTime", availableCab.getAdditionalInfo().getPickUpDateTime());
            jsonObject.put("ReturnDateTime", availableCab.getAdditionalInfo().getReturnDateTime());
            jsonObject.put("BaggageQuantity", availableCab.getAdditionalInfo().getBaggageQuantity());
            jsonObject.put("DoorCount", availableCab.getAdditionalInfo().getDoorCount());
            jsonObject.put("FuelPolicy", buildFuelPolicy());
            jsonObject.put("VehicleCharges", buildVehicleCharges());
            jsonObject.put("VendorDetails", buildVendorDetails());
            jsonObject.put("SpecialOffers", buildSpecialOffers());
            jsonObject.put("AdditionalPricedEquips", buildAdditionalPricedEquips());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Writes one entry per priced equipment, along with the quantity picked for it. That quantity
     * is read from row 0 of the equipment selection at the same index, so a shorter quantity row
     * throws IndexOutOfBoundsException.
     */
    private JSONArray buildAdditionalPricedEquips() {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < availableCab.getAdditionalInfo().getAdditionalPricedEquips().size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Title", availableCab.getAdditionalInfo().getAdditionalPricedEquips().get(i).getTitle());
                jsonObject.put("Description", availableCab.getAdditionalInfo().getAdditionalPricedEquips().get(i).getDescription());
                jsonObject.put("ChargeAmount", availableCab.getAdditionalInfo().getAdditionalPricedEquips().get(i).getChargeAmount());
                jsonObject.put("ChargeAmountZAR", availableCab.getAdditionalInfo().getAdditionalPricedEquips().get(i).getChargeAmountZAR());
                jsonObject.put("TaxInclusive", availableCab.getAdditionalInfo().getAdditionalPricedEquips().get(i).getTaxInclusive());
                jsonObject.put("IncludedInRate", availableCab.getAdditionalInfo().getAdditionalPricedEquips().get(i).getIncludedInRate());
                jsonObject.put("SelctedQuntity", selectionDetails.getEquipment_array().get(0).get(i));
                jsonArray.put(jsonObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray;
    }

    private JSONObject buildFuelPolicy() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Type", availableCab.getAdditionalInfo().getFuelPolicy().getType());
            jsonObject.put("Description", availableCab.getAdditionalInfo().getFuelPolicy().getDescription());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Proceed validates the form first and only then checks the terms box, so a form error is
     * shown before the agreement toast. have_a_code only reveals the promo input. Apply runs the
     * promo check only when the code field is non-empty. The extras row toggles the equipment list
     * and its divider, and swaps the arrow icon to match.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.proceedTopay:
                if (validateBookingForm()) {
                    if (!agreeCheckBox.isChecked()) {
                        AppUtils.showToast(this, "Please Agree Terms & Conditions");
                    } else
                        submitBlockCabBooking();
                }
                break;
            case R.id.have_a_code:
                promoCodeLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.promo_apply:
                if (validatePromoInput())
                    applyPromoCode();
                break;
            case R.id.extras_layout:
                if (!extrasExpanded) {
                    equipmentLayout.setVisibility(View.VISIBLE);
                    lineView.setVisibility(View.VISIBLE);
                    arrowImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_drop_down_black_18dp));
                    extrasExpanded = true;
                } else {
                    equipmentLayout.setVisibility(View.GONE);
                    lineView.setVisibility(View.GONE);
                    arrowImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_side_black_18dp));
                    extrasExpanded = false;

                }
                break;
        }

    }

    /**
     * The currency values must be read before bindViews, because bindViews calls
     * populateCarDetails, which formats amounts with currencySymbol and currencyRate.
     * prefillUserDetails comes after bindViews because it writes into the views. parseDouble
     * throws if the stored rate is missing or not numeric.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cab_review_activity);
        loginUtils = new Login_utils(this);
        TextView toolbartext = findViewById(R.id.toolbartitle);
        setupToolbar();
        toolbartext.setText("Cab Review");
        currencyUtils = new Currency_Utils(this);
        availableCab = (AvailableCabsDTO) getIntent().getSerializableExtra("SelCab");
        selectionDetails = (SelectionCabDetailsDTO) getIntent().getSerializableExtra("selDetails");
        currencyId = currencyUtils.getCurrencyValue("Currency");
        currencyRate = Double.parseDouble(currencyUtils.getCurrencyValue("Currency_Value"));
        currencySymbol = currencyUtils.getCurrencyValue("Currency_Symbol");
        bindViews();
        prefillUserDetails();
        // Dialing codes and promo codes arrive asynchronously, while the countries list is read
        // synchronously from assets between them.
        fetchCountryCodes();
        loadCountriesSpinner();
        fetchPromoCodes();

    }

    /**
     * Matching is an exact, case-sensitive comparison of the typed code, limited to entries whose
     * service type is 19. Only the first match is used. The fare range and the discount always
     * start from totalFare, so they ignore any earlier discount. A success hides the promo
     * section, so a code is applied at most once per screen.
     */
    public void applyPromoCode() {
        promoList.clear();
        for (int i = 0; promoCodes != null && i < promoCodes.length; i++) {
            if (promoCodeInput.getText().toString().equals(promoCodes[i].getCode()) && promoCodes[i].getServiceType() == 19)
                promoList.add(promoCodes[i]);
        }

        if (promoList.size() == 0) {
            showAlert("Invalid PromoCode !");
        } else {

            String fromDate = promoList.get(0).getValidFrom();
            String toDate = promoList.get(0).getValidTill();
            double fromAmount = (Double.parseDouble(promoList.get(0).getFromAmount()));
            double toAmount = (Double.parseDouble(promoList.get(0).getToAmount()));

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            // Today is formatted and parsed back so the time of day is dropped and the comparison
            // is by whole days in yyyy-MM-dd.
            String todayStr = formatter.format(Calendar.getInstance().getTime());

            Date validFrom;
            try {
                validFrom = formatter.parse(fromDate);
                Date validTill = formatter.parse(toDate);
                Date todayDate = formatter.parse(todayStr);

                // the code is usable from the day it starts to the day it ends, both included
                if (!validFrom.after(todayDate) && !validTill.before(todayDate)) {
                    // Both range ends are inclusive and use the unconverted totalFare. For
                    // example, a range of 100 to 500 accepts a total of exactly 100.
                    if ((totalFare >= fromAmount) && (totalFare <= toAmount)) {
                        int discountType = promoList.get(0).getDiscountType(); // 0 - percentage, otherwise a flat amount

                        double discount = Double.parseDouble(promoList.get(0).getDiscount());
                        promoCode = promoList.get(0).getCode();
                        double discountAmount, totalAmount;


                        // For a percentage, a total of 200 with a discount of 10 gives 20 off and
                        // 180 payable. For a flat discount of 25 on the same total, 175 is
                        // payable. Both views show the converted values.
                        if (discountType == 0) {
                            discountAmount = (totalFare / 100) * discount;  // discount as a percentage of the total fare
                            totalAmount = totalFare - discountAmount;   //total
                            discountedTotal = String.valueOf(totalAmount);

                            promoLayout.setVisibility(View.GONE);
                            promoAmountLayout.setVisibility(View.VISIBLE);
                            discountText.setText(currencySymbol + AppUtils.formatAmount(discountAmount * currencyRate));
                            totalText.setText(currencySymbol + AppUtils.formatAmount(totalAmount * currencyRate));


                        } else {
                            discountAmount = discount;
                            totalAmount = totalFare - discount;   //total
                            discountedTotal = String.valueOf(totalAmount);

                            promoLayout.setVisibility(View.GONE);
                            promoAmountLayout.setVisibility(View.VISIBLE);
                            discountText.setText(currencySymbol + AppUtils.formatAmount(discountAmount * currencyRate));
                            totalText.setText(currencySymbol + AppUtils.formatAmount(totalAmount * currencyRate));


                        }
                    } else {
                        // The limits are converted to the display currency and then truncated by
                        // the int cast. For example, 100 × 3.5 shows 350, and 99.9 × 1 shows 99.
                        final int fromInt = (int) (fromAmount * currencyRate);
                        final int toInt = (int) (toAmount * currencyRate);
                        showAlert("Promo Code is Valid only when \nTotal Amount is in between\n" + currencySymbol + " " + fromInt + " and " + currencySymbol + " " + toInt);
                    }
                } else {
                    showAlert("Promocode Expired !");
                }
            } catch (ParseException e) {
                // A date in the wrong format ends up here and is only logged, so the user gets no
                // alert.
                e.printStackTrace();
            }

        }
    }

    /**
     * Looks up every view, then takes ANDROID_ID as the device token for the booking request. It
     * wires the four click targets to onClick and finally fills the car details.
     * populateCarDetails runs last because it needs these views bound.
     */
    public void bindViews() {
        carImage = findViewById(R.id.CarImageV);

        carNameText = findViewById(R.id.CarNameTV);
        similarTypeText = findViewById(R.id.similarTypeCarTV);
        descriptionText = findViewById(R.id.CarDescpTV);
        fareText = findViewById(R.id.CarFareTV);
        proceedButton = findViewById(R.id.proceedTopay);
        pickupPlaceText = findViewById(R.id.pickup_place);
        dropPlaceText = findViewById(R.id.drop_place);

        pickupDateText = findViewById(R.id.pickup_date);
        dropDateText = findViewById(R.id.drop_date);

        promoLayout = findViewById(R.id.promo_layout);
        promoCodeLayout = findViewById(R.id.promo_code_layout);
        haveCodeText = findViewById(R.id.have_a_code);
        promoCodeInput = findViewById(R.id.promocode_et);
        promoApplyText = findViewById(R.id.promo_apply);

        promoAmountLayout = findViewById(R.id.promo_amount_layout);
        discountText = findViewById(R.id.discount_tv);
        totalText = findViewById(R.id.roomTotalTv);

        baseFareText = findViewById(R.id.roomcharges);
        convenienceFeeText = findViewById(R.id.conveniencefee);
        convenienceLayout = findViewById(R.id.conviinence_layout);

        agreeCheckBox = findViewById(R.id.checkboxAgree);

        countryCodeSpinner = findViewById(R.id.country_code_spinner);
        titleSpinner = findViewById(R.id.surname);
        countrySpinner = findViewById(R.id.country);

        emailInput = findViewById(R.id.email);
        phoneInput = findViewById(R.id.phone);
        firstNameInput = findViewById(R.id.firstName);
        lastNameInput = findViewById(R.id.lastName);
        addressInput = findViewById(R.id.address);
        postalCodeInput = findViewById(R.id.postalcode);
        cityInput = findViewById(R.id.city);
        flightNumberInput = findViewById(R.id.flight_number);
        driverAgeInput = findViewById(R.id.driver_age);

        payableAtDeskText = findViewById(R.id.payable_at_desk_tv);
        equipmentLayout = findViewById(R.id.equip_recycel_layout);
        extrasLayout = findViewById(R.id.extras_layout);
        arrowImage = findViewById(R.id.arrow);
        lineView = findViewById(R.id.line);


        deviceToken = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        proceedButton.setOnClickListener(this);
        haveCodeText.setOnClickListener(this);
        promoApplyText.setOnClickListener(this);
        extrasLayout.setOnClickListener(this);
        populateCarDetails();
    }

    /**
     * Reads the whole countries.json asset, using available() as its length, and decodes it as
     * UTF-8. Returns null on an IOException so the caller skips the country spinner.
     */
    public String loadCountriesJson() {
        String json = null;
        try {
            InputStream is = getAssets().open("countries.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }

    /**
     * Names go through a HashSet to drop duplicates and are then sorted, so the order is
     * alphabetical whatever the set's order was. The spinner preselects "India", or position 0 if
     * it is absent. Since these positions do not match the countries array, findCountryCode maps
     * the selection back by name.
     */
    public void loadCountriesSpinner() {
        String json = loadCountriesJson();
        if (json != null) {
            InputStream is = new ByteArrayInputStream(json.getBytes());
            Gson jsonMapper = new Gson();
            countries = jsonMapper.fromJson(new InputStreamReader(is), CountriesListDTO[].class);
            List<String> spinnerArray = new ArrayList<String>();
            List<String> spinnerArrayCopy = new ArrayList<String>();
            for (int i = 0; i < countries.length; i++) {
                spinnerArray.add(countries[i].getEn_short_name());
            }
            Collections.sort(spinnerArrayCopy);
            // remove duplicate names, then sort alphabetically
            Set<String> hs = new HashSet<>();
            hs.addAll(spinnerArray);
            spinnerArray.clear();
            spinnerArray.addAll(hs);
            Collections.sort(spinnerArray);
            ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(this, R.layout.spinner_item, spinnerArray);
            spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
            countrySpinner.setAdapter(spinnerArrayAdapter);
            countrySpinner.setSelection(findSpinnerPosition(countrySpinner, "India"));
        }
    }

    /**
     * Loads the car image with Glide, showing the same bundled drawable while loading and on
     * error. It fills the trip labels and sets up the title spinner. It then derives the fare
     * state: for a total of "1000" and a fee of "50" at a rate of 0.27, base shows 270, fee 13.5
     * and total 1050 × 0.27 = 283.5. discountedTotal is reset to the unconverted 1050.
     */
    public void populateCarDetails() {
        DrawableTypeRequest imageRequest = Glide.with(this).load(availableCab.getImage());
        imageRequest.placeholder(R.drawable.camry);
        imageRequest.error(R.drawable.camry);
        imageRequest.into(carImage);
        carNameText.setText(availableCab.getName() + "");
        similarTypeText.setText(availableCab.getSubName() + "");
        descriptionText.setText(availableCab.getSeatingCapacity() + " Seats " + " | " + availableCab.getAdditionalInfo().getDoorCount() + " Doors" + " | " + availableCab.getAdditionalInfo().getBaggageQuantity() + " Baggage");
        pickupPlaceText.setText(selectionDetails.getCheckInCityName() + "");
        dropPlaceText.setText(selectionDetails.getCheckoutCityName() + "");
        pickupDateText.setText(selectionDetails.getCheckIndate() + " " + selectionDetails.getCheckIntime());
        dropDateText.setText(selectionDetails.getCheckOutdate() + " " + selectionDetails.getCheckOuttime());

        final double cabFare = Double.parseDouble(availableCab.getTotalAmount());
        // When the stored symbol equals this fixed literal, the fare view is restyled before its
        // text is set.
        if (currencySymbol.equals("د.إ ")) {
            AppUtils.styleArabicCurrency(fareText);
        }
        // fareText shows only the cab's total, while totalText below also includes the convenience
        // fee.
        fareText.setText(currencySymbol + AppUtils.formatAmount(cabFare * currencyRate));
        List<String> spinnerArray = new ArrayList<String>();
        spinnerArray.add("Mr.");
        spinnerArray.add("Ms.");
        spinnerArray.add("Mrs.");
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, spinnerArray);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        titleSpinner.setAdapter(spinnerArrayAdapter);

        baseFare = Double.parseDouble(availableCab.getTotalAmount());
        convenienceFee = Double.parseDouble(availableCab.getConvenienceFee());
        totalFare = baseFare + convenienceFee;
        baseFareText.setText(currencySymbol + AppUtils.formatAmount(baseFare * currencyRate));
        convenienceFeeText.setText(currencySymbol + AppUtils.formatAmount(convenienceFee * currencyRate));
        totalText.setText(currencySymbol + AppUtils.formatAmount(totalFare * currencyRate));
        discountedTotal = String.valueOf(totalFare);
        updatePayableAtDesk();
        addEquipmentRows(availableCab.getAdditionalInfo().getAdditionalPricedEquips(), equipmentLayout);
    }


    /**
     * Adds one row per entry of the first quantity row, with the title on the left and the
     * converted charge × quantity beside it. Zero-quantity items still get a row showing zero. The
     * size check covers only the equipment list, while the loop runs over the quantity row, so
     * that list must be at least as long as the row.
     */
    private void addEquipmentRows(ArrayList<AdditionalPricedEquipsDTO> additionalPricedEquipsDTOs, LinearLayout parentLayout) {
        if (additionalPricedEquipsDTOs.size() > 0) {
            TextView[] textViews = new TextView[selectionDetails.getEquipment_array().get(0).size()];
            for (int i = 0; i < selectionDetails.getEquipment_array().get(0).size(); i++) {
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                TextView tvName = new TextView(this);
                TextView tvAmount = new TextView(this);


                String title = additionalPricedEquipsDTOs.get(i).getTitle();
                int quantity = selectionDetails.getEquipment_array().get(0).get(i);
                double amount = additionalPricedEquipsDTOs.get(i).getChargeAmount();

                tvName.setText(" " + title + " ");
                tvAmount.setText(currencySymbol + "" + AppUtils.formatAmount((amount * quantity) * currencyRate));

                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT, 8.388613E06F);
                tvAmount.setTextDirection(View.TEXT_DIRECTION_RTL);

                tvAmount.setLayoutParams(layoutParams);
                linearLayout.addView(tvName);
                linearLayout.addView(tvAmount);

                parentLayout.addView(linearLayout);
                textViews[i] = tvName;
                textViews[i] = tvAmount;

                styleTextView(tvName);
                styleTextView(tvAmount);
            }
        }

    }

    /**
     * Applies the default font, 5 px padding and 12 sp text. A new FontLoader is made on every
     * call.
     */
    private void styleTextView(TextView textView) {
        final FontLoader fontLoader = new FontLoader(this);
        final Typeface typeface = fontLoader.loadDefaultFont();
        textView.setTypeface(typeface);
        textView.setPadding(5, 5, 5, 5);
        textView.setTextSize(12);
    }

    /**
     * Both branches send the same extras and differ only in the target screen and payment type:
     * agents go to the wallet-based booking screen, everyone else to the gateway. The amount is
     * the unconverted string passed in.
     */
    public void openPaymentScreen(String customerName, String email, String mobile, String uniqueId, String amount, boolean isAgent) {
        if (isAgent) {
            Intent proceed = new Intent(this, Travel_Booking_Activity.class);
            proceed.putExtra(IntentKeys.SERVICE_TYPE, IntentKeys.SERVICE_CAB);
            proceed.putExtra(IntentKeys.CUSTOMER_NAME, customerName);
            proceed.putExtra(IntentKeys.PAYMENT_TYPE, IntentKeys.PAYMENT_TYPE_WALLET);
            proceed.putExtra(IntentKeys.EMAIL, email);
            proceed.putExtra(IntentKeys.AMOUNT, amount);
            proceed.putExtra(IntentKeys.REFERENCE_NO, uniqueId);
            proceed.putExtra(IntentKeys.MOBILE, mobile);
            startActivity(proceed);
        } else {
            Intent proceed = new Intent(this, Payment_Gateway_Main.class);
            proceed.putExtra(IntentKeys.SERVICE_TYPE, IntentKeys.SERVICE_CAB);
            proceed.putExtra(IntentKeys.CUSTOMER_NAME, customerName);
            proceed.putExtra(IntentKeys.PAYMENT_TYPE, IntentKeys.PAYMENT_TYPE_GATEWAY);
            proceed.putExtra(IntentKeys.EMAIL, email);
            proceed.putExtra(IntentKeys.AMOUNT, amount);
            proceed.putExtra(IntentKeys.REFERENCE_NO, uniqueId);
            proceed.putExtra(IntentKeys.MOBILE, mobile);
            startActivity(proceed);
        }
    }

    /**
     * Builds the dialog only once, so the message from the first call stays and later messages are
     * ignored. Being non-cancelable, it blocks back presses until dismissProgress hides it.
     */
    private void showProgress(String msg, Context context) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(msg);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    /**
     * Scans every item and keeps the last exact match. It returns 0 when nothing matches, so the
     * spinner falls back to its first item.
     */
    private int findSpinnerPosition(Spinner spinner, String myString) {
        int index = 0;
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(myString)) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Maps a display name to its two-letter code, keeping the last match. It returns null when the
     * name is not found, for example when the spinner has no selection and the caller passed the
     * text "null".
     */
    private String findCountryCode(String countryName) {
        String countryCode = null;

        for (int i = 0; i < countries.length; i++) {
            if (countryName.equals(countries[i].getEn_short_name())) {
                countryCode = countries[i].getAlpha_2_code();
            }
        }
        return countryCode;
    }
}
