/*
 * Shows the recharge plans for one operator and circle as swipeable tabs. onCreate reads both
 * values from the launching intent, binds the views and calls loadPlans. loadPlans shows a
 * progress layout and sends a request whose URL is a string resource followed by the operator and
 * circle query parameters. The reply arrives in the listener and is parsed with Gson into one
 * RechargePlansDTO. That either fills the ViewPager through RechargePlansPagerAdapter, with the
 * TabLayout taking its tabs from that pager, or shows the no-content message.
 */
package com.evvotec.recharges_and_bills.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import app.network.ServerRequest;
import app.recharge.ui.RechargePlansPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.ipayworld.R;
import com.evvotec.recharges_and_bills.pojo.RechargePlansDTO;
import com.evvotec.utils.BackActivity;
import com.evvotec.utils.AppConstants;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;

public class RechargePlansActivity extends BackActivity {
    String operator;
    String circle;
    TabLayout tabLayout;
    ViewPager viewPager;
    private RelativeLayout progressLayout;
    TextView noRecordView;
    LinearLayout noContentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharges_plans);
        progressLayout = (RelativeLayout) findViewById(R.id.progress_bar_layout);
        TextView progressText = (TextView) findViewById(R.id.progress_bar_text);
        noRecordView=(TextView)findViewById(R.id.no_recordFound);
        noContentLayout = (LinearLayout) findViewById(R.id.no_content_found_layout);
        progressText.setText("Fetching best plans for you \n Please wait");
        setupToolbar();
        TextView toolbartitle = (TextView) findViewById(R.id.toolbartitle);
        toolbartitle.setText("Select Plan");
        Intent intent = getIntent();
        // An absent extra comes back as null, and string concatenation then puts the text "null"
        // into the request URL for that parameter.
        operator = intent.getStringExtra(AppConstants.EXTRA_OPERATOR);
        circle = intent.getStringExtra(AppConstants.EXTRA_CIRCLE);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        loadPlans(operator, circle);
    }

    public void loadPlans(String operator, String circle) {
        progressLayout.setVisibility(View.VISIBLE);

        // For operator X and circle Y the URL is the get_recharge_plans resource followed by
        // Operator=X&Circle=Y, so the resource must end where a query parameter can begin.
        ServerRequest request = new ServerRequest(getResources().getString(R.string.get_recharge_plans) + "Operator=" + operator + "&Circle=" + circle, this);
        request.execute();
        request.setListener(new ServerRequest.ResponseListener() {
            @Override
            public void onResult(String result) {
                // Progress is hidden before the null check, so a null result clears the spinner
                // and leaves an empty screen without the no-content message.
                progressLayout.setVisibility(View.GONE);
                if (result != null) {
                    ByteArrayInputStream bais = new ByteArrayInputStream(result.getBytes());
                    Gson jsonParser = new Gson();
                    RechargePlansDTO rechargePlansDTO = jsonParser.fromJson(new InputStreamReader(bais), RechargePlansDTO.class);
                    // An empty reply, or a missing or empty record list, shows "Plans not
                    // available" instead of tabs.
                    if (rechargePlansDTO != null && rechargePlansDTO.getRecords() != null && rechargePlansDTO.getRecords().size() != 0) {

                        // The adapter receives the whole DTO, and the tabs come from the adapter
                        // once setupWithViewPager links it to the pager.
                        RechargePlansPagerAdapter pagerAdapter = new RechargePlansPagerAdapter(getSupportFragmentManager(), 0, rechargePlansDTO, getApplicationContext());


                        viewPager.setAdapter(pagerAdapter);
                        tabLayout.setupWithViewPager(viewPager);
                    } else {
                        noContentLayout.setVisibility(View.VISIBLE);
                        noRecordView.setText("Plans not available");
                    }
                }
            }
        });
    }

}
