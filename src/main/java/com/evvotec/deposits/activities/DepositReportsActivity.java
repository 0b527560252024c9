/*
 * Lists the user's deposit reports between a from date and a to date. On start both bounds are set
 * to today and the list loads; each date picked replaces one bound and triggers a fresh request.
 * The server reply, a JSON array, is parsed with Gson into report objects and handed to a new
 * adapter on the recycler view, with a progress layout shown while waiting.
 */
package com.evvotec.deposits.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import app.deposits.adapters.DepositReportsAdapter;
import app.network.ServerRequest;

import com.ipayworld.R;
import com.evvotec.deposits.pojo.DepositReportsDTO;
import com.evvotec.loginpackage.pojo.Login_utils;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.BackActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class DepositReportsActivity extends BackActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private RelativeLayout progressLayout;
    private RecyclerView recyclerView;
    Login_utils loginUtils;
    TextView fromDateText;
    TextView toDateText;
    int year;
    int month;
    int day;
    Calendar today;
    Calendar minDate;
    Calendar maxDate;
    /**
     * 1 means the from field and 2 the to field; set when a picker opens and read in onDateSet to
     * choose which field to fill.
     */
    int pickerTarget = 0;
    DatePickerDialog datePicker;

    @Override
    protected void onCreate(Bundle b){
        super.onCreate(b);

        setContentView(R.layout.activity_deposit_reports);
        loginUtils = new Login_utils(this);
        fromDateText = (TextView) findViewById(R.id.fromDate);
        toDateText = (TextView) findViewById(R.id.toDate);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        progressLayout = (RelativeLayout) findViewById(R.id.progress_bar_layout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        fromDateText.setOnClickListener(this);
        toDateText.setOnClickListener(this);

        today  = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        // The month is 0-based here, but setTodayDate replaces it with a 1-based value before any
        // picker can open.
        month = today.get(Calendar.MONTH);
        day = today.get(Calendar.DAY_OF_MONTH);

        setupToolbar();
        ((TextView) findViewById(R.id.toolbartitle)).setText("Deposit Reports");
        ImageView iv_backpress = (ImageView) findViewById(R.id.backBtn);
        iv_backpress.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                DepositReportsActivity.this.onBackPressed();
            }
        });

        // Must run before loadReports, which reads both date texts for its query.
        setTodayDate();
        loadReports();
    }


    public void setTodayDate(){
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH)+1;
        day = today.get(Calendar.DAY_OF_MONTH);

        // Dates are written year first, with a zero-padded month and an unpadded day, so month 3
        // and day 5 give 03-5 after the year.
        fromDateText.setText(String.format("%02d", year)+"-"+String.format("%02d", (month))+"-"+day);
        toDateText.setText(String.format("%02d", year)+"-"+String.format("%02d", (month))+"-"+day);
    }

    private void showProgress() {
        progressLayout.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.fromDate:
                showDatePicker(1, "Select From Date");
                break;
            case  R.id.toDate:
                showDatePicker(2, "Select To Date");
                break;
        }
    }

    private void showDatePicker(int target, String title) {
        pickerTarget = target;
        // month holds the 1-based month shown in the fields; the picker takes a 0-based one
        datePicker = DatePickerDialog.newInstance(DepositReportsActivity.this, year, month - 1, day);
        minDate = Calendar.getInstance();
        // Any day from 100 years back up to today can be chosen.
        minDate.add(Calendar.YEAR, -100);
        maxDate = Calendar.getInstance();
        maxDate.add(Calendar.DAY_OF_YEAR, 0);
        datePicker.setMinDate(minDate);
        datePicker.setMaxDate(maxDate);

        datePicker.setThemeDark(false);
        datePicker.vibrate(false);
        datePicker.setAccentColor(getResources().getColor(R.color.calender_color));
        datePicker.setTitle(title);
        datePicker.show(getFragmentManager(), "DatePickerDialog");
    }

    private void loadReports(){
        // Without a network connection no request is made and the current list stays.
        if(AppUtils.isNetworkAvailable(this)){
            showProgress();
            // The query carries the user and parent ids from stored login data, both date texts as
            // displayed, and a fixed INR currency.
            ServerRequest serverRequest = new ServerRequest(getResources().getString(R.string.get_deposit_reports)+"userId="+loginUtils.getUserDetails(AppConstants.USER_ID)+"&ParentID="+loginUtils.getClientDetails(AppConstants.PARENT_ID)+"&fromDate="+ fromDateText.getText().toString()+"&toDate="+toDateText.getText().toString()+"&currencyType=INR", this);
            serverRequest.execute();
            serverRequest.setListener(new ServerRequest.ResponseListener() {
                @Override
                public void onResult(String response) {
                    hideProgress();
                    if(response!=null){
                        Gson mapper = new Gson();
                        ByteArrayInputStream jsonStream= new ByteArrayInputStream(response.getBytes());
                        // The reply must be a JSON array of report objects for this parse to yield
                        // the list.
                        DepositReportsDTO[] reportsArr = mapper.fromJson(new InputStreamReader(jsonStream), DepositReportsDTO[].class);
                        ArrayList<DepositReportsDTO> reportsList = new ArrayList<>(Arrays.asList(reportsArr));
                        showReports(reportsList);
                    }
                }
            });
        }
    }

@Override
public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
    if(pickerTarget == 1){
        // The picked date is written in the same year, padded month, unpadded day form as
        // setTodayDate, and the list reloads at once with the new bound.
        fromDateText.setText(year+"-"+String.format("%02d", (monthOfYear+1))+"-"+dayOfMonth);
        loadReports();
    }else if(pickerTarget == 2){
        toDateText.setText(year+"-"+String.format("%02d", (monthOfYear+1))+"-"+dayOfMonth);
        loadReports();
    }


}

    /**
     * A new adapter is set on every load, replacing the previous list instead of updating it.
     */
    private void showReports(ArrayList<DepositReportsDTO> reportsList){
        DepositReportsAdapter adapter = new DepositReportsAdapter(reportsList);
        recyclerView.setAdapter(adapter);
    }
}
