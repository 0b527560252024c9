/*
 * Shows the details of one booked cab passed in the launching intent and lets the user cancel it.
 * onCreate reads the booking before initViews, which binds the views and fills them through
 * populateDetails. The cancel button asks for confirmation, and a Yes calls cancelBooking with the
 * booking reference. cancelBooking sends the request and keeps a progress dialog up until a result
 * arrives, then shows the result's message and closes the screen once Ok is pressed.
 */
package com.evvotec.common.cancel_pacakge;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.network.ServerRequest;
import com.ipayworld.R;
import com.evvotec.cabs.international.pojo.AvailableCabsDTO;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.BackActivity;
import com.evvotec.utils.DialogUtils;

public class Cancel_Cab_Ticket extends BackActivity {
    private TextView vehicleName;
    private TextView tripRoute;
    private TextView pickupDropText;
    private TextView totalFareText;
    private TextView refNoText;
    private TextView pnrText;
    private TextView journeyDateText;
    private TextView daysText;
    private TextView carsText;

    private LinearLayout pickupDropLayout;

    TextView cancelButton;
    /**
     * Set in onCreate from the intent, then read by populateDetails and by the Yes handler of the
     * confirmation dialog.
     */
    AvailableCabsDTO cabDetails;

    private void confirmCancel(String msg) {
        DialogUtils.showConfirmDialog(this,
                msg,
                "Info",
                "Yes",
                "No",
                new DialogUtils.AlertActionListener() {
                    @Override
                    public void onPositive() {
                        // The booking reference, not the trip id, is the key that cancelBooking
                        // appends to the cancel address.
                        cancelBooking(cabDetails.getBookingRefNo());
                    }

                    @Override
                    public void onNegative() {

                    }
                }
        );
    }

    /**
     * Made on the first showProgress call and reused after that, so it keeps the message from that
     * first call.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dom_cab_cancellation);
        setupToolbar();
        ((TextView) findViewById(R.id.toolbartitle)).setText("Ticket Details");
        // The intent must carry extras holding an AvailableCabsDTO under "Car_Details", because
        // initViews reads it straight away through populateDetails.
        cabDetails = (AvailableCabsDTO) getIntent().getExtras().getSerializable("Car_Details");
        initViews();
    }

    private void initViews() {

        vehicleName = findViewById(R.id.tvcarName);

        // From to source
        tripRoute = findViewById(R.id.tv_from_to);
        pickupDropText = findViewById(R.id.pick_drop_tv);
        refNoText = findViewById(R.id.tvRefNo);
        pnrText = findViewById(R.id.tv_pnr);
        journeyDateText = findViewById(R.id.journey_date);
        daysText = findViewById(R.id.tvNoOfDays);
        carsText = findViewById(R.id.tvNoOfcars);
        totalFareText = findViewById(R.id.Total_fare);
        cancelButton = findViewById(R.id.Cancel_Ticket);
        pickupDropLayout = findViewById(R.id.pickup_drop_layout);
        // Hidden by default; populateDetails shows it only when the travel type is 3.
        pickupDropLayout.setVisibility(View.GONE);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmCancel("Do you wish to cancel this Cab?");
            }
        });

        populateDetails(cabDetails);

    }

    @SuppressLint("SetTextI18n")
    private void populateDetails(AvailableCabsDTO cabInfo) {
        vehicleName.setText(cabInfo.getVehicleName());
        daysText.setText(cabInfo.getDays());
        carsText.setText(cabInfo.getNoOfCars());
        refNoText.setText("Ref No. " + cabInfo.getBookingRefNo());
        // Only the part before the first hyphen is shown as the PNR, so trip id "ABC-123" shows
        // "ABC", and an id with no hyphen shows in full.
        String[] ID = cabInfo.getTripId().split("-");
        pnrText.setText(ID[0]);

        // Type 1 shows the source and destination, and every other type shows only the source.
        if (cabInfo.getTravelType() == 1) {
            tripRoute.setText(cabInfo.getSourceName() + " -> " + cabInfo.getDestinationName());
        } else {
            tripRoute.setText("" + cabInfo.getSourceName());
        }

        journeyDateText.setText(cabInfo.getJourneyDate() + " " + cabInfo.getPickUpTime());
        if (cabInfo.getTravelType() == 3) {
            pickupDropLayout.setVisibility(View.VISIBLE);
            pickupDropText.setText(cabInfo.getPickUpLocation() + " -> " + cabInfo.getDropLocation());
        }

        // Each amount arrives as a string and must parse as a number, or parseDouble throws. For
        // example, fare 1000 plus fee 50 minus promo 100 gives 950, and a currency value of 2 then
        // gives 1900 before rounding.
        double totalFare = Double.parseDouble(cabInfo.getTotalFare()) + Double.parseDouble(cabInfo.getConveniencefee()) - Double.parseDouble(cabInfo.getPromoCodeAmount());
        totalFare = totalFare * Double.valueOf(cabInfo.getCurrencyValue());
        totalFare = AppUtils.roundOff(totalFare);

        String currency = cabInfo.getCurrencyID();
        // Only USD and INR map to a symbol; any other currency shows its code.
        switch (cabInfo.getCurrencyID()) {
            case "USD":
                currency = "$ ";
                break;
            case "INR":
                currency = "\u20B9 ";
                break;
        }

        // Each symbol already ends in a space, so this prints two spaces after it, as in "$
        // 1900.0", while a plain code gets one.
        totalFareText.setText(currency + " " + totalFare);

    }

    public void cancelBooking(String bookId) {
        // With no network nothing is sent, and only a toast is shown.
        if (AppUtils.isNetworkAvailable(this)) {
            showProgress("Please Wait, Cancelling your Cab", Cancel_Cab_Ticket.this);
            ServerRequest sr = new ServerRequest(getResources().getString(R.string.cancel_cab) + bookId, this);
            sr.execute();
            sr.setListener(new ServerRequest.ResponseListener() {
                @Override
                public void onResult(String result) {
                    dismissProgress();
                    // A null result only dismisses the progress dialog and leaves the screen open
                    // with no message.
                    if (result != null) {
                        String str = AppUtils.getResponseMessage(result);
                        DialogUtils.showAlertDialog(Cancel_Cab_Ticket.this, str, "Alert!", "Ok", new DialogUtils.AlertListener() {
                            @Override
                            public void onOk() {
                                // The screen closes only after the user presses Ok on the message.
                                AppUtils.closeActivity(Cancel_Cab_Ticket.this);
                            }
                        });
                    }
                }
            });
        } else {
            AppUtils.showToast(this, "No internet Connection");
        }
    }

    //================= Progress ============================================================
    private void showProgress(String msg, Context context) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(msg);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            // dismiss() keeps the dialog instance, so showProgress can show it again, and leaves
            // no window behind when the screen closes.
            progressDialog.dismiss();
        }
    }

}
