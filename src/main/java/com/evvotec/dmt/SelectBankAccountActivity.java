/*
 * Shows a searchable list for picking one item and returns the pick to the caller. The
 * REQUEST_TYPE extra chooses the source: DEPOSIT_TYPE shows the local list from
 * BannerUtils.getDepositTypes, and BANK_ACCOUNT_TYPE shows the search bar and fetches banks from
 * the server. Tapping a BanksListData row returns it under DATA with result code 600 and finishes.
 * Each change to the search text is passed to the adapter's filter.
 */
package com.evvotec.dmt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ServerRequest;

import com.google.gson.Gson;

import com.ipayworld.R;
import com.evvotec.deposits.pojo.BankAccountsDTO;
import com.evvotec.dmt.adapter.BankListAdapter;
import com.evvotec.dmt.listener.BankSelectListener;
import com.evvotec.dmt.pojo.BanksListData;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.BackActivity;
import com.evvotec.utils.BannerUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

public class SelectBankAccountActivity extends BackActivity {
    private RecyclerView banksRecyclerView;
    private TextView progressBarText;
    private RelativeLayout progressBarLayout;
    /**
     * Replaced on each populateBanks call. The search listener reads this field on every
     * keystroke, so it always filters the current adapter.
     */
    BankListAdapter banksAdapter;
    /**
     * Stays null when the extra is absent, and setupViews calls equals on it, so callers must
     * supply REQUEST_TYPE.
     */
    String requestType;
    SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.operator_search);
        if(getIntent().hasExtra(AppConstants.REQUEST_TYPE)){
            requestType = getIntent().getStringExtra(AppConstants.REQUEST_TYPE);
        }
        setupViews();
    }

    /**
     * Only the BanksListData overload returns a result; the BankAccountsDTO one does nothing on
     * this screen. The result code is 600 rather than RESULT_OK, so the caller must check for 600.
     */
    public BankSelectListener itemListener = new BankSelectListener() {
        @Override
        public void onItemClick(View v, int position, BankAccountsDTO dto) {

        }

        @Override
        public void onItemClick(View v, int position, BanksListData data) {
            Intent result = new Intent();
            result.putExtra(AppConstants.DATA,data);
            setResult(600, result);
            finish();
        }
    };

    private void setupViews() {
        TextView pageTitle = (TextView) findViewById(R.id.toolbartitle);
        setupToolbar();
        ImageView backBtn = (ImageView) findViewById(R.id.backBtn);
        searchView = (SearchView) findViewById(R.id.searchView);
        searchView.setQueryHint("Search Bank");
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        banksRecyclerView = (RecyclerView) findViewById(R.id.cities_view);
        progressBarLayout = (RelativeLayout) findViewById(R.id.progress_bar_layout);
        progressBarText = (TextView)findViewById(R.id.progress_bar_text);
        LinearLayout searchLayout = (LinearLayout) findViewById(R.id.searchLayout);
        // A request type matching neither constant leaves the list empty and keeps the toolbar
        // title from the layout.
        if(requestType.equals(AppConstants.DEPOSIT_TYPE)){
            populateBanks(BannerUtils.getDepositTypes());
            pageTitle.setText("Select Deposit Type");
        } else if(requestType.equals(AppConstants.BANK_ACCOUNT_TYPE)){
            searchLayout.setVisibility(View.VISIBLE);
            fetchBanks();
            pageTitle.setText("Select bank account");
            progressBarText.setText("Fetching Banks");
        }
    }

    /**
     * The ServerRequest is built from the endpoint alone, with no JSON body. The parsed array is
     * copied into an ArrayList because populateBanks and the adapter take that type.
     */
    private void fetchBanks() {
        showProgress();
        if(AppUtils.isNetworkAvailable(this)) {
            ServerRequest apiRequest = new ServerRequest(getResources().getString(R.string.get_banks_list), this);
            apiRequest.execute();
            apiRequest.setListener(new ServerRequest.ResponseListener() {
                @Override
                public void onResult(String data) {
                    hideProgress();
                    if (data != null) {
                        ByteArrayInputStream inputStream = new ByteArrayInputStream(data.getBytes());
                        Gson mapper = new Gson();
                        BanksListData[] banks = mapper.fromJson(new InputStreamReader(inputStream), BanksListData[].class);
                        ArrayList<BanksListData> list = new ArrayList<>(Arrays.asList(banks));
                        populateBanks(list);
                    }
                }
            });
        } else {
            hideProgress();
            AppUtils.showToast(this, "No internet Connection");
        }
    }

    private void showProgress() {
        progressBarLayout.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        progressBarLayout.setVisibility(View.GONE);
    }

    /**
     * Builds a fresh layout manager and adapter for the given list. setupSearch runs only after
     * banksAdapter is assigned, so a query can never reach a null adapter.
     */
    private void populateBanks(ArrayList<BanksListData> list) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        banksRecyclerView.setLayoutManager(layoutManager);
        banksAdapter = new BankListAdapter(list);
        banksRecyclerView.setAdapter(banksAdapter);
        banksAdapter.setListener(itemListener);
        setupSearch(searchView);
    }

    private void setupSearch(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                banksAdapter.getFilter().filter(s);
                return true;
            }
        });
    }
}
