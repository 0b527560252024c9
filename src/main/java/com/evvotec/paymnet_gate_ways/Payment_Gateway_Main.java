/*
 * Reads the reference, amount, name, e-mail and mobile from its starting Intent and shows them.
 * Each of the three buttons builds an order map from those values and starts the SDK payment in
 * its own mode under PAYMENT_REQUEST; the outcome comes back through onActivityResult. On success
 * the starting Intent's extras are copied into the ticket screen's Intent and this screen closes.
 * Otherwise the status text explains what happened and the user may pick a mode again.
 */
package com.evvotec.paymnet_gate_ways;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorlera.cashfreesdk.a_2;
import com.dorlera.cashfreesdk.j.c_2;
import com.ipayworld.R;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.BackActivity;
import com.evvotec.utils.IntentKeys;

import java.util.HashMap;
import java.util.Map;

/**
 * The payment of customers and guests. It shows the amount and the booking reference it was
 * handed, takes the payment through the payment SDK in the mode the user picks and shows the
 * outcome the SDK hands back. A paid booking goes on to Travel_Ticket_Details with the extras this
 * screen was started with (SERVICE_TYPE is its ticket type).
 */
public class Payment_Gateway_Main extends BackActivity {

    /**
     * The same code starts the payment and filters the results, so results for other request codes
     * are ignored.
     */
    static final int PAYMENT_REQUEST = 100;

    String referenceNo, amount, customerName, email, mobile;
    TextView paymentStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_gateway_main);
        setupToolbar();
        ((TextView) findViewById(R.id.toolbartitle)).setText("Payment");

        Intent intent = getIntent();
        referenceNo = intent.getStringExtra(IntentKeys.REFERENCE_NO);
        amount = intent.getStringExtra(IntentKeys.AMOUNT);
        customerName = intent.getStringExtra(IntentKeys.NAME);
        email = intent.getStringExtra(IntentKeys.EMAIL);
        mobile = intent.getStringExtra(IntentKeys.MOBILE);

        ((TextView) findViewById(R.id.payment_name)).setText(customerName == null ? "" : customerName);
        ((TextView) findViewById(R.id.payment_reference)).setText("Reference No : " + referenceNo);
        ((TextView) findViewById(R.id.payment_amount)).setText("Amount : \u20b9 " + amount);
        paymentStatus = (TextView) findViewById(R.id.payment_status);

        findViewById(R.id.pay_gpay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPayment(c_2.c_3.GPAY);
            }
        });
        findViewById(R.id.pay_phonepe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPayment(c_2.c_3.PHONE_PE);
            }
        });
        findViewById(R.id.pay_amazon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPayment(c_2.c_3.AMAZON);
            }
        });
    }

    private void startPayment(c_2.c_3 mode) {
        // The values go in as received, so an amount such as "1500.00" stays text; a missing extra
        // puts null under its key.
        Map<String, String> order = new HashMap<>();
        order.put("orderId", referenceNo);
        order.put("orderAmount", amount);
        order.put("customerName", customerName);
        order.put("customerEmail", email);
        order.put("customerPhone", mobile);
        // Set before the payment starts, so the text already reads "Payment in progress" when
        // control comes back.
        paymentStatus.setText("Payment in progress");
        a_2.c().startPayment(this, order, mode, PAYMENT_REQUEST);
    }

    /**
     * The SDK's outcome: txStatus SUCCESS goes on to the ticket; anything else (or no outcome, when
     * the payment screen was left) stays here and says why.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PAYMENT_REQUEST) {
            return;
        }
        // data is null when the payment screen closes without an outcome, so both extras are read
        // behind a null check.
        String status = data == null ? null : data.getStringExtra("txStatus");
        // Comparing from the literal's side lets a null status fall to the else branch along with
        // any other value, such as "FAILED".
        if ("SUCCESS".equals(status)) {
            Intent ticket = new Intent(this, Travel_Ticket_Details.class);
            // putExtras copies every extra of the starting Intent, so the ticket screen gets the
            // same keys this screen was given.
            ticket.putExtras(getIntent());
            startActivity(ticket);
            // Finishing removes this screen, so Back from the ticket does not return to a paid
            // order.
            finish();
        } else {
            String message = data == null ? null : data.getStringExtra("txMsg");
            // With no txMsg the line reads "Payment not completed: Payment cancelled".
            paymentStatus.setText("Payment not completed: " + (message == null ? "Payment cancelled" : message));
            AppUtils.showMessage(this, "Payment not completed");
        }
    }
}
