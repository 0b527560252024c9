/*
 * Takes a reference number and checks the input and the connection first. It then requests the cab
 * ticket details for that reference. When the reply parses into a booking that carries a
 * reference, it opens the cab cancellation screen with that booking. Every failure ends in a
 * message, and the screen stays open so the user can retry.
 */
package com.evvotec.common.cancel_pacakge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.network.ServerRequest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ipayworld.R;
import com.evvotec.cabs.international.pojo.AvailableCabsDTO;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.BackActivity;

/**
 * Finds a booking by its reference number and leads to its cancellation. Cab bookings are the ones
 * the app cancels (Cancel_Cab_Ticket, which takes the booking as "Car_Details").
 */
public class Cancel_Ticket_Activity extends BackActivity {

    /**
     * Read afresh on each lookup, so the user can correct the number and try again.
     */
    private EditText referenceInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_ticket);
        setupToolbar();
        ((TextView) findViewById(R.id.toolbartitle)).setText("Cancel Ticket");
        referenceInput = (EditText) findViewById(R.id.reference_number);
        findViewById(R.id.find_booking).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findBooking();
            }
        });
    }

    private void findBooking() {
        if (!AppUtils.isNotEmpty(referenceInput)) {
            AppUtils.showMessage(this, "Enter your booking reference number");
            return;
        }
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showMessage(this, "No internet Connection");
            return;
        }
        // The trimmed reference is appended to the cab ticket details URL, followed by the fixed
        // query type=2.
        String url = getResources().getString(R.string.cab_ticket_details) + referenceInput.getText().toString().trim() + "&type=2";
        ServerRequest request = new ServerRequest(url, this);
        request.execute();
        request.setListener(new ServerRequest.ResponseListener() {
            @Override
            public void onResult(String result) {
                // A lenient Gson tolerates slightly malformed JSON; a reply that is not JSON at
                // all still throws while parsing.
                Gson mapper = new GsonBuilder().setLenient().create();
                AvailableCabsDTO booking = result == null ? null : mapper.fromJson(result, AvailableCabsDTO.class);
                // A reply that parses but has no booking reference, such as an empty object,
                // counts as not found.
                if (booking == null || booking.getBookingRefNo() == null) {
                    AppUtils.showMessage(Cancel_Ticket_Activity.this, "No booking found for this reference number");
                    return;
                }
                Intent intent = new Intent(Cancel_Ticket_Activity.this, Cancel_Cab_Ticket.class);
                // The parsed booking itself becomes the extra, so AvailableCabsDTO must be a type
                // an Intent can carry.
                intent.putExtra("Car_Details", booking);
                startActivity(intent);
            }
        });
    }
}
