/*
 * Lists recharge reports for the agent, role and client ids held in Login_utils, and lets the user
 * narrow them by status chip or search text and pick from and to dates in a dialog. onCreate sets
 * up the two recyclers and the toolbar menu, then calls fetchReports, which posts a JSON body from
 * buildReportRequest. On reply it parses the result into an array, kept as the full list in
 * reports with reportsAdapter showing it. The chip listener and the search listener both read
 * reports and reportsAdapter, so neither acts until a reply with records has arrived. Chip ids are
 * the status codes from getStatuses, which is how a checked chip maps back to a status.
 */
package com.evvotec.recharges_and_bills.activities;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiRequest;
import app.recharge.ui.RechargeReportAdapter;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.ipayworld.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.evvotec.autoscroll.SpaceItemDecoration;
import com.evvotec.loginpackage.pojo.Login_utils;
import com.evvotec.recharges_and_bills.pojo.RechargeReportsDTO;
import com.evvotec.recharges_and_bills.pojo.RechargeStatusDTO;
import com.evvotec.utils.BackActivity;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.IntentKeys;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeReportsActivity extends BackActivity implements DatePickerDialog.OnDateSetListener {
    private RecyclerView reportsRecycler;
    private RecyclerView statusRecycler;
    private ChipGroup chipGroup;
    Login_utils loginUtils;
    private RelativeLayout progressLayout;
    Calendar calendar;
    TextView fromDateView, toDateView;
    /**
     * Today's date, refreshed each time the date dialog opens and used as the picker's starting
     * date; month is zero-based as Calendar returns it.
     */
    private int year, month, day;
    private DatePickerDialog datePicker;
    private TextView noRecordView;
    /**
     * String form of the checked chip's id, which is its status code, such as "3" for Pending;
     * filterByStatus compares it with each report's recharge status.
     */
    private String selectedStatus = null;
    /**
     * Which field the picker fills: 1 for the from date, 2 for the to date, set by the layout
     * click just before the picker opens; while it is 0 onDateSet changes nothing.
     */
    private int dateTarget = 0;
    /**
     * The full parsed list from the last fetch with records; filterByStatus always starts from it,
     * so switching chips never narrows an already narrowed list.
     */
    ArrayList<RechargeReportsDTO> reports;
    RechargeReportAdapter reportsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rechargereportsactivity);
        loginUtils = new Login_utils(this);
        reportsRecycler = (RecyclerView) findViewById(R.id.recharge_reports);
        chipGroup = (ChipGroup) findViewById(R.id.chip_group);
        statusRecycler = (RecyclerView) findViewById(R.id.rec_status_recycler_view);
        noRecordView = (TextView) findViewById(R.id.no_recordFound);
        progressLayout = (RelativeLayout) findViewById(R.id.progress_bar_layout);
        TextView progressText = (TextView) findViewById(R.id.progress_bar_text);
        progressText.setText("Getting Reports");
        noRecordView.setVisibility(View.GONE);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        reportsRecycler.setLayoutManager(mLayoutManager);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        SpaceItemDecoration decoration = new SpaceItemDecoration((int) getResources().getDimension(R.dimen.margin_gap_2));
        statusRecycler.addItemDecoration(decoration);
        statusRecycler.setLayoutManager(linearLayoutManager);
        setupToolbar();
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // The search and calendar items exist only when this inflate runs, on API 21 and above;
        // setupSearch and the click listener below look them up in this menu.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mToolbar.inflateMenu(R.menu.search);
        }
        Menu menu = mToolbar.getMenu();

        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the calendar item does anything, and returning true for every item marks
                // each click as handled.
                int i = item.getItemId();


                if (i == R.id.ic_cal) {
                    showDateDialog();

                }
                return true;
            }
        });
        // The service code goes into the request body as Service; this runs before
        // setupStatusChips, so the clearCheck inside fetchReports has no chip listener to reach
        // yet.
        fetchReports(IntentKeys.RECHARGE);
        setupStatusChips();
        setupSearch(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search, menu);
        return true;
    }

    /**
     * Builds a new list on each call, with six statuses in a fixed order and codes 1 to 6.
     * setupStatusChips calls it again for every loop check and lookup, which still yields the same
     * order and codes.
     */
    public ArrayList<RechargeStatusDTO> getStatuses() {
        RechargeStatusDTO successDTO = new RechargeStatusDTO();
        successDTO.setStatus("Success");
        successDTO.setStatusCode(1);
        RechargeStatusDTO failedDTO = new RechargeStatusDTO();
        failedDTO.setStatus("Failed");
        failedDTO.setStatusCode(2);
        RechargeStatusDTO pendingDTO = new RechargeStatusDTO();
        pendingDTO.setStatus("Pending");
        pendingDTO.setStatusCode(3);
        RechargeStatusDTO initiatedDTO = new RechargeStatusDTO();
        initiatedDTO.setStatus("Initiated");
        initiatedDTO.setStatusCode(4);
        RechargeStatusDTO refundDTO = new RechargeStatusDTO();
        refundDTO.setStatus("Refund");
        refundDTO.setStatusCode(5);
        RechargeStatusDTO expiredDTO = new RechargeStatusDTO();
        expiredDTO.setStatus("Expired");
        expiredDTO.setStatusCode(6);
        ArrayList<RechargeStatusDTO> statuses = new ArrayList<>();
        statuses.add(successDTO);
        statuses.add(failedDTO);
        statuses.add(pendingDTO);
        statuses.add(initiatedDTO);
        statuses.add(refundDTO);
        statuses.add(expiredDTO);
        return statuses;
    }

    private void fetchReports(final int service) {
        // Clearing the chip first keeps a fresh list from appearing under a chip checked for the
        // old one; the chip listener skips an id of -1.
        chipGroup.clearCheck();
        // Without a network the method returns before any request, showing neither progress nor
        // the no-records message.
        if (AppUtils.isNetworkAvailable(this)) {
            showProgress();
        } else {
            return;
        }
        // The body is the JSON text from buildReportRequest, sent to the URL held in the
        // get_reports string resource.
        ApiRequest request = new ApiRequest(getResources().getString(R.string.get_reports), buildReportRequest(service), this);
        request.execute();
        request.setListener(new ApiRequest.ResponseListener() {
            @Override
            public void onResult(String result) {
                // Progress is hidden before the null check, so a null result clears the spinner
                // and leaves the previous list or blank screen as it was.
                hideProgress();
                if (result != null) {
                    ByteArrayInputStream bais = new ByteArrayInputStream(result.getBytes());
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    // Lenient parsing accepts some malformed JSON, such as unquoted names, that
                    // strict Gson would reject.
                    gsonBuilder.setLenient();
                    Gson gson = gsonBuilder.create();
                    RechargeReportsDTO[] reportArray;
                    try {
                        reportArray = gson.fromJson(new InputStreamReader(bais), RechargeReportsDTO[].class);
                    } catch (JsonParseException e) {
                        // An error object or other text in place of the list reads as no records.
                        reportArray = null;
                    }
                    // Gson returns null for an empty body, and both that case and an empty array
                    // lead to the no-records view.
                    if (reportArray != null && reportArray.length != 0) {
                        // Arrays.asList gives a fixed-size view over the array, so it is copied
                        // into an ArrayList before becoming the shared full list.
                        reports = new ArrayList<RechargeReportsDTO>(Arrays.asList(reportArray));
                        reportsAdapter = new RechargeReportAdapter(reports, RechargeReportsActivity.this);
                        reportsRecycler.setAdapter(reportsAdapter);
                    } else {
                        showNoRecords();
                    }

                }

            }
        });

    }

    /**
     * Every search field is sent as an empty string, so only agent, role, service and client carry
     * values. If a put throws, the exception is printed and the object built so far is still
     * returned.
     */
    private String buildReportRequest(int service) {
        JSONObject mInput = new JSONObject();
        try {
            mInput.put("AgentId", loginUtils.getUserDetails(AppConstants.KEY_AGENT_ID));
            mInput.put("BookingStatus", "");
            mInput.put("Role", loginUtils.getUserDetails(AppConstants.KEY_ROLE));
            mInput.put("Service", service);
            mInput.put("Fromdate", "");
            mInput.put("ToDate", "");
            mInput.put("BookingRefNo", "");
            mInput.put("APIReferenceNo", "");
            mInput.put("RechargeType", "");
            mInput.put("RechargeNumber", "");
            mInput.put("ClientId", loginUtils.getClientDetails(AppConstants.KEY_CLIENT_ID));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The request body is printed to standard output on every fetch.
        System.out.println("Bus_Report_Request == " + mInput.toString());
        return mInput.toString();
    }

    /**
     * The recycler is hidden rather than emptied, so any earlier adapter stays attached behind the
     * message.
     */
    private void showNoRecords() {
        noRecordView.setVisibility(View.VISIBLE);
        reportsRecycler.setVisibility(View.GONE);
    }

    private void showProgress() {
        progressLayout.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * Each chip's id is set to its status code so getCheckedChipId returns the code directly;
     * checking Failed, for example, gives 2.
     */
    private void setupStatusChips() {
        for (int i = 0; i < getStatuses().size(); i++) {
            Chip chip = (Chip) getLayoutInflater().inflate(R.layout.layout_chip_choice, chipGroup, false);
            chip.setText(getStatuses().get(i).getStatus());
            chip.setId(getStatuses().get(i).getStatusCode());
            chipGroup.addView(chip);

        }
        chipGroup.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ChipGroup group, int checkedId) {
                // -1 means no chip is checked; a check made before any reports have loaded is
                // ignored because reports is still null.
                if (checkedId != -1 && reports != null) {
                    selectedStatus = String.valueOf(group.getCheckedChipId());
                    filterByStatus();
                }
            }
        });
    }

    /**
     * With selectedStatus "2", only reports whose getRechargeStatus returns "2" are kept, and if
     * none match the adapter gets an empty list. A report with a null status never matches, since
     * equals is called on selectedStatus.
     */
    private void filterByStatus() {
        ArrayList<RechargeReportsDTO> filterStatusData = new ArrayList<>();
        for (int i = 0; i < reports.size(); i++) {
            if (selectedStatus.equals(reports.get(i).getRechargeStatus()))
                filterStatusData.add(reports.get(i));
        }
        reportsAdapter.setData(filterStatusData);
    }

    // calender layout
    private void showDateDialog() {
        // Each call builds a new dialog, and fromDateView and toDateView are repointed at its text
        // views, which is where onDateSet writes.
        final Dialog mBottomSheetDialog = new Dialog(this, R.style.CustomDialog);
        mBottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mBottomSheetDialog.setContentView(R.layout.calender_layout);
        LinearLayout fromdatelayout = (LinearLayout) mBottomSheetDialog.findViewById(R.id.from_date_layout);
        LinearLayout todatelayout = (LinearLayout) mBottomSheetDialog.findViewById(R.id.to_date_layout);
        fromDateView = (TextView) mBottomSheetDialog.findViewById(R.id.fromdate_tv);
        toDateView = (TextView) mBottomSheetDialog.findViewById(R.id.todate_tv);
        TextView okButton = (TextView) mBottomSheetDialog.findViewById(R.id.okButton);
        // Read when the dialog opens, so each picker starts on the current day.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        fromdatelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the picker shows so onDateSet fills the from field; this activity is
                // passed in as the date listener.
                dateTarget = 1;
                datePicker = DatePickerDialog.newInstance(RechargeReportsActivity.this, year, month, day);
                datePicker.setThemeDark(false);
                datePicker.vibrate(false);
                datePicker.setAccentColor(getResources().getColor(R.color.calender_color));
                datePicker.setTitle("Select From Date");
                datePicker.show(getFragmentManager(), "DatePickerDialog");
            }
        });
        todatelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the from picker except that 2 routes the chosen date to the to field.
                dateTarget = 2;
                datePicker = DatePickerDialog.newInstance(RechargeReportsActivity.this, year, month, day);
                datePicker.setThemeDark(false);
                datePicker.vibrate(false);
                datePicker.setAccentColor(getResources().getColor(R.color.calender_color));
                datePicker.setTitle("Select To Date");
                datePicker.show(getFragmentManager(), "DatePickerDialog");
            }
        });


        mBottomSheetDialog.show();
        // Makes the dialog span the screen width while its height fits the content.
        mBottomSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int dialogYear, int dialogMonth, int dayOfMonth) {
        //year is the year.
        //month is the month of the year between 0 and 11.
        //dayOfMonth is the day of the month between 1 and 31.
        if (dateTarget == 1) {
            // Written as dd-MM-yyyy with zero padding and the month shifted up by one: day 5 with
            // dialogMonth 2 gives "05-03-" followed by the year.
            fromDateView.setText((String.format("%02d", dayOfMonth)) + "-" + (String.format("%02d", (dialogMonth + 1))) + "-" + dialogYear);
        } else if (dateTarget == 2) {
            toDateView.setText((String.format("%02d", dayOfMonth)) + "-" + (String.format("%02d", (dialogMonth + 1))) + "-" + dialogYear);
        }
    }
    /**
     * Depends on the menu inflated in onCreate holding action_search; the query text drives
     * reportsAdapter's Filter on every change.
     */
    private void setupSearch(Menu searchMenu) {
        MenuItem searchItem = searchMenu.findItem(R.id.action_search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint("Search with 12 digit reference number");
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconifiedByDefault(true);

        // The text field and icons are found by the SearchView's own view ids; if the text field
        // lookup yields null, styleSearchHint does nothing.
        SearchView.SearchAutoComplete theTextArea = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        String str = "Search with 12 digit reference number";
        styleSearchHint(str, theTextArea);

        ImageView searchButton = (ImageView) searchView.findViewById(R.id.search_button);
        searchButton.setImageResource(R.drawable.ic_black_search_icon);
        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.close_button);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only consumes the event, since filtering already happens as the text
                // changes.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters only once a fetch has produced records; text typed earlier is not
                // applied again after the records load.
                if (RechargeReportsActivity.this.reportsAdapter != null && reports != null) {
                    reportsAdapter.getFilter().filter(newText);
                }
                return true;
            }
        });


    }

    // style search hint and input text
    private void styleSearchHint(String str, SearchView.SearchAutoComplete theTextArea) {
        if (theTextArea == null) {
            return;
        }
        theTextArea.setTextColor(getResources().getColor(R.color.black));
        // The hint goes through Html.fromHtml, so any markup in str would render as styled text.
        theTextArea.setHint(Html.fromHtml(str));
        theTextArea.setHintTextColor(getResources().getColor(R.color.black_70));

    }
}
