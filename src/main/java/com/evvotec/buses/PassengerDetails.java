/*
 * Reads the journey legs and the logged-in user, shows a summary and the total, and inflates one
 * traveller row per onward seat. On Proceed, readPassengers validates the rows and fills names,
 * ages and genders. blockSeats then sends them, and startPayment reads them, so validation must
 * pass before either one runs. amount is fixed in onCreate and goes only to the payment screen,
 * not to the block request. The reference numbers in the block reply are what tie the blocked
 * seats to the payment.
 */
package com.evvotec.buses;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.network.ApiRequest;

import com.google.gson.Gson;
import com.ipayworld.R;
import com.evvotec.buses.pojo.JourneyDetailsDTO;
import com.evvotec.buses.pojo.OnwardJourneyDetail_DTO;
import com.evvotec.buses.pojo.ReturnJourneyDetail_DTO;
import com.evvotec.loginpackage.pojo.Login_utils;
import com.evvotec.paymnet_gate_ways.Payment_Gateway_Main;
import com.evvotec.paymnet_gate_ways.Travel_Booking_Activity;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.BackActivity;
import com.evvotec.utils.IntentKeys;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Takes the travellers (one per onward seat) and the contact details of a bus booking, blocks the
 * seats of both legs with block_bus_ticket and hands the booking on to payment: the wallet
 * (Travel_Booking_Activity) for agents, the gateway (Payment_Gateway_Main) for everyone else.
 * The legs come from BoadingPointActivity as "OnwardJourneyDetailDTO" and, on a round trip,
 * "ReturnJourneyDetailDTO".
 */
public class PassengerDetails extends BackActivity {

    /**
     * Holds the route, the dates and the source and destination ids sent to block_bus_ticket.
     */
    JourneyDetailsDTO journeyDetails;
    OnwardJourneyDetail_DTO onwardJourney;
    /**
     * Null on a one-way trip. Every return-leg step checks it, and TripType is derived from it.
     */
    ReturnJourneyDetail_DTO returnJourney;
    LinearLayout passengersLayout;
    EditText emailEt, phoneEt;
    /**
     * userType chooses the contact prefill and the payment screen, and it is also sent to the
     * server. amount is the rounded total as text.
     */
    String userType, userId, amount;
    /**
     * Parallel lists in row order, so index i of each describes the same traveller. They are
     * rebuilt on every Proceed tap.
     */
    ArrayList<String> names = new ArrayList<>(), ages = new ArrayList<>(), genders = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passenger_details);
        setupToolbar();
        ((TextView) findViewById(R.id.toolbartitle)).setText("Passenger Details");

        journeyDetails = (JourneyDetailsDTO) getIntent().getSerializableExtra("JourneyDetails");
        onwardJourney = (OnwardJourneyDetail_DTO) getIntent().getSerializableExtra("OnwardJourneyDetailDTO");
        returnJourney = (ReturnJourneyDetail_DTO) getIntent().getSerializableExtra("ReturnJourneyDetailDTO");

        passengersLayout = (LinearLayout) findViewById(R.id.passengers_layout);
        emailEt = (EditText) findViewById(R.id.email);
        phoneEt = (EditText) findViewById(R.id.phone);

        Login_utils loginUtils = new Login_utils(this);
        userType = AppUtils.getUserType(loginUtils);
        userId = loginUtils.getUserDetails(AppConstants.USER_ID);
        // Secondary users start with empty contact fields; everyone else starts with their stored
        // email and mobile.
        if (!userType.equals(AppConstants.USER_TYPE_SECONDARY)) {
            emailEt.setText(loginUtils.getUserDetails(AppConstants.EMAIL));
            phoneEt.setText(loginUtils.getUserDetails(AppConstants.MOBILE));
        }

        // Seats arrive "~"-separated and are shown comma-separated: "4~5" becomes "4, 5".
        String summary = journeyDetails.getFROMNAME() + " > " + journeyDetails.getTONAME()
                + "\nOnward " + journeyDetails.getJourneyDate() + ", " + onwardJourney.getOnwardOperator()
                + ", seats " + onwardJourney.getOnwardSelectedSeats().replace("~", ", ")
                + ", boarding at " + onwardJourney.getOnwardBoadingName();
        // The total is the sum of both legs, each counted as its fares plus its convenience fee.
        double total = legAmount(onwardJourney.getOnwardFares(), onwardJourney.getOnwardTotalConvienceFee());
        if (returnJourney != null) {
            summary += "\nReturn " + journeyDetails.getPassengerRETURN_DATE() + ", " + returnJourney.getReturnOperator()
                    + ", seats " + returnJourney.getReturnSelectedSeats().replace("~", ", ")
                    + ", boarding at " + returnJourney.getReturnBoadingName();
            total += legAmount(returnJourney.getReturnFares(), returnJourney.getReturnTotalConvienceFee());
        }
        // Rounded once here; the same text is shown on screen and later passed to payment.
        amount = String.valueOf(AppUtils.roundAmount(total));
        ((TextView) findViewById(R.id.journey_summary)).setText(summary);
        ((TextView) findViewById(R.id.total_amount)).setText(AppConstants.CURRENCY_SYMBOL + amount);

        // Only the onward seats create rows, so the traveller count equals the onward seat count.
        // split always yields at least one piece, so there is at least one row.
        for (String seat : onwardJourney.getOnwardSelectedSeats().split("~")) {
            View row = getLayoutInflater().inflate(R.layout.passenger_item, passengersLayout, false);
            ((TextView) row.findViewById(R.id.seat_no)).setText(seat);
            ((Spinner) row.findViewById(R.id.passenger_gender)).setAdapter(new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item, new String[]{"Male", "Female"}));
            passengersLayout.addView(row);
        }

        findViewById(R.id.proceed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seats are blocked only after every row and both contact fields pass.
                if (readPassengers()) {
                    blockSeats();
                }
            }
        });
    }

    /** The "~"-separated seat fares of one leg plus its convenience fee. */
    private double legAmount(String fares, String convenienceFee) {
        // Starts from the fee and adds each fare: fares "500~600" with fee "30" give 1130. An
        // empty or non-numeric piece throws NumberFormatException.
        double total = Double.parseDouble(convenienceFee);
        for (String fare : fares.split("~")) {
            total += Double.parseDouble(fare);
        }
        return total;
    }

    private boolean readPassengers() {
        // Cleared first so that an earlier failed tap leaves no stale or duplicate entries.
        names.clear();
        ages.clear();
        genders.clear();
        for (int i = 0; i < passengersLayout.getChildCount(); i++) {
            View row = passengersLayout.getChildAt(i);
            EditText name = (EditText) row.findViewById(R.id.passenger_name);
            EditText age = (EditText) row.findViewById(R.id.passenger_age);
            // Stops at the first incomplete row, which can leave the lists holding only the
            // earlier rows; the next tap refills them.
            if (!AppUtils.hasText(name) || !AppUtils.hasText(age)) {
                AppUtils.showMessage(this, "Please enter the name and age of each traveller");
                return false;
            }
            names.add(name.getText().toString().trim());
            ages.add(age.getText().toString().trim());
            // The spinner's text, "Male" or "Female", is stored as shown.
            genders.add(((Spinner) row.findViewById(R.id.passenger_gender)).getSelectedItem().toString());
        }
        if (!AppUtils.isValidEmail(emailEt.getText().toString())) {
            AppUtils.showMessage(this, "Please enter a valid email");
            return false;
        }
        if (!AppUtils.isValidPhone(phoneEt)) {
            AppUtils.showMessage(this, "Please enter a valid mobile number");
            return false;
        }
        return true;
    }

    private void blockSeats() {
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showMessage(this, "No internet Connection");
            return;
        }
        JSONObject body = new JSONObject();
        try {
            Gson gson = new Gson();
            // "1" marks a one-way trip and "2" a round trip, decided only by whether a return leg
            // exists.
            body.put("TripType", returnJourney == null ? "1" : "2");
            body.put("SourceId", journeyDetails.getSOURCE_ID());
            body.put("DestinationId", journeyDetails.getDESTINATION_ID());
            body.put("JourneyDate", journeyDetails.getJourneyDate());
            // Each leg is turned into JSON by Gson and parsed back, so it nests as an object
            // rather than a quoted string. Its keys are the DTO's field names.
            body.put("OnwardJourney", new JSONObject(gson.toJson(onwardJourney)));
            if (returnJourney != null) {
                body.put("ReturnDate", journeyDetails.getPassengerRETURN_DATE());
                body.put("ReturnJourney", new JSONObject(gson.toJson(returnJourney)));
            }
            // Joined with "~" in row order, which is also the onward seat order: two rows give
            // "A~B".
            body.put("Names", TextUtils.join("~", names));
            body.put("Ages", TextUtils.join("~", ages));
            body.put("Genders", TextUtils.join("~", genders));
            body.put("MobileNo", phoneEt.getText().toString().trim());
            body.put("EmailId", emailEt.getText().toString().trim());
            body.put("UserType", userType);
            body.put("User", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiRequest request = new ApiRequest(getString(R.string.block_bus_ticket), body.toString(), this);
        request.setListener(new ApiRequest.ResponseListener() {
            @Override
            public void onResult(String result) {
                // Null comes from the Volley error path.
                if (result == null) {
                    AppUtils.showMessage(PassengerDetails.this, getString(R.string.no_data_received));
                } else if ("1".equals(AppUtils.getBookingStatus(result))) {
                    startPayment(AppUtils.getReferenceNumber(result), returnReference(result));
                } else {
                    AppUtils.showMessage(PassengerDetails.this, AppUtils.getMessage(result));
                }
            }
        });
        request.execute();
    }

    private String returnReference(String result) {
        try {
            // optString returns "" when the key is absent, so a one-way reply yields "". A reply
            // that is not a JSON object also yields "".
            return new JSONObject(result).optString("ReturnReferenceNo");
        } catch (JSONException e) {
            return "";
        }
    }

    private void startPayment(String reference, String returnReference) {
        // Agents pay from the wallet screen; all other user types go through the gateway.
        boolean agent = userType.equals(AppConstants.USER_TYPE_AGENT);
        Intent intent = new Intent(this, agent ? Travel_Booking_Activity.class : Payment_Gateway_Main.class);
        intent.putExtra(IntentKeys.SERVICE_TYPE, String.valueOf(IntentKeys.BUS));
        // The first traveller's name stands for the whole booking. A row always exists, because
        // the seat split never yields zero pieces.
        intent.putExtra(IntentKeys.NAME, names.get(0));
        intent.putExtra(IntentKeys.PAYMENT_MODE, agent ? IntentKeys.PAYMENT_MODE_WALLET : IntentKeys.PAYMENT_MODE_GATEWAY);
        intent.putExtra(IntentKeys.EMAIL, emailEt.getText().toString().trim());
        intent.putExtra(IntentKeys.AMOUNT, amount);
        intent.putExtra(IntentKeys.REFERENCE_NO, reference);
        intent.putExtra(IntentKeys.MOBILE, phoneEt.getText().toString().trim());
        // The return reference is added only on a round trip.
        if (returnJourney != null) {
            intent.putExtra(AppConstants.RETURN_REFERENCE_NO, returnReference);
        }
        startActivity(intent);
    }
}
