/*
 * Loads the admin bank accounts from the server, lists them, and returns the one the user taps to
 * the screen that started this one. onCreate inflates the layout and calls setupViews. setupViews
 * wires the toolbar and finds the list and progress views, then starts loadBankAccounts. When the
 * background request answers, its listener hides the progress panel, turns the JSON array into
 * BankAccountsDTO objects and passes them to showAccounts. showAccounts attaches a vertical list
 * that reports taps to itemListener, which puts the account into the result Intent and closes the
 * screen.
 */
package com.evvotec.deposits.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.deposits.adapters.BankAccountsAdapter;
import app.network.ServerRequest;

import com.google.gson.Gson;

import com.ipayworld.R;
import com.evvotec.deposits.pojo.BankAccountsDTO;
import com.evvotec.dmt.listener.BankSelectListener;
import com.evvotec.dmt.pojo.BanksListData;
import com.evvotec.loginpackage.pojo.Login_utils;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.BackActivity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

public class SelectAdminBankAccountsActivity extends BackActivity {

    /**
     * The list has no adapter until a response has been parsed, so it stays empty while the
     * request runs.
     */
    private RecyclerView accountsList;
    private RelativeLayout progressLayout;
    private TextView progressText;

    /**
     * Supplies the client details that are appended to the request URL.
     */
    Login_utils loginUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.operator_search);
        loginUtils = new Login_utils(this);

        setupViews();
    }

    private void hideProgress() {
        // GONE takes the panel out of the layout entirely, so the list can use its space.
        progressLayout.setVisibility(View.GONE);
    }

    private void loadBankAccounts() {
        showProgress();
        if (AppUtils.isNetworkAvailable(SelectAdminBankAccountsActivity.this)) {
            // The client details are appended straight onto the configured base string, with no
            // separator or encoding added here.
            ServerRequest request = new ServerRequest(getResources().getString(R.string.get_admin_banks_List) + loginUtils.getClientDetails(AppConstants.CLIENT_DETAILS_KEY), this);
            request.execute();

            request.setListener(new ServerRequest.ResponseListener() {
                @Override
                public void onResult(String response) {
                    hideProgress();
                    if (response != null) {
                        InputStream jsonStream = new ByteArrayInputStream(response.getBytes());
                        Gson mapper = new Gson();
                        // Gson reads a JSON array and fills each object's fields whose names match
                        // the keys exactly. For example, [{"AccountId":"7"}] gives one account
                        // with every other field null.
                        BankAccountsDTO[] bankAccountsDTOS = mapper.fromJson(new InputStreamReader(jsonStream), BankAccountsDTO[].class);
                        // Arrays.asList returns a fixed-size view, so the result is copied into an
                        // ArrayList before it goes to the adapter.
                        ArrayList<BankAccountsDTO> bankAccountsDTOList = new ArrayList<BankAccountsDTO>(Arrays.asList(bankAccountsDTOS));
                        showAccounts(bankAccountsDTOList);
                    }
                }
            });
        } else {
            hideProgress();
            AppUtils.showToast(SelectAdminBankAccountsActivity.this, "No internet Connection");
        }
    }

    private void setupViews() {
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbartitle);
        setupToolbar();
        ImageView backBtn = (ImageView) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        accountsList = findViewById(R.id.cities_view);

        progressLayout = findViewById(R.id.progress_bar_layout);
        progressText = findViewById(R.id.progress_bar_text);
        // The request starts here, after the progress views are found, because showProgress needs
        // progressLayout to be set.
        loadBankAccounts();

        toolbarTitle.setText("Select bank account");
        progressText.setText("Fetching Banks");
    }

    private void showProgress() {
        progressLayout.setVisibility(View.VISIBLE);
    }

    private void showAccounts(ArrayList<BankAccountsDTO> accountsDTOArrayList) {
        // Each call builds a new layout manager and a new adapter, replacing any the list already
        // had.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SelectAdminBankAccountsActivity.this, LinearLayoutManager.VERTICAL, false);
        accountsList.setLayoutManager(linearLayoutManager);
        final BankAccountsAdapter adapter = new BankAccountsAdapter(accountsDTOArrayList);
        accountsList.setAdapter(adapter);

        // Without this listener, tapping a row would not reach onItemClick or set a result.
        adapter.setListener(itemListener);
    }

    // Returns the picked account to the caller
    public BankSelectListener itemListener = new BankSelectListener() {
        @Override
        public void onItemClick(View view, int position, BankAccountsDTO bankAccountsDTO) {
            Intent intent = new Intent();
            intent.putExtra(AppConstants.EXTRA_BANK_ACCOUNT, bankAccountsDTO);
            // The caller has to check for result code 500, then read the serialized account from
            // EXTRA_BANK_ACCOUNT.
            setResult(500, intent);
            finish();
        }

        @Override
        public void onItemClick(View view, int position, BanksListData banksListData) {

        }
    };
}
