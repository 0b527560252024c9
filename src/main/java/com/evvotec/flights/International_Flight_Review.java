/*
 * Runs the last step before payment for a chosen international round trip. showFlights draws both
 * legs and sets totalFare, and onCreate shows that total converted to the stored currency and adds
 * one name field per adult, child and infant. When Proceed is tapped and validate passes,
 * blockFlight sends the request built by buildBookingRequest. A status of 1 leads startPayment to
 * open the payment screen with the returned reference. totalFare stays unconverted throughout, so
 * the payment amount uses the base fare and only the label shows the converted one.
 */
package com.evvotec.flights;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.network.ApiRequest;

import com.evvotec.common.pojo.Currency_Utils;
import com.evvotec.flights.pojo.FlightSegmentDTO;
import com.evvotec.flights.pojo.Flight_Utils;
import com.evvotec.flights.pojo.InternationalFlightsDTO;
import com.evvotec.flights.pojo.SelectedFlightDetailsDTO;
import com.evvotec.loginpackage.pojo.Login_utils;
import com.evvotec.paymnet_gate_ways.Payment_Gateway_Main;
import com.evvotec.paymnet_gate_ways.Travel_Booking_Activity;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.BackActivity;
import com.evvotec.utils.IntentKeys;
import com.google.gson.Gson;
import com.ipayworld.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The review of an international round trip ("selDetails", "SelFlight" with the re-checked
 * fare): it shows the legs and the fare, takes a name per traveller and the contact, books the
 * flights (block_flight) and hands the reference on to payment: agents pay from the wallet
 * (Travel_Booking_Activity), everybody else through Payment_Gateway_Main.
 */
public class International_Flight_Review extends BackActivity {

    SelectedFlightDetailsDTO selectedDetails;
    LinearLayout flightsLayout, travellersLayout;
    EditText emailInput, mobileInput;
    ArrayList<EditText> nameInputs = new ArrayList<>();
    Login_utils loginUtils;
    String userType, userId;
    /** Unconverted total of the flights shown. */
    double totalFare;
    ProgressDialog progressDialog;
    Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_review);
        setupToolbar();
        ((TextView) findViewById(R.id.toolbartitle)).setText("Review");
        selectedDetails = (SelectedFlightDetailsDTO) getIntent().getSerializableExtra("selDetails");
        loginUtils = new Login_utils(this);
        userType = AppUtils.getUserType(loginUtils);
        // as on the results screens: only customers and agents send their id
        userId = userType.equals(AppConstants.USER_TYPE_SECONDARY) ? null : loginUtils.getUserDetails(AppConstants.USER_ID);
        flightsLayout = (LinearLayout) findViewById(R.id.flights_layout);
        travellersLayout = (LinearLayout) findViewById(R.id.travellers_layout);
        emailInput = (EditText) findViewById(R.id.email);
        mobileInput = (EditText) findViewById(R.id.mobile);

        // This must come before the total label below, which reads the totalFare that this call
        // sets.
        showFlights();
        // Currency_Value is parsed from text as a rate; a total of 5000 at rate 1.5 shows the
        // symbol followed by 7500, as formatted by AppUtils.formatAmount.
        Currency_Utils currencyUtils = new Currency_Utils(this);
        ((TextView) findViewById(R.id.total_fare)).setText("Total fare : " + currencyUtils.getCurrencyValue("Currency_Symbol")
                + AppUtils.formatAmount(totalFare * Double.parseDouble(currencyUtils.getCurrencyValue("Currency_Value"))));
        // Fields are created adults first, then children, then infants, so nameInputs and the
        // "~"-joined Names string follow that order; a count of 0 adds no field for that type.
        addNameInputs("Adult", selectedDetails.getadult_count());
        addNameInputs("Child", selectedDetails.getchild_count());
        addNameInputs("Infant", selectedDetails.getinfant_count());
        emailInput.setText(loginUtils.getUserDetails(AppConstants.EMAIL));
        mobileInput.setText(loginUtils.getUserDetails(AppConstants.MOBILE));

        findViewById(R.id.proceed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // blockFlight is only reached from here, after every field check in validate has
                // passed.
                if (validate()) {
                    blockFlight();
                }
            }
        });
    }

    /** Shows the legs of the chosen flight(s) and sets totalFare. */
    protected void showFlights() {
        // The flight is read from the intent again rather than kept in a field; putFlights does
        // the same, so both work from the "SelFlight" extra.
        InternationalFlightsDTO flight = (InternationalFlightsDTO) getIntent().getSerializableExtra("SelFlight");
        addLeg("Onward", flight.getIntOnward().getFlightSegments());
        addLeg("Return", flight.getIntReturn().getFlightSegments());
        // This is the unconverted base amount, used as the payment amount and converted only for
        // display.
        totalFare = Flight_Utils.getFare(flight.getFareDetails());
    }

    /** Puts the chosen flight(s) into the booking request. */
    protected void putFlights(JSONObject request) throws JSONException {
        InternationalFlightsDTO flight = (InternationalFlightsDTO) getIntent().getSerializableExtra("SelFlight");
        request.put("Provider", flight.getProvider());
        request.put("key", flight.getOriginDestinationoptionId().getKey());
        // Each Gson string is parsed back into a JSONArray or JSONObject, so the segments and fare
        // details nest in the request as JSON rather than appearing as quoted strings.
        request.put("OnwardFlightSegments", new JSONArray(gson.toJson(flight.getIntOnward().getFlightSegments())));
        request.put("ReturnFlightSegments", new JSONArray(gson.toJson(flight.getIntReturn().getFlightSegments())));
        request.put("FareDetails", new JSONObject(gson.toJson(flight.getFareDetails())));
    }

    protected void addLeg(String title, ArrayList<FlightSegmentDTO> segments) {
        TextView legView = new TextView(this);
        legView.setPadding(0, 8, 0, 8);
        // The heading uses the first segment's departure date, so segments must hold at least one
        // entry; getLegText then describes the whole leg.
        legView.setText(title + " : " + Flight_Utils.getDate(segments.get(0).getDepartureDateTime()) + "\n"
                + Flight_Utils.getLegText(segments));
        flightsLayout.addView(legView);
    }

    private void addNameInputs(String paxType, int count) {
        for (int i = 1; i <= count; i++) {
            EditText nameInput = new EditText(this);
            // Hints are numbered from 1 within each type, for example "Adult 1 full name", "Adult
            // 2 full name", "Child 1 full name".
            nameInput.setHint(paxType + " " + i + " full name");
            nameInput.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
            travellersLayout.addView(nameInput);
            nameInputs.add(nameInput);
        }
    }

    private boolean validate() {
        // Checks run in the order names, email, mobile; the first failure shows its toast and
        // returns, so a tap produces at most one message.
        for (EditText nameInput : nameInputs) {
            if (!AppUtils.isNotEmpty(nameInput)) {
                AppUtils.showToast(this, "Enter the name of every traveller");
                return false;
            }
        }
        if (!AppUtils.isValidEmail(emailInput.getText().toString())) {
            AppUtils.showToast(this, "Enter a valid email");
            return false;
        }
        if (!AppUtils.isValidMobile(mobileInput)) {
            AppUtils.showToast(this, "Enter a valid mobile number");
            return false;
        }
        return true;
    }

    private String buildBookingRequest() {
        JSONObject request = new JSONObject();
        StringBuilder names = new StringBuilder();
        for (EditText nameInput : nameInputs) {
            // "~" separates the travellers, as the ticket reads them back
            names.append(names.length() == 0 ? "" : "~").append(nameInput.getText().toString().trim());
        }
        try {
            // If any put throws JSONException, the trace is printed and the request built up to
            // that point is still returned and sent.
            putFlights(request);
            request.put("Source", selectedDetails.getFrom_City_ID());
            request.put("SourceName", selectedDetails.getFrom_City_Full_Name());
            request.put("Destination", selectedDetails.getTo_City_ID());
            request.put("DestinationName", selectedDetails.getTo_City_Full_Name());
            request.put("JourneyDate", selectedDetails.getOnward_date());
            request.put("ReturnDate", selectedDetails.getReturn_date());
            request.put("TripType", selectedDetails.getTrip_Type());
            request.put("FlightType", selectedDetails.getFlight_Type());
            request.put("AdultPax", selectedDetails.getadult_count());
            request.put("ChildPax", selectedDetails.getchild_count());
            request.put("InfantPax", selectedDetails.getinfant_count());
            request.put("TravelClass", selectedDetails.getClass_type_value());
            request.put("Names", names.toString());
            request.put("EmailId", emailInput.getText().toString().trim());
            request.put("MobileNo", mobileInput.getText().toString().trim());
            // With org.json, putting a null value removes the key, so for a secondary user the
            // request carries no "User" field.
            request.put("User", userId);
            request.put("UserType", userType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request.toString();
    }

    private void blockFlight() {
        if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
            AppUtils.showToast(this, "No internet Connection");
            return;
        }
        // The dialog cannot be cancelled, so it covers Proceed and blocks further taps until
        // onResult dismisses it.
        progressDialog = ProgressDialog.show(this, null, "Please wait", true, false);
        ApiRequest request = new ApiRequest(getResources().getString(R.string.block_flight), buildBookingRequest(), this);
        request.execute();
        request.setListener(new ApiRequest.ResponseListener() {
            @Override
            public void onResult(String result) {
                progressDialog.dismiss();
                // A null result means no usable response; status 1 means the block succeeded and
                // carries the reference; any other status shows the server's message.
                if (result == null) {
                    AppUtils.showToast(International_Flight_Review.this, "Unable to proceed your request");
                } else if (AppUtils.getResultStatus(result) == 1) {
                    startPayment(AppUtils.getReferenceNumber(result));
                } else {
                    AppUtils.showMessage(International_Flight_Review.this, AppUtils.getResultMessage(result));
                }
            }
        });
    }

    private void startPayment(String referenceNo) {
        // Agents go to the wallet screen and everyone else to the gateway, and the payment mode
        // extra below matches that choice.
        boolean agent = userType.equals(AppConstants.USER_TYPE_AGENT);
        Intent intent = new Intent(this, agent ? Travel_Booking_Activity.class : Payment_Gateway_Main.class);
        intent.putExtra(IntentKeys.SERVICE_TYPE, String.valueOf(IntentKeys.FLIGHT));
        // The name passed on is the first traveller entered, who is an adult whenever adult_count
        // is above zero.
        intent.putExtra(IntentKeys.NAME, nameInputs.get(0).getText().toString().trim());
        intent.putExtra(IntentKeys.PAYMENT_MODE, agent ? IntentKeys.PAYMENT_MODE_WALLET : IntentKeys.PAYMENT_MODE_GATEWAY);
        intent.putExtra(IntentKeys.EMAIL, emailInput.getText().toString().trim());
        // The amount is the rounded unconverted totalFare, not the converted figure shown on the
        // total label.
        intent.putExtra(IntentKeys.AMOUNT, String.valueOf(AppUtils.roundAmount(totalFare)));
        intent.putExtra(IntentKeys.REFERENCE_NO, referenceNo);
        intent.putExtra(IntentKeys.MOBILE, mobileInput.getText().toString().trim());
        startActivity(intent);
    }
}
