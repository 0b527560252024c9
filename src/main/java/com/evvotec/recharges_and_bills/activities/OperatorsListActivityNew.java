/*
 * Lists the recharge or bill operators that the server returns for the service type and request
 * type given in the launching intent, and sends a tapped operator onward. onCreate reads the
 * intent extras first, then initViews binds the views and calls fetchOperators. fetchOperators
 * requests the list, parses it with Gson and hands it to an OperatorsBillAdapter wired to
 * operatorClickListener. A tap goes through that listener to onRechargeOperatorSelected or
 * onBillOperatorSelected, chosen by serviceType. Those either return the choice to the caller or
 * start RechargesBillsMainActivity with the operator and the label for the number the user must
 * enter next.
 */
package com.evvotec.recharges_and_bills.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import app.network.ServerRequest;
import app.recharge.ui.OperatorsBillAdapter;

import com.ipayworld.R;
import com.evvotec.autoscroll.OperatorClickListener;
import com.evvotec.recharges_and_bills.pojo.Operators_Bill_DTO;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.BackActivity;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;

public class OperatorsListActivityNew extends BackActivity {
    private RecyclerView operatorsView;
    /**
     * Compared with SERVICE_RECHARGE both when choosing the URL and when routing a tap; any other
     * value is handled as a bill.
     */
    String serviceType;
    /**
     * Appended to the request URL and forwarded to the next screen; it is 0 when the intent
     * carries no request type.
     */
    int requestType;
    /**
     * Written by the response callback and read when the adapter is built; it is null when parsing
     * fails.
     */
    Operators_Bill_DTO operators[];
    private TextView progressBarText;
    private RelativeLayout progressBarLayout;
    /**
     * The adapter calls this with the tapped row's model, and serviceType is checked again at tap
     * time to pick the recharge or bill path.
     */
    public final OperatorClickListener operatorClickListener = new OperatorClickListener() {
        @Override
        public void onOperatorClick(View view, int position, Operators_Bill_DTO model) {
            if (serviceType.equals(AppConstants.SERVICE_RECHARGE))
                onRechargeOperatorSelected(model);
            else
                onBillOperatorSelected(model);
        }

    };

    /**
     * Without a network connection only a toast is shown and the list stays empty. The URL is the
     * chosen string resource with requestType appended as text, so requestType 2 adds "2" to the
     * end of the resource value.
     */
    private void fetchOperators(int requestType) {
        if ((AppUtils.isNetworkAvailable(getApplicationContext()))) {
            String url;
            if (serviceType.equals(AppConstants.SERVICE_RECHARGE))
                url = getResources().getString(R.string.get_recharge_operators_list);
            else
                url = getResources().getString(R.string.get_bills_operators);
            // The overlay stays visible until the callback runs, and the callback hides it first
            // whether or not a body arrived.
            progressBarLayout.setVisibility(View.VISIBLE);
                    ServerRequest request = new ServerRequest(url + requestType, OperatorsListActivityNew.this);
                    request.execute();
                    request.setListener(new ServerRequest.ResponseListener() {
                        @Override
                        public void onResult(String result) {
                            progressBarLayout.setVisibility(View.GONE);
                            // A null result only hides the progress overlay, which leaves the list
                            // blank.
                            if (result != null) {
                                ByteArrayInputStream is = new ByteArrayInputStream(result.getBytes());
                                final Gson mapper = new Gson();
                                InputStreamReader inputStreamReader = new InputStreamReader(is);
                                try {
                                    // The whole body must be a JSON array of operators; a parse
                                    // error is caught below and handled like an empty list.
                                    operators = mapper.fromJson(inputStreamReader, Operators_Bill_DTO[].class);
                                } catch (JsonParseException e) {
                                    // An error page or other text in place of the list shows no operators.
                                    operators = null;
                                }
                                // An empty array or a failed parse sets no adapter, so the screen
                                // stays blank and shows no error message.
                                if (operators != null && operators.length > 0) {
                                    final OperatorsBillAdapter operatorsbillAdapter = new OperatorsBillAdapter(operators);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(OperatorsListActivityNew.this, LinearLayoutManager.VERTICAL, false);
                                    operatorsView.setLayoutManager(layoutManager);
                                    operatorsbillAdapter.setListener(operatorClickListener);
                                    operatorsView.setAdapter(operatorsbillAdapter);
                                }
                            }
                        }
                    });
                } else {
            AppUtils.showToast(this,"No internet Connection");
        }


    }

    /**
     * The progress text is set before the fetch so the overlay shows it as soon as it appears.
     * Because the fetch starts here, serviceType and requestType must already be read from the
     * intent.
     */
    private void initViews() {
        operatorsView = (RecyclerView) findViewById(R.id.cities_view);
        progressBarLayout = (RelativeLayout) findViewById(R.id.progress_bar_layout);
        progressBarText = (TextView) findViewById(R.id.progress_bar_text);
        progressBarText.setText("Fetching Operators");
        fetchOperators(requestType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.operator_search);
        setupToolbar();
        TextView toolbartitle = (TextView) findViewById(R.id.toolbartitle);
        Intent intent = getIntent();
        toolbartitle.setText("Select Operator");

        serviceType = intent.getStringExtra(AppConstants.EXTRA_SERVICE_TYPE);
        // Extras are read before initViews because fetchOperators uses both values straight away.
        requestType = intent.getIntExtra(AppConstants.EXTRA_REQUEST_TYPE, 0); // Used for Recharge OperatorList
        initViews();
    }

    /**
     * In pick mode the operator name and id go back to the caller with result code 100 and the
     * screen closes; otherwise RechargesBillsMainActivity opens with the operator, the service
     * type, the request type and an input label.
     */
    private void onRechargeOperatorSelected(Operators_Bill_DTO model) {

        if (requestType == AppConstants.REQUEST_PICK_RESULT) {
            Intent intent = new Intent();
            intent.putExtra(AppConstants.EXTRA_OPERATOR_NAME, model.getOperatorName());
            intent.putExtra(AppConstants.EXTRA_OPERATOR_ID, model.getOperatorId());
            setResult(100, intent);
            finish();
        } else {
            Intent intent = new Intent(OperatorsListActivityNew.this, RechargesBillsMainActivity.class);
            intent.putExtra(AppConstants.EXTRA_OPERATOR_NAME, model.getOperatorName());
            intent.putExtra(AppConstants.EXTRA_OPERATOR_ID, model.getOperatorId());
            intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, serviceType);
            String label;
            // REQUEST_PREPAID gets the label "Mobile Number"; any other request type reaching this
            // branch gets "Registered Number".
            if (requestType == AppConstants.REQUEST_PREPAID || requestType == AppConstants.REQUEST_PICK_RESULT)
                label = "Mobile Number";
            else
                label = "Registered Number";
            intent.putExtra(AppConstants.EXTRA_INPUT_LABEL, label);
            intent.putExtra(AppConstants.EXTRA_REQUEST_TYPE, requestType);
            startActivity(intent);
        }

    }

    /**
     * Picks the label for the number field of the next screen from the operator id, then forwards
     * it with the operator, service type and request type.
     */
    public void onBillOperatorSelected(Operators_Bill_DTO model) {
        Intent intent = new Intent(OperatorsListActivityNew.this, RechargesBillsMainActivity.class);
        intent.putExtra(AppConstants.EXTRA_OPERATOR_NAME, model.getOperatorName());
        intent.putExtra(AppConstants.EXTRA_OPERATOR_ID, model.getOperatorId());
        String label;

        // Each id appears in one group only. An id that matches none of the groups falls through
        // to "Consumer Number".
        if (model.getOperatorId().equals("2") ||
                model.getOperatorId().equals("6") || model.getOperatorId().equals("7") ||
                model.getOperatorId().equals("3") || model.getOperatorId().equals("14")
                || model.getOperatorId().equals("15") || model.getOperatorId().equals("42"))
            label = "Service Number";
        else if (model.getOperatorId().equals("32") || model.getOperatorId().equals("33")
                || model.getOperatorId().equals("22") || model.getOperatorId().equals("5"))
            label = "K Number";
        else if (model.getOperatorId().equals("29"))
            label = "Bp Number";
        else if (model.getOperatorId().equals("30") || model.getOperatorId().equals("31")
                || model.getOperatorId().equals("28") || model.getOperatorId().equals("8"))
            label = "Consumer Id";
        else if (model.getOperatorId().equals("16"))
            label = "Account Number";
        else if (model.getOperatorId().equals("26") || model.getOperatorId().equals("20") ||
                model.getOperatorId().equals("17") || model.getOperatorId().equals("18") ||
                model.getOperatorId().equals("19") || model.getOperatorId().equals("1") ||
                model.getOperatorId().equals("25") || model.getOperatorId().equals("23")
                || model.getOperatorId().equals("9") || model.getOperatorId().equals("43") ||
                model.getOperatorId().equals("13") || model.getOperatorId().equals("44")
                || model.getOperatorId().equals("12") || model.getOperatorId().equals("27") ||
                model.getOperatorId().equals("21")) {
            label = "Customer Number";
        } else if (model.getOperatorId().equals("24"))
            label = "Business Partner Number";
        else if (model.getOperatorId().equals("34"))
            label = "Customer Account Number";
        else if (model.getOperatorId().equals("35"))
            label = "BP Number";
        else if (model.getOperatorId().equals("11"))
            label = "Consumer ID";
        else
            label = "Consumer Number";

        // This runs after the id chain, so for type "3" it overrides the label. For example, id
        // "10" is in no group above and gets "Consumer Number", but with type "3" it becomes "STD
        // Code".
        if (model.getType().equals("3")) {
            if (model.getOperatorId().equals("37"))
                label = "CA Number";
            else if (model.getOperatorId().equals("36") || model.getOperatorId().equals("38") ||
                    model.getOperatorId().equals("39") || model.getOperatorId().equals("40") ||
                    model.getOperatorId().equals("41")
                    || model.getOperatorId().equals("10"))
                label = "STD Code";
        }

        // RechargesBillsMainActivity receives the label together with the service type and request
        // type, so it can label its input and keep the flow.
        intent.putExtra(AppConstants.EXTRA_INPUT_LABEL, label);
        intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, serviceType);
        intent.putExtra(AppConstants.EXTRA_REQUEST_TYPE, requestType);
        startActivity(intent);

    }

}
