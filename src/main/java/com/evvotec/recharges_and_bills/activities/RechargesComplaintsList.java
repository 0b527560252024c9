/*
 * Lists the user's recharge complaints for a date range, optionally narrowed to one reference
 * number, and lets the user add a request to an open complaint. fetchComplaints posts a JSON body
 * built from referenceNumber, the two date texts and the stored user ID, then swaps in a new
 * adapter holding the parsed rows. Picking a date, typing a 12-character reference or clearing the
 * search each call fetchComplaints again. onComplaintSelected opens a popup whose submit goes
 * through saveComplaint, which refetches the list on a 200 status. The date texts serve as request
 * state, so they must be filled before the first fetch.
 */
package com.evvotec.recharges_and_bills.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import app.recharge.ui.ComplaintsAdapter;
import app.network.ApiRequest;

import com.ipayworld.R;
import com.evvotec.loginpackage.pojo.Login_utils;
import com.evvotec.recharges_and_bills.pojo.RechargeCompliantsDTO;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.BackActivity;
import com.evvotec.utils.IntentKeys;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargesComplaintsList extends BackActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private RecyclerView recyclerView;
    private RelativeLayout progressBarLayout;
    private TextView noRecordFoundText;
    /**
     * This is kept as a field so the submit listener can dismiss it. Each showFeedbackPopup call
     * replaces it with a new window.
     */
    private PopupWindow popupWindow;
    LinearLayout parentLayout, searchLayout;
    TextView fromDateText, toDateText;
    Login_utils loginUtils;
    Calendar calendar, minDate, maxDate;
    DatePickerDialog datePickerDialog;
    ComplaintsAdapter adapter;
    ProgressDialog progressDialog;
    /**
     * This is null until a 12-character search is typed, and null again after the search is
     * cleared.
     */
    String referenceNumber;
    SearchView searchView;

    /**
     * These hold the date the picker opens on, set to today in onCreate and setDefaultDates.
     * onDateSet does not change them, so the picker reopens on today after each choice.
     */
    int year, month, day;
    /**
     * This selects which text field the next onDateSet writes to: 1 for From, 2 for To. It is 0
     * before any picker is shown, and onDateSet ignores that value.
     */
    int selectedDateField = 0;

    private void hideProgressBar() {
        progressBarLayout.setVisibility(View.GONE);
    }

    private void hideProgressDialog() {
        // The dialog is hidden rather than dismissed, so showProgressDialog can show the same
        // instance again.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.hide();
    }

    /**
     * Both dates are sent as displayed, in the year-month-day form that setDefaultDates and
     * onDateSet write. While referenceNumber is null, org.json's put drops the ReferenceNumber key
     * instead of sending a null. A JSONException is only printed, and the keys added before it are
     * still sent.
     */
    private String buildComplaintsListRequest() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ReferenceNumber", referenceNumber);
            jsonObject.put("ServiceType", IntentKeys.RECHARGE);
            jsonObject.put("FromDate", fromDateText.getText().toString());
            jsonObject.put("ToDate", toDateText.getText().toString());
            jsonObject.put("UserID", loginUtils.getUserDetails(AppConstants.USER_ID));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    private void showProgressBar() {
        progressBarLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Only the two date fields use this listener. Any other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.fromDate:
                showDatePicker(1, "Select From Date");
                break;
            case R.id.toDate:
                showDatePicker(2, "Select To Date");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_reports);
        // This must exist before any request is built, since both request builders read the user
        // ID through it.
        loginUtils = new Login_utils(this);
        searchView = (SearchView) findViewById(R.id.searchView);
        searchView.setQueryHint("Search by Reference number");
        searchLayout = findViewById(R.id.search_layout);
        searchLayout.setVisibility(View.VISIBLE);
        fromDateText = (TextView) findViewById(R.id.fromDate);
        toDateText = (TextView) findViewById(R.id.toDate);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        noRecordFoundText = (TextView) findViewById(R.id.no_recordFound);
        progressBarLayout = (RelativeLayout) findViewById(R.id.progress_bar_layout);
        // This layout supplies the window that the feedback popup attaches to.
        parentLayout = (LinearLayout) findViewById(R.id.parentLayout);
        //Set the layout manager for recycler view
        LinearLayoutManager linearMgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearMgr);

        // ---------------------- Set click listeners for the date fields ------------------

        fromDateText.setOnClickListener(this);
        toDateText.setOnClickListener(this);

        // Today's date seeds the picker's starting fields before any dialog can open.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        setupToolbar();
        ((TextView) findViewById(R.id.toolbartitle)).setText("Complaints");
        ((ImageView) findViewById(R.id.backBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        //Set the default from date & to date
        setDefaultDates();
        // This must run after setDefaultDates, because buildComplaintsListRequest reads both date
        // texts, which that call fills with today's date.
        fetchComplaints();
        // The listener is attached after the first fetch, so that fetch goes out with no reference
        // number.
        attachSearchListener(searchView);
    }

    /**
     * Does nothing when there is no network, and shows no message. An empty array, or a reply that
     * is no list, empties the list and shows the no-record text; a null response shows that text
     * and leaves any earlier adapter in place.
     */
    public void fetchComplaints() {
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            showProgressBar();
            ApiRequest apiRequest = new ApiRequest(getResources().getString(R.string.get_complaints_list),
                                                    buildComplaintsListRequest(), this);
            apiRequest.execute();
            apiRequest.setListener(new ApiRequest.ResponseListener() {
                @Override
                public void onResult(String response) {
                    // The bar is hidden first, so it goes away on every outcome, including a null
                    // response.
                    hideProgressBar();
                    if (response != null) {
                        InputStream stream = new ByteArrayInputStream(response.getBytes());
                        Gson jsonParser = new Gson();
                        Reader reader = new InputStreamReader(stream);
                        RechargeCompliantsDTO[] complaintArray;
                        try {
                            // Gson reads the body as a top-level JSON array. An object or
                            // malformed text throws a JsonParseException, which is caught here.
                            complaintArray = jsonParser.fromJson(reader, RechargeCompliantsDTO[].class);
                        } catch (JsonParseException e) {
                            complaintArray = null;
                        }
                        // Copied into an ArrayList because the adapter takes one. Arrays.asList
                        // alone is fixed-size. An error object or an empty body gives no rows.
                        ArrayList<RechargeCompliantsDTO> complaints = complaintArray == null
                                ? new ArrayList<RechargeCompliantsDTO>() : new ArrayList<>(Arrays.asList(complaintArray));
                        // Both branches install a new adapter, so rows from an earlier fetch are
                        // cleared. They differ only in the no-record text.
                        if (complaints.size() != 0) {
                            setComplaintsAdapter(complaints);
                            noRecordFoundText.setVisibility(View.GONE);
                        } else {
                            setComplaintsAdapter(complaints);
                            noRecordFoundText.setVisibility(View.VISIBLE);
                        }
                    } else
                        noRecordFoundText.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    //This method is used to set the default from date & to date text fields
    public void setDefaultDates() {
        year = calendar.get(Calendar.YEAR);
        //The month stays zero-based for the date picker; the text shows it one-based
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // For example, month index 2 and day 5 render as 03 and 05, while %02d leaves a four-digit
        // year unchanged. From and To both start on today.
        fromDateText.setText(String.format("%02d", year) + "-" + String.format("%02d", month + 1) + "-" + String.format("%02d", day));
        toDateText.setText(String.format("%02d", year) + "-" + String.format("%02d", month + 1) + "-" + String.format("%02d", day));
    }
    //This method is used to show date picker
    private void showDatePicker(int dateField, String title) {
        // This is stored so onDateSet, which the dialog calls later, knows which field the chosen
        // date belongs to.
        selectedDateField = dateField;
        datePickerDialog = DatePickerDialog.newInstance(RechargesComplaintsList.this, year, month, day);
        minDate = Calendar.getInstance();
        // The allowed range runs from 100 years back to today, since adding zero days leaves
        // maxDate at the current moment.
        minDate.add(Calendar.YEAR, -100);
        maxDate = Calendar.getInstance();
        maxDate.add(Calendar.DAY_OF_YEAR, 0);
        datePickerDialog.setMinDate(minDate);
        datePickerDialog.setMaxDate(maxDate);
        datePickerDialog.setThemeDark(false);
        datePickerDialog.vibrate(false);
        datePickerDialog.setAccentColor(RechargesComplaintsList.this.getResources().getColor(R.color.calender_color));
        datePickerDialog.setTitle(title);
        datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
    }
    //This method is used to show a popup for entering a request on the given complaint
    private void showFeedbackPopup(final RechargeCompliantsDTO rechargeCompliantsDTO) {

        LayoutInflater inflater = (LayoutInflater) RechargesComplaintsList.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent. The popup's size comes from the MATCH_PARENT
        // values passed to the PopupWindow below.
        View layout = inflater.inflate(R.layout.recharge_complaint_popup,null);
        final EditText feedbackInput = layout.findViewById(R.id.et_feedback);
        TextView submitText = (TextView) layout.findViewById(R.id.submitTv);
        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input that fails AppUtils.isValid keeps the popup open and shows a toast.
                // Otherwise the popup closes before the save request starts.
                if (!AppUtils.isValid(feedbackInput)) {
                    Toast.makeText(RechargesComplaintsList.this, "Please enter your request", Toast.LENGTH_LONG).show();
                } else {
                    popupWindow.dismiss();
                    saveComplaint(rechargeCompliantsDTO,feedbackInput.getText().toString());
                }
            }
        });
        // Initialize a new instance of popup window
        popupWindow = new PopupWindow(
                layout,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        if(Build.VERSION.SDK_INT>=21){
            popupWindow.setElevation(5.0f);
        }
        // Focus is needed so the EditText inside the popup can take keyboard input.
        popupWindow.setFocusable(true);
        popupWindow.update();
        // Showing is skipped while the activity is finishing, since the popup needs a live window
        // to attach to.
        if (!RechargesComplaintsList.this.isFinishing()) {
            popupWindow.showAtLocation(parentLayout, Gravity.CENTER, 0, 0);
        }
    }

    //This method is used to save complaint by passing text(feedback)
    private void saveComplaint(final RechargeCompliantsDTO rechargeCompliantsDTO , String feedbackText) {
        // The dialog cannot be cancelled, so the user waits for onResult, which hides it on every
        // outcome.
        showProgressDialog("Please wait.. ", RechargesComplaintsList.this);
        ApiRequest apiRequest = new ApiRequest(getResources().getString(R.string.save_compliant), buildSaveRequest(rechargeCompliantsDTO,feedbackText), this);
        apiRequest.execute();
        apiRequest.setListener(new ApiRequest.ResponseListener() {
            @Override
            public void onResult(String response) {
                hideProgressDialog();
                // Only a 200 status refreshes the list. A null response or any other status just
                // hides the dialog, and messages other than Duplicate and Success show no toast.
                if (response != null && AppUtils.getStatusCode(response) == 200) {
                    // The refetch uses the current date range and search reference.
                    fetchComplaints();
                    if (AppUtils.getResponseMessage(response).equals("Duplicate")) {
                        AppUtils.showToast(RechargesComplaintsList.this,"Complaint already raised");
                    } else if (AppUtils.getResponseMessage(response).equals("Success"))
                        AppUtils.showToast(RechargesComplaintsList.this,"Complaint submitted successfully");
                }
            }
        });
    }

    private void setComplaintsAdapter(ArrayList<RechargeCompliantsDTO> complaints) {
        // A new adapter is built for each result, with this activity passed in alongside the list.
        adapter = new ComplaintsAdapter(complaints, RechargesComplaintsList.this);
        recyclerView.setAdapter(adapter);
    }

    private void attachSearchListener(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit to the SearchView's default handling, because
                // searches are driven from onQueryTextChange.
                return false;
            }
            @Override
            public boolean onQueryTextChange(String s) {
                // A search runs only at exactly 12 characters. Clearing the query drops the
                // reference, so the whole date range is fetched again.
                if (null != s && s.length() == 12){
                    referenceNumber = s;
                    fetchComplaints();
                } else if (null != s && s.isEmpty() && referenceNumber != null) {
                    referenceNumber = null;
                    fetchComplaints();
                }
                return true;
            }
        });
    }

    public void onComplaintSelected(RechargeCompliantsDTO currentItem) {
        // Only status values 1 and 2 open the feedback popup. Every other value shows a toast and
        // stops.
        if (currentItem.getComplainStatus() != 2 && currentItem.getComplainStatus() != 1){
            Toast.makeText(this, "Complaint Status not found/Closed",
                    Toast.LENGTH_LONG).show();
            return;
        }
        showFeedbackPopup(currentItem);
    }

    /**
     * This sends the complaint's Id, reference and current status along with the typed text and
     * the user ID. As in buildComplaintsListRequest, a JSONException is printed and the partial
     * object is sent.
     */
    private String buildSaveRequest(RechargeCompliantsDTO rechargeCompliantsDTO, String text) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Id", rechargeCompliantsDTO.getID());
            jsonObject.put("ReferenceNumber", rechargeCompliantsDTO.getReferenceNumber());
            jsonObject.put("Request", text);
            jsonObject.put("ComplainStatus", rechargeCompliantsDTO.getComplainStatus());
            jsonObject.put("UserID", loginUtils.getUserDetails(AppConstants.USER_ID));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    //This method is used to show progress dialog of loading data.
    private void showProgressDialog(String message, Context context) {
        // The dialog is created once and reused, so the message and context from the first call
        // stay. Later calls only show it again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(message);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    @Override
    public void onDateSet(DatePickerDialog view, int yearFinal, int monthFinal, int dayOfMonthFinal) {
        // monthFinal is zero-based like the starting month, hence the +1. Each chosen date
        // refetches at once, even if From now falls after To.
        if (selectedDateField == 1) {
            fromDateText.setText(String.format("%02d", yearFinal) + "-" + String.format("%02d", monthFinal + 1) + "-" + String.format("%02d", dayOfMonthFinal));
            fetchComplaints();
        } else if (selectedDateField == 2) {
            toDateText.setText(String.format("%02d", yearFinal) + "-" + String.format("%02d", monthFinal + 1) + "-" + String.format("%02d", dayOfMonthFinal));
            fetchComplaints();
        }
    }
}
