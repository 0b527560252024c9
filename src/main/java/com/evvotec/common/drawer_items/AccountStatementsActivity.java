/*
 * Lets the user pick a from-date and a to-date and lists account statement entries for that range
 * from the server. onCreate binds the views, writes today's date into both date fields and fetches
 * at once. Each later date choice rewrites one field and fetches again, reading both dates back
 * from the text views, so those views are the only store of the chosen range. A successful
 * response is parsed into the statements field: its first item fills the RecyclerView, and its
 * second holds the totals that the info popup shows on tap.
 */
package com.evvotec.common.drawer_items;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import app.network.ServerRequest;

import com.ipayworld.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.evvotec.common.adapters.StatementAdapter;
import com.evvotec.common.drawer_items.pojo.StatementsDTO;
import com.evvotec.loginpackage.pojo.Login_utils;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.BackActivity;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.Calendar;

public class AccountStatementsActivity extends BackActivity implements View.OnClickListener,com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener {
    DatePickerDialog datePicker;
    /**
     * todayCalendar is captured once in onCreate and reused for the default dates; the min and max
     * calendars are rebuilt each time a picker opens.
     */
    Calendar todayCalendar,minDateCalendar,maxDateCalendar;
    LinearLayout parentLayout;
    int currentYear;
    private RelativeLayout progressBarLayout;
    TextView accountInfoView;
    /**
     * These hold today's date, never the last picked one; after setDefaultDates the month is
     * 1-based.
     */
    int currentMonth,currentDay;
    TextView fromDateView,toDateView;
    Login_utils loginUtils;
    /**
     * Last parsed response, null until the first one arrives; showAccountInfo reads its totals.
     */
    StatementsDTO statements;
    private PopupWindow infoPopup;
    RecyclerView accountsList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_statements);
        setupToolbar();
        loginUtils=new Login_utils(AccountStatementsActivity.this);
        todayCalendar=Calendar.getInstance();
        currentYear=todayCalendar.get(Calendar.YEAR);
        currentMonth=todayCalendar.get(Calendar.MONTH);
        currentDay=todayCalendar.get(Calendar.DAY_OF_MONTH);
        // Order matters: setDefaultDates writes into views found by bindViews, and fetchStatements
        // reads the dates back from those views.
        bindViews();
        setDefaultDates();
        fetchStatements();
    }
    public void setDefaultDates(){
        currentYear=todayCalendar.get(Calendar.YEAR);
        // Calendar months are 0-based, so +1 gives the displayed month: in March, 2 becomes "03".
        currentMonth=todayCalendar.get(Calendar.MONTH)+1;
        currentDay=todayCalendar.get(Calendar.DAY_OF_MONTH);
        // Both dates start at today, so the first fetch covers a single day.
        fromDateView.setText(String.format("%02d", currentYear)+"-"+String.format("%02d", currentMonth)+"-"+String.format("%02d", currentDay));
        // A four-digit year passes through "%02d" unchanged while month and day are padded to two
        // digits, so day 5 prints as "05", giving year-month-day text.
        toDateView.setText(String.format("%02d", +currentYear)+"-"+String.format("%02d", currentMonth)+"-"+String.format("%02d", currentDay));

    }

    private void bindViews(){
        parentLayout=(LinearLayout)findViewById(R.id.parentLayout);
        accountsList=(RecyclerView) findViewById(R.id.rvAccountsList);
        TextView titleView = (TextView) findViewById(R.id.toolbartitle);
        ImageView backButton = (ImageView) findViewById(R.id.backBtn);
        accountInfoView=(TextView)findViewById(R.id.accountInfoTv);
        progressBarLayout = (RelativeLayout) findViewById(R.id.progress_bar_layout);
        TextView progressText = (TextView) findViewById(R.id.progress_bar_text);
        fromDateView=(TextView)findViewById(R.id.fromDate);
        toDateView=(TextView)findViewById(R.id.toDate);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AccountStatementsActivity.this, RecyclerView.VERTICAL, false);
        accountsList.setLayoutManager(linearLayoutManager);
        fromDateView.setOnClickListener(this);
        toDateView.setOnClickListener(this);
        accountInfoView.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // The target number tells onDateSet which field the picked date goes to: 1 for from, 2
            // for to.
            case R.id.fromDate:openDatePicker(1,"Select From Date");
                break;
            case R.id.toDate:
                openDatePicker(2,"Select To Date");
                break;
            case R.id.accountInfoTv:
                showAccountInfo();
                break;
        }
    }
    private void fetchStatements(){
        if (AppUtils.isNetworkAvailable(AccountStatementsActivity.this)) {
            showProgress();
            // The query is built by string concatenation from the user id in the stored login
            // details, both dates exactly as the text views show them, and a fixed INR currency.
            ServerRequest serverRequest = new ServerRequest(getResources().getString(R.string.get_account_statements)+"userId="+loginUtils.getUserDetails(AppConstants.USER_ID_KEY)+"&fromDate="+fromDateView.getText().toString()+"&toDate="+toDateView.getText().toString()+"&currencyType=INR", AccountStatementsActivity.this);
            serverRequest.execute();
            serverRequest.setListener(new ServerRequest.ResponseListener() {
                @Override
                public void onResult(String result) {
                    // The overlay is hidden for every result; a null result leaves the list and
                    // the previous statements untouched.
                    hideProgress();
                    if (result!= null) {
                        ByteArrayInputStream in = new ByteArrayInputStream(result.getBytes());
                        Gson mapper = new Gson();
                        InputStreamReader reader = new InputStreamReader(in);
                        // Each successful response replaces statements, so the popup shows totals
                        // for the latest fetched range.
                        statements = mapper.fromJson(reader, StatementsDTO.class);
                        showStatements(statements);
                    }
                }
            });
        } else {
            AppUtils.showMessage(AccountStatementsActivity.this, "No internet Connection");
        }
    }
    private void showStatements(StatementsDTO statementsDTO){
        StatementAdapter adapter=new StatementAdapter(statementsDTO.getM_Item1());
        accountsList.setAdapter(adapter);
    }
    /**
     * Builds a full-screen popup from account_top_info each time it is called and fills its
     * amounts from the second item of statements.
     */
    private void showAccountInfo(){
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.account_top_info, null);
        ImageView closePopup = (ImageView) layout.findViewById(R.id.closePopup);
        TextView totalDepositsTv=(TextView)layout.findViewById(R.id.totalDepositsTv);
        TextView netCancelRefundTv=(TextView)layout.findViewById(R.id.netCancelRefundTv);
        TextView commissionEranedTv=(TextView)layout.findViewById(R.id.commissionEranedTv);
        TextView markeUpEanedTv=(TextView)layout.findViewById(R.id.markeUpEanedTv);
        TextView deductionBookingsExpensesTv=(TextView)layout.findViewById(R.id.deductionBookingsExpensesTv);
        TextView withDrawls=(TextView)layout.findViewById(R.id.withDrawls);
        TextView openingBalanceTv=(TextView)layout.findViewById(R.id.openingBalanceTv);
        TextView closingBalanceTv=(TextView)layout.findViewById(R.id.closingBalanceTv);
        // Before any response, or when the second item is missing, the text views keep whatever
        // the layout gives them.
        if(statements!=null&&statements.getM_Item2()!=null) {
            totalDepositsTv.setText("Rs. "+statements.getM_Item2().getTotalDeposits());
            netCancelRefundTv.setText("Rs. "+statements.getM_Item2().getNetCancRefund());
            commissionEranedTv.setText("Rs. "+statements.getM_Item2().getCommissionEarned());
            markeUpEanedTv.setText("Rs. "+statements.getM_Item2().getMarkupEarned());
            openingBalanceTv.setText("Rs. "+statements.getM_Item2().getOpeningBalance());
            withDrawls.setText("Rs. "+statements.getM_Item2().getDeductionWithdrawals());
            deductionBookingsExpensesTv.setText("Rs. "+statements.getM_Item2().getDeductionBookingsExpenses());
            closingBalanceTv.setText("Rs. "+statements.getM_Item2().getClosingBalance());
        }
            closePopup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // infoPopup is the field, assigned below before the popup is shown, so the
                    // close button dismisses the popup built by this call.
                    infoPopup.dismiss();
                }
            });
            infoPopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                infoPopup.setElevation(5.0f);
            }
            infoPopup.setFocusable(true);
            infoPopup.update();
        // Showing a window while the activity finishes can fail, so the popup is skipped then.
        if(!isFinishing()) {
            infoPopup.showAtLocation(parentLayout, Gravity.CENTER, 0, 0);
        }
    }
    /**
     * 0 until a picker is opened, then 1 or 2 as passed by onClick.
     */
    int pickerTarget=0;
    /**
     * Opens the picker on today's date whatever the field shows, because a pick never updates
     * currentYear, currentMonth or currentDay.
     */
    private void openDatePicker(int target,String label){
        pickerTarget=target;
        // currentMonth is 1-based for display, the picker expects a 0-based month
        datePicker = com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance(AccountStatementsActivity.this, currentYear, currentMonth - 1, currentDay);
        minDateCalendar=Calendar.getInstance();
        // minDateCalendar is set to 100 years before now.
        minDateCalendar.add(Calendar.YEAR, -100);
        maxDateCalendar=Calendar.getInstance();
        // Adding 0 days leaves maxDateCalendar at the current moment.
        maxDateCalendar.add(Calendar.DAY_OF_YEAR, 0);
        datePicker.setMinDate(minDateCalendar);
        // With the maximum at the present moment, no date after today can be chosen.
        datePicker.setMaxDate(maxDateCalendar);
        datePicker.setThemeDark(false);
        datePicker.vibrate(false);
        datePicker.setAccentColor(getResources().getColor(R.color.calender_color));
        datePicker.setTitle(label);
        datePicker.show(getFragmentManager(), "DatePickerDialog");
    }

    @Override
    public void onDateSet(com.wdullaer.materialdatetimepicker.date.DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is 0-based, hence the +1: picking March gives 2, and the field shows "03".
        // Each pick refetches at once with both fields.
        if(pickerTarget==1) {
            fromDateView.setText(String.format("%02d", year) + "-" + String.format("%02d", monthOfYear + 1) + "-" + String.format("%02d", dayOfMonth));
            fetchStatements();
        }if(pickerTarget==2) {
            toDateView.setText(String.format("%02d", year) + "-" + String.format("%02d", (monthOfYear + 1)) + "-" + String.format("%02d", dayOfMonth));
            fetchStatements();
        }
    }
    private void hideProgress() {
        progressBarLayout.setVisibility(View.GONE);
    }
    private void showProgress() {
        progressBarLayout.setVisibility(View.VISIBLE);
    }
}
