/*
 * Has no layout: on creation it forwards all its Intent's extras to Travel_Ticket_Details and
 * finishes at once, so the user never sees it and Back from the ticket skips it.
 */
package com.evvotec.paymnet_gate_ways;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The agents' wallet path: the booking is paid from the agent's wallet, so this screen goes
 * straight on to Travel_Ticket_Details for the service (SERVICE_TYPE, the ticket type) and the
 * reference it was handed, with the rest of its extras, and closes.
 */
public class Travel_Booking_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent ticket = new Intent(this, Travel_Ticket_Details.class);
        ticket.putExtras(getIntent());
        startActivity(ticket);
        finish();
    }
}
