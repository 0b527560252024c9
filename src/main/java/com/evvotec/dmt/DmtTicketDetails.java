/*
 * Shows the transaction details for every reference that the launching screen passes in. onCreate
 * reads the reference list from the Intent, sets up an empty vertical list, and calls fetchTicket
 * once per reference, each starting its own background request. Every listener appends its parsed
 * reply to ticketResponses, a list shared by all the requests. The adapter is built only when that
 * list's size equals the number of references, so rows appear in arrival order rather than
 * reference order. Both the system back and the toolbar button go through AppUtils.navigateBack.
 */
package com.evvotec.dmt;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ServerRequest;

import com.google.gson.Gson;

import com.ipayworld.R;
import com.evvotec.dmt.adapter.DmtTicketAdapter;
import com.evvotec.dmt.pojo.DmtResponseData;
import com.evvotec.loginpackage.pojo.Login_utils;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.BackActivity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class DmtTicketDetails extends BackActivity {

    Login_utils loginUtils;
    RecyclerView ticketList;
    private RelativeLayout progressLayout;
    private TextView progressText;

    /**
     * Replaced in onCreate by the list from the Intent. Its size is the count that the listeners
     * wait for.
     */
    ArrayList<DmtResponseData> referenceNumbers = new ArrayList<>();
    /**
     * Filled by the response listeners. Reaching the same size as referenceNumbers is what makes
     * the list appear.
     */
    ArrayList<DmtResponseData> ticketResponses = new ArrayList<>();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppUtils.navigateBack(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.operator_search);
        loginUtils = new Login_utils(this);
        referenceNumbers = (ArrayList<DmtResponseData>) getIntent().getSerializableExtra(AppConstants.EXTRA_REFERENCE_NUMBERS);
        initViews();

        // Each reference gets its own request. For example, three references start three requests
        // and set the progress panel visible three times.
        for(int i=0; i<referenceNumbers.size(); i++){
            fetchTicket(referenceNumbers.get(i).getReferenceNumber());
        }
    }

    private void initViews() {
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbartitle);
        setupToolbar();
        ImageView backBtn = (ImageView) findViewById(R.id.backBtn);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.navigateBack(DmtTicketDetails.this);
            }
        });
        toolbarTitle.setText("Transaction Details");
        ticketList = (RecyclerView) findViewById(R.id.cities_view);
        progressLayout = findViewById(R.id.progress_bar_layout);
        progressText = findViewById(R.id.progress_bar_text);
        progressText.setText("Please wait...");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(DmtTicketDetails.this, RecyclerView.VERTICAL, false);
        // With no item animator, rows appear without any change animation.
        ticketList.setItemAnimator(null);
        ticketList.setLayoutManager(linearLayoutManager);
        ticketList.setFocusableInTouchMode(false);
    }

    public void fetchTicket(String referenceNumber) {
        // All the requests share one progress panel, and each reply hides it.
        showProgress();
        // For reference R1 the URL reads get_dmt_tickets followed by
        // referenceNo=R1&type=2&mobileno=…&EmailId=…&User=…; type is always 2. Uri.encode escapes
        // the user's details, so a '+' or '&' in them reaches the server as typed.
        String requestUrl = getResources().getString(R.string.get_dmt_tickets) +
                "referenceNo=" + referenceNumber  +
                "&type=2"  +
                "&mobileno=" + Uri.encode(loginUtils.getUserDetails(AppConstants.MOBILE_KEY)) +
                "&EmailId=" + Uri.encode(loginUtils.getUserDetails(AppConstants.EMAIL_KEY)) +
                "&User=" + Uri.encode(loginUtils.getUserDetails(AppConstants.USER_DETAILS_KEY));

        ServerRequest request = new ServerRequest(requestUrl, DmtTicketDetails.this);
        request.execute();
        request.setListener(new ServerRequest.ResponseListener() {
            @Override
            public void onResult(String response) {
                hideProgress();
                if (response != null) {
                    InputStream jsonStream = new ByteArrayInputStream(response.getBytes());
                    Gson mapper = new Gson();
                    DmtResponseData dmtResponseData = mapper.fromJson(new InputStreamReader(jsonStream), DmtResponseData.class);
                    // A body that Gson turns into null is still added and counted here.
                    ticketResponses.add(dmtResponseData);
                    // Show the list once every reference has been answered
                    if(ticketResponses.size() == referenceNumbers.size()){
                        // The adapter gets the shared list, which by now holds one reply per
                        // reference.
                        DmtTicketAdapter adapter = new DmtTicketAdapter(ticketResponses, DmtTicketDetails.this);
                        ticketList.setAdapter(adapter);
                    }
                }
            }
        });
    }

    private void hideProgress() {
        progressLayout.setVisibility(View.GONE);
    }

    private void showProgress() {
        progressLayout.setVisibility(View.VISIBLE);
    }
}
