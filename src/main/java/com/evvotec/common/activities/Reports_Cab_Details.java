/*
 * Shows a booked cab's details, looked up by the reference number passed in the starting Intent,
 * and offers to cancel it. onCreate stores the "referencenumber" extra, then initViews binds the
 * views and starts fetchTicketDetails. That method shows a progress dialog, sends a ServerRequest
 * and parses the reply leniently into AvailableCabsDTO. The parsed object is kept in cabDetails
 * and drawn by showTicketDetails. The cancel link opens a confirmation dialog, whose positive
 * button passes the same cabDetails to Cancel_Cab_Ticket.
 */
package com.evvotec.common.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.network.ServerRequest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.ipayworld.R;
import com.evvotec.cabs.international.pojo.AvailableCabsDTO;
import com.evvotec.common.cancel_pacakge.Cancel_Cab_Ticket;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.BackActivity;
import com.evvotec.utils.DialogUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public class Reports_Cab_Details extends BackActivity {
    TextView cancelTicketView;
    /**
     * Null until a server reply has been parsed; the cancel flow reads it from here.
     */
    AvailableCabsDTO cabDetails;
    private TextView carNameView;
    private TextView routeView;
    private TextView pickUpDropView;
    private TextView rateView;
    private TextView checkinDateView;
    private TextView noOfDaysView;
    private TextView noOfCarsView;
    private TextView refNoView;
    private TextView pnrView;
    private TextView passengersView;
    String referenceNumber;
    ProgressDialog progressDialog;

    private void showCancelDialog(String message) {
        DialogUtils.showAlertDialog(this, message,
                "Info", "Ok", "Cancel", new DialogUtils.AlertActionListener() {
                    @Override
                    public void onPositive() {
                        Intent intent = new Intent(Reports_Cab_Details.this, Cancel_Cab_Ticket.class);
                        // If the reply has not arrived or could not be parsed, cabDetails is still
                        // null when this extra is added.
                        intent.putExtra("Car_Details",cabDetails);
                        startActivity(intent);
                    }

                    @Override
                    public void onNegative() {

                    }
                }
        );
    }

    private void hideProgressDialog() {
        // hide() keeps the dialog object, so showProgressDialog can show the same instance again.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.hide();
    }

    private void initViews() {
        carNameView = findViewById(R.id.car_name);
        routeView = findViewById(R.id.from_to);
        pickUpDropView = findViewById(R.id.pick_up_drop_tv);
        refNoView = findViewById(R.id.tvRefNo);
        pnrView = findViewById(R.id.tv_pnr_id);
        checkinDateView = findViewById(R.id.tvCheckinDate);
        noOfDaysView = findViewById(R.id.tvNoOfDays);
        noOfCarsView = findViewById(R.id.tvNoOfcars);
        passengersView = findViewById(R.id.passengers);
        rateView = findViewById(R.id.rate);
        cancelTicketView = findViewById(R.id.Cancel_Ticket_Report);
        cancelTicketView.setVisibility(View.VISIBLE);
        cancelTicketView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCancelDialog("Do you wish to cancel this Cab?");
            }
        });
        // Starts the network fetch, so referenceNumber must be assigned before initViews runs, as
        // onCreate does.
        fetchTicketDetails(referenceNumber);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dom_cab_booking_details);
        setupToolbar();

        TextView titleView = (TextView) findViewById(R.id.toolbartitle);
        titleView.setText("Ticket Details");
        Bundle extras = getIntent().getExtras();
        referenceNumber = extras.getString("referencenumber");
        initViews();
    }

    public void fetchTicketDetails(String ref){
        showProgressDialog("Please Wait, fetching ticket details...", this);
        if (AppUtils.isInternetAvailable(this)) {
            // The lookup URL is the cab_ticket_details string resource, followed by the reference
            // number and "&type=2".
            String baseURL = getResources().getString(R.string.cab_ticket_details) + ref + "&type=2";
            ServerRequest request = new ServerRequest(baseURL, Reports_Cab_Details.this);
            request.execute();
            request.setListener(new ServerRequest.ResponseListener() {
                @Override
                public void onResult(String result) {
                    hideProgressDialog();
                    if (result != null) {
                        try {
                            ByteArrayInputStream inputStream = new ByteArrayInputStream(result.getBytes());
                            Gson mapper = new GsonBuilder().setLenient().create();
                            Reader reader = new InputStreamReader(inputStream);
                            cabDetails = mapper.fromJson(reader, AvailableCabsDTO.class);
                            if (cabDetails != null) {
                                // This call sits inside the try, so a malformed field that throws
                                // while the views are filled is only printed, and the screen stays
                                // partly filled.
                                showTicketDetails(cabDetails);
                            }
                        } catch (Exception e) {
                            System.out.println("Exception: " + e);
                        }
                    }
                }
            });
        } else {
            hideProgressDialog();
            AppUtils.showToast(Reports_Cab_Details.this, "No internet Connection");
        }
    }

    @SuppressLint("SetTextI18n")
    private void showTicketDetails(AvailableCabsDTO cabDetails) {
        carNameView.setText(cabDetails.getVehicleName());
        noOfDaysView.setText(cabDetails.getDays());
        noOfCarsView.setText(cabDetails.getNoOfCars());
        refNoView.setText(cabDetails.getBookingRefNo());
        // Only the part before the first "-" is shown as the PNR, so "ABC-123" displays "ABC".
        String[] tripIdParts = cabDetails.getTripId().split("-");
        pnrView.setText(tripIdParts[0]);
        // The name holds "~"-separated parts, and only the first two are shown, so "A~B~C"
        // displays "A B"; a name without "~" throws and is caught by the caller's try.
        String[] names = cabDetails.getName().split("~");
        passengersView.setText(names[0] + " " + names[1]);
        // Travel type 1 shows a source -> destination route, and every other type shows only the
        // source.
        if (cabDetails.getTravelType() == 1)
            routeView.setText(cabDetails.getSourceName() + " -> " + cabDetails.getDestinationName());
        else
            routeView.setText("" + cabDetails.getSourceName());
        checkinDateView.setText(cabDetails.getJourneyDate() + " " + cabDetails.getPickUpTime());
        // Only travel type 3 reveals the pickup -> drop line; for other types it keeps its layout
        // visibility.
        if (cabDetails.getTravelType() == 3) {
            pickUpDropView.setVisibility(View.VISIBLE);
            pickUpDropView.setText(cabDetails.getPickUpLocation() + " -> " + cabDetails.getDropLocation());
        }
        // Fare plus convenience fee minus promo discount, converted by the currency value and then
        // rounded; for example 1000 + 50 - 100 = 950, times 1.0 gives 950 before rounding.
        double roundamt = Double.parseDouble(cabDetails.getTotalFare()) + Double.parseDouble(cabDetails.getConveniencefee())
                - Double.parseDouble(cabDetails.getPromoCodeAmount());
        double amt = roundamt * Double.valueOf(cabDetails.getCurrencyValue());
        double fare = AppUtils.roundAmount(amt);
        String currency = cabDetails.getCurrencyID();
        // Only INR and USD map to a symbol; any other currency shows its code.
        switch (cabDetails.getCurrencyID()) {
            case "INR":
                currency = "\u20b9 ";
                break;
            case "USD":
                currency = "$ ";
                break;
        }
        // The symbols already end in a space and another is added here, so INR shows as the rupee
        // sign, two spaces and then the amount.
        rateView.setText(
                currency + " " + fare);
    }


    private void showProgressDialog(String message, Context context) {
        // The dialog is built only on the first call, so a later call shows the first message, not
        // its own.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(message);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

}
