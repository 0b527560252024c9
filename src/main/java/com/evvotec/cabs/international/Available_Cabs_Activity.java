/*
 * Shows the cab offers for the trip chosen on an earlier screen, fetched from a server and listed
 * in a RecyclerView with name search, a sort sheet and a separate filter screen. onCreate reads
 * the selection details from the intent, resolves the user type and id, and calls fetchCabs, which
 * builds a GET URL and parses the JSON reply with Gson into cabsResponse. showCabs then builds a
 * fresh adapter for the list. Sorting works on the current adapter and records the choice in
 * sortState so the sheet can redraw its arrows. The filter screen is started with request code 1,
 * and its result either filters the stored full list or triggers a new fetch.
 */
package com.evvotec.cabs.international;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import app.network.ServerRequest;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ipayworld.R;
import com.evvotec.cabs.international.b.CabsListAdapter;
import com.evvotec.cabs.international.pojo.AvailableCabsDTO;
import com.evvotec.cabs.international.pojo.CabsMainDTO;
import com.evvotec.cabs.international.pojo.Filter_details_DTO;
import com.evvotec.cabs.international.pojo.SelectionCabDetailsDTO;
import com.evvotec.common.pojo.Currency_Utils;
import com.evvotec.loginpackage.pojo.Login_utils;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.BackActivity;
import com.evvotec.utils.DialogUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

public class Available_Cabs_Activity extends BackActivity {
    RecyclerView cabsRecyclerView;
    /**
     * Holds the last sort picked in the sheet as one of "TitleASC", "TitleDSC", "DURASC", "DURDSC"
     * (seats), "FareASC" or "FareDSC", or null when nothing is sorted. It is cleared whenever the
     * filter screen is opened, because a new list replaces the sorted one.
     */
    String sortState;
    /**
     * When false, opening the filter screen passes the full cab list and the current filter
     * choices as extras.
     */
    Boolean isFiltered = false;
    /**
     * Scratch result of applyFilters for the cab being tested. It is a field, so its value carries
     * over between loop turns and is set again for each cab.
     */
    Boolean matchState = false;
    CabsListAdapter cabsAdapter;
    /**
     * Full server reply. Filtering always starts from this list, not from what is on screen, so
     * each filter result covers every fetched cab.
     */
    CabsMainDTO cabsResponse;
    /**
     * Stays null until the filter screen returns with "Filter" set to true. It is reset to null
     * when that screen asks for a fresh fetch.
     */
    Filter_details_DTO filterDetails;
    Currency_Utils currencyUtils;
    SearchView searchView;
    private ProgressDialog progressDialog;
    TextView priceSortView;
    TextView titleSortView;
    TextView seatsSortView;
    Login_utils loginUtils;
    String userId;
    String userType;
    TextView sortButton;
    TextView filterButton;
    private SelectionCabDetailsDTO selectionDetails;
    Typeface customTypeface;

    /**
     * Used when a filter leaves no cabs. Pressing Ok reopens the filter screen with the full list
     * so the user can loosen the filters, and it clears sortState first.
     */
    private void showAlertAndOpenFilters(String message) {
        DialogUtils.showAlert(this, message, "Alert!", "Ok", new DialogUtils.AlertListener() {
            @Override
            public void onOk() {
                sortState = null;
                Intent intent = new Intent(Available_Cabs_Activity.this, Cab_Filters_Activity.class);
                intent.putExtra("CabsList", cabsResponse.getAvailableCabs());
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }

    /**
     * Keeps each cab whose converted fare lies within the chosen range and which passes every
     * entry in the filter array. Each entry is a map whose keys name the options picked in one
     * group. With one key of a pair, the cab's value must equal that key's value; with both keys,
     * either value is enough. The first failing entry breaks out of the inner loop and leaves
     * matchState false. An empty filter array keeps every cab in the fare range.
     */
    private void applyFilters() {
        ArrayList<AvailableCabsDTO> availableCabsList = cabsResponse.getAvailableCabs();
        ArrayList<AvailableCabsDTO> filtered_cabs = new ArrayList<>();
        // Rate used to turn each cab's amount into the displayed currency. It is parsed with
        // Double.parseDouble, so a non-numeric value throws NumberFormatException.
        String currency_Value = currencyUtils.getCurrencyValue("Currency_Value");

        ArrayList<HashMap<String, String>> filter_Array = filterDetails.getFilter_Array();
        for (int i = 0; i < availableCabsList.size(); i++) {
            // Example: a total of "100.0" at a rate of "1.5" gives 150.0, rounded to 150. The cab
            // is kept only if 150 lies between getMin_Rate() and getMax_Rate(), both ends
            // included.
            int calculatedFare = roundAmount(Double.parseDouble(availableCabsList.get(i).getTotalAmount()) * Double.parseDouble(currency_Value));
            // Setting matchState true first means that a cab in the fare range passes unless some
            // filter entry rejects it.
            if (calculatedFare >= filterDetails.getMin_Rate() && calculatedFare <= filterDetails.getMax_Rate()) {
                matchState = true;
                for (int j = 0; j < filter_Array.size(); j++) {
                    if (filter_Array.get(j).containsKey("Manual") && !filter_Array.get(j).containsKey("Automatic")) {
                        if (filter_Array.get(j).get("Manual").equals(availableCabsList.get(i).getAdditionalInfo().getTransmissionType())) {
                            matchState = true;
                        } else {
                            matchState = false;
                            break;
                        }
                    }
                    if (!filter_Array.get(j).containsKey("Manual") && filter_Array.get(j).containsKey("Automatic")) {
                        if (filter_Array.get(j).get("Automatic").equals(availableCabsList.get(i).getAdditionalInfo().getTransmissionType())) {
                            matchState = true;
                        } else {
                            matchState = false;
                            break;
                        }
                    }
                    if (filter_Array.get(j).containsKey("Diesel") && !filter_Array.get(j).containsKey("Petrol")) {
                        if (filter_Array.get(j).get("Diesel").equals(availableCabsList.get(i).getAdditionalInfo().getFuelType())) {
                            matchState = true;
                        } else {
                            matchState = false;
                            break;
                        }
                    }
                    if (!filter_Array.get(j).containsKey("Diesel") && filter_Array.get(j).containsKey("Petrol")) {
                        if (filter_Array.get(j).get("Petrol").equals(availableCabsList.get(i).getAdditionalInfo().getFuelType())) {
                            matchState = true;
                        } else {
                            matchState = false;
                            break;
                        }
                    }
                    if (filter_Array.get(j).containsKey("AC") && !filter_Array.get(j).containsKey("NONAC")) {
                        // The air-condition flag is compared as text, so the value stored under
                        // "AC" must equal String.valueOf of getAirConditionInd() exactly.
                        if (filter_Array.get(j).get("AC").equals(String.valueOf(availableCabsList.get(i).getAdditionalInfo().getAirConditionInd()))) {
                            matchState = true;
                        } else {
                            matchState = false;
                            break;
                        }
                    }
                    if (!filter_Array.get(j).containsKey("AC") && filter_Array.get(j).containsKey("NONAC")) {
                        if (filter_Array.get(j).get("NONAC").equals(String.valueOf(availableCabsList.get(i).getAdditionalInfo().getAirConditionInd()))) {
                            matchState = true;
                        } else {
                            matchState = false;
                            break;
                        }
                    }
                    // Both AC and non-AC were picked, so a cab passes if its flag equals either
                    // stored value.
                    if (filter_Array.get(j).containsKey("AC") && filter_Array.get(j).containsKey("NONAC")) {
                        if (filter_Array.get(j).get("AC").equals(String.valueOf(availableCabsList.get(i).getAdditionalInfo().getAirConditionInd()))
                                || filter_Array.get(j).get("NONAC").equals(String.valueOf(availableCabsList.get(i).getAdditionalInfo().getAirConditionInd()))) {
                            matchState = true;
                        } else {
                            matchState = false;
                            break;
                        }
                    }

                    // Both fuel types were picked, so a cab passes if its fuel type equals either
                    // stored value.
                    if (filter_Array.get(j).containsKey("Diesel") && filter_Array.get(j).containsKey("Petrol")) {
                        if (filter_Array.get(j).get("Petrol").equals(availableCabsList.get(i).getAdditionalInfo().getFuelType())
                                || filter_Array.get(j).get("Diesel").equals(availableCabsList.get(i).getAdditionalInfo().getFuelType())) {
                            matchState = true;
                        } else {
                            matchState = false;
                            break;
                        }
                    }

                    // Both transmissions were picked, so a cab passes if its transmission type
                    // equals either stored value.
                    if (filter_Array.get(j).containsKey("Manual") && filter_Array.get(j).containsKey("Automatic")) {
                        if (filter_Array.get(j).get("Manual").equals(availableCabsList.get(i).getAdditionalInfo().getTransmissionType())
                                || filter_Array.get(j).get("Automatic").equals(availableCabsList.get(i).getAdditionalInfo().getTransmissionType())) {
                            matchState = true;
                        } else {
                            matchState = false;
                            break;
                        }
                    }
                }
            } else {
                // A fare outside the range rejects the cab before any filter entry is looked at.
                matchState = false;
            }

            if (matchState){
                filtered_cabs.add(availableCabsList.get(i));
            }
        }

        // The list is shown even when it is empty, so the old results are replaced before the
        // alert offers to reopen the filters.
        showCabs(filtered_cabs);
        if (filtered_cabs.size() == 0) {
            showAlertAndOpenFilters("No Cabs Available for Selected Filter");
        }
    }

    /**
     * Builds a GET URL from the trip selection and the resolved user, sends it through
     * ServerRequest and handles the reply in the listener. Without a connection it only shows a
     * toast, and the list stays as it was.
     */
    private void fetchCabs() {
        if (AppUtils.checkInternet(getApplicationContext())) {
            showProgress("Fetching Cabs...", this);

            // Parameters are joined without URL encoding, so the dates, times and ids are sent
            // exactly as the selection DTO holds them. Empty parameters such as operatorName are
            // still sent with no value.
            String url = getResources().getString(R.string.get_available_cabs)+
                    "sourceId=" + selectionDetails.getcheckInCityId() +
                    "&destinationId=" + selectionDetails.getcheckOutCityId() +
                    "&journeyDate=" + selectionDetails.getCheckIndate() +
                    "&operatorName=" +
                    "&pickUpTime=" + selectionDetails.getCheckIntime() +
                    "&pickuplocation=" +
                    "&droplocation=" +
                    "&noOfDays=1" +
                    "&travelType=1" +
                    "&tripType=1" +
                    "&sessionId=YOUR_SESSION_ID" +
                    "&userType=" + userType +
                    "&user=" + userId +
                    "&toDate=" + selectionDetails.getCheckOutdate() +
                    "&dropoffTime=" + selectionDetails.getCheckOuttime() +
                    "&cabType=2" +
                    "&affiliateId=" +  "&websiteUrl=";

            Log.v("url==", url);
            ServerRequest request = new ServerRequest(url, Available_Cabs_Activity.this);
            request.execute();
            request.setListener(new ServerRequest.ResponseListener() {
                @Override
                public void onResult(String result) {
                    // The progress dialog is hidden before the reply is checked, so it closes for
                    // null, empty and failed replies alike.
                    hideProgress();
                    if (result != null) {
                        // Gson reads the reply through a reader over the string's bytes. If the
                        // JSON has no available-cabs list, or the reply is null, nothing is shown
                        // and the screen stays as it was.
                        ByteArrayInputStream stream = new ByteArrayInputStream(result.getBytes());
                        Gson objectMapper = new Gson();
                        InputStreamReader reader = new InputStreamReader(stream);
                        cabsResponse = objectMapper.fromJson(reader, CabsMainDTO.class);
                        if (cabsResponse != null && cabsResponse.getAvailableCabs() != null) {
                            if (cabsResponse.getAvailableCabs().size() > 0) {
                                showCabs(cabsResponse.getAvailableCabs());
                            } else {
                                // An empty list closes this screen once the user acknowledges the
                                // alert, since there is nothing to sort or filter.
                                showErrorAndFinish("No Cabs Available");
                            }
                        }
                    }
                }
            });
        } else {
            AppUtils.showToast(Available_Cabs_Activity.this, "No internet Connection");
        }
    }

    /**
     * Picks the user type and id sent with the request. The user and agent types send their stored
     * user id. Any other stored type is sent as the secondary type with a null id. Every branch
     * ends by fetching.
     */
    private void resolveUserAndFetch() {
        if (loginUtils.getUserDetails(AppConstants.USER_TYPE).equals(AppConstants.USER_TYPE_USER)) {
            userType = AppConstants.USER_TYPE_USER;
            userId = loginUtils.getUserDetails(AppConstants.USER_ID);
            fetchCabs();
        } else if (loginUtils.getUserDetails(AppConstants.USER_TYPE).equals(AppConstants.USER_TYPE_AGENT)) {
            userType = AppConstants.USER_TYPE_AGENT;
            userId = loginUtils.getUserDetails(AppConstants.USER_ID);
            fetchCabs();
        } else {
            userType = AppConstants.USER_TYPE_SECONDARY;
            userId = null;
            fetchCabs();
        }
    }

    /**
     * Safe to call before any dialog exists, since it checks for null and only acts while the
     * dialog is showing.
     */
    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.hide();
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly instead of using the default back handling.
        finish();
    }

    /**
     * Must run before setupListeners, which attaches click handlers to the sort and filter buttons
     * found here.
     */
    private void bindViews() {
        cabsRecyclerView = findViewById(R.id.cabsView);
        searchView = findViewById(R.id.searchCabsView);
        searchView.setQueryHint("Search By Cab Name");
        sortButton = findViewById(R.id.sort);
        filterButton = findViewById(R.id.filter);
    }

    private void setupListeners() {
        // The sort sheet uses this typeface to bold the option that was tapped. The font file name
        // comes from a string resource.
        customTypeface = Typeface.createFromAsset(getAssets(), "fonts/" + getResources().getString(R.string.custom_font));
        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to sort until a list of cabs is shown.
                if (cabsAdapter == null) {
                    return;
                }
                // A new sheet is built on each tap. Every option's tag starts at "Asc", so the
                // first tap on an option in a new sheet always sorts ascending.
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(Available_Cabs_Activity.this);
                bottomSheetDialog.setContentView(R.layout.hotel_search_sorting);
                titleSortView = bottomSheetDialog.findViewById(R.id.hotels);
                seatsSortView = bottomSheetDialog.findViewById(R.id.star_rating);
                priceSortView = bottomSheetDialog.findViewById(R.id.price);
                titleSortView.setText("Name");
                seatsSortView.setText("Seats");
                priceSortView.setText("Price");
                titleSortView.setTag("Asc");
                seatsSortView.setTag("Asc");
                priceSortView.setTag("Asc");

                // Redraws the previous choice from sortState: a down arrow marks ascending and an
                // up arrow marks descending, matching the arrows set by the click handlers below.
                if (sortState != null) {
                    if (sortState.equals("TitleASC")) {
                        highlightTitleSort();
                        titleSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
                    } else if (sortState.equals("TitleDSC")) {
                        highlightTitleSort();
                        titleSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
                    }
                    if (sortState.equals("DURASC")) {
                        highlightSeatsSort();
                        seatsSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
                    } else if (sortState.equals("DURDSC")) {
                        highlightSeatsSort();
                        seatsSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
                    }
                    if (sortState.equals("FareASC")) {
                        highlightPriceSort();
                        priceSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
                    } else if (sortState.equals("FareDSC")) {
                        highlightPriceSort();
                        priceSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
                    }
                }
                titleSortView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears all three arrows before setting one, so only the active sort
                        // shows an arrow. The tag flips so the next tap reverses the order.
                        titleSortView.setTypeface(customTypeface, Typeface.BOLD);
                        highlightTitleSort();
                        titleSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        seatsSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        priceSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                        if (titleSortView.getTag().toString().equals("Asc")) {
                            titleSortView.setTag("Desc");
                            // The adapter returns the sorted list and refreshList shows it. The
                            // order lasts until showCabs replaces the adapter.
                            ArrayList<AvailableCabsDTO> sortedByName = cabsAdapter.sortByNameAsc();
                            cabsAdapter.refreshList(sortedByName);
                            sortState = "TitleASC";
                            titleSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
                        } else {
                            titleSortView.setTag("Asc");
                            ArrayList<AvailableCabsDTO> sortedByName = cabsAdapter.sortByNameDesc();
                            cabsAdapter.refreshList(sortedByName);
                            sortState = "TitleDSC";
                            titleSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
                        }
                    }
                });
                seatsSortView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        seatsSortView.setTypeface(customTypeface, Typeface.BOLD);
                        highlightSeatsSort();
                        titleSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        seatsSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        priceSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                        // Works like the name option. The stored codes for this option are
                        // "DURASC" and "DURDSC", and those are what the sheet checks when it
                        // reopens.
                        if (seatsSortView.getTag().equals("Asc")) {
                            seatsSortView.setTag("Desc");
                            sortState = "DURASC";
                            ArrayList<AvailableCabsDTO> sortedBySeats = cabsAdapter.sortBySeatsAsc();
                            cabsAdapter.refreshList(sortedBySeats);
                            seatsSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
                        } else {
                            seatsSortView.setTag("Asc");
                            sortState = "DURDSC";
                            ArrayList<AvailableCabsDTO> sortedBySeats = cabsAdapter.sortBySeatsDesc();
                            cabsAdapter.refreshList(sortedBySeats);
                            seatsSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
                        }
                    }
                });
                priceSortView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        priceSortView.setTypeface(customTypeface, Typeface.BOLD);
                        highlightPriceSort();
                        titleSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        seatsSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        priceSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                        // Works like the name option, with "FareASC" and "FareDSC" as the stored
                        // codes.
                        if (priceSortView.getTag().toString().equals("Asc")) {
                            priceSortView.setTag("Desc");
                            sortState = "FareASC";
                            ArrayList<AvailableCabsDTO> sortedByPrice = cabsAdapter.sortByPriceAsc();
                            cabsAdapter.refreshList(sortedByPrice);
                            priceSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
                        } else {
                            priceSortView.setTag("Asc");
                            sortState = "FareDSC";
                            ArrayList<AvailableCabsDTO> sortedByPrice = cabsAdapter.sortByPriceDesc();
                            cabsAdapter.refreshList(sortedByPrice);
                            priceSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
                        }
                    }
                });
                bottomSheetDialog.show();
            }
        });

        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to filter until a list of cabs has arrived.
                if (cabsResponse == null || cabsResponse.getAvailableCabs() == null) {
                    return;
                }
                Intent intent = new Intent(Available_Cabs_Activity.this, Cab_Filters_Activity.class);

                // Sort state and the list extras are reset only while isFiltered is false.
                // Otherwise the filter screen opens with no extras.
                if (!isFiltered) {
                    sortState = null;
                    intent.putExtra("CabsList", cabsResponse.getAvailableCabs());
                    intent.putExtra("Filteredlist", filterDetails);
                }
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }

    /**
     * Request code 1 is used only by the filter screen. A true "Filter" extra applies the returned
     * choices to the stored list. A false one fetches from the server again and clears the
     * choices. A null intent, such as when the filter screen closes without setting a result,
     * changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (data != null) {
                if (data.getBooleanExtra("Filter", false)) {
                    filterDetails = (Filter_details_DTO) data.getSerializableExtra("Filteredlist");
                    applyFilters();
                } else {
                    fetchCabs();
                    filterDetails = null;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_available_cabs);
        loginUtils = new Login_utils(this);
        currencyUtils = new Currency_Utils(this);
        // Every request and the toolbar title depend on this DTO, so the intent must carry it
        // under "selDetails".
        selectionDetails = (SelectionCabDetailsDTO) getIntent().getSerializableExtra("selDetails");
        TextView locationInfoText = findViewById(R.id.toolbartitle);

        setupToolbar();
        locationInfoText.setText(selectionDetails.getCheckInCityName() + " -> " + selectionDetails.getCheckoutCityName());
        // Views are bound before the fetch, because showCabs later uses the recycler and search
        // views. Listeners are set last, once the buttons exist.
        bindViews();
        resolveUserAndFetch();
        setupListeners();
    }

    /**
     * Marks the name option as the active sort and resets the other two to white. Like the other
     * two highlight methods, it needs the sheet's views, which exist only after the sort sheet has
     * been opened once.
     */
    public void highlightTitleSort() {
        titleSortView.setTextColor(getResources().getColor(R.color.sortselectedcolor));
        seatsSortView.setTextColor(getResources().getColor(R.color.white));
        priceSortView.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Marks the price option as the active sort and resets the other two to white.
     */
    public void highlightPriceSort() {
        titleSortView.setTextColor(getResources().getColor(R.color.white));
        seatsSortView.setTextColor(getResources().getColor(R.color.white));
        priceSortView.setTextColor(getResources().getColor(R.color.sortselectedcolor));
    }

    /**
     * Marks the seats option as the active sort and resets the other two to white.
     */
    public void highlightSeatsSort() {
        titleSortView.setTextColor(getResources().getColor(R.color.white));
        seatsSortView.setTextColor(getResources().getColor(R.color.sortselectedcolor));
        priceSortView.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * The dialog is created and given its message only once. Later calls show the same dialog with
     * its first message, whatever is passed in.
     */
    private void showProgress(String message, Context context) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(message);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    /**
     * Closes the screen once Ok is pressed, leaving the user on the previous screen.
     */
    private void showErrorAndFinish(String message) {
        DialogUtils.showAlert(this, message, "Alert!", "Ok", new DialogUtils.AlertListener() {
            @Override
            public void onOk() {
                finish();
            }
        });
    }

    /**
     * A new adapter is made on every call, which drops any order set from the sort sheet. The
     * search listener is attached again so typing filters this adapter's list.
     */
    private void showCabs(ArrayList<AvailableCabsDTO> availableCabsDTOArrayList) {
        cabsAdapter = new CabsListAdapter(Available_Cabs_Activity.this, availableCabsDTOArrayList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        cabsRecyclerView.setLayoutManager(mLayoutManager);
        cabsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        cabsRecyclerView.setAdapter(cabsAdapter);
        setupSearch(searchView);

    }

    /**
     * Opens the details screen for one cab, passing the same trip selection so the next screen has
     * the dates, times and cities.
     */
    public void openCabDetails(AvailableCabsDTO selectedCab) {
        Intent intent = new Intent(this, Cabs_Details_Activity.class);
        intent.putExtra("SelCab", selectedCab);
        intent.putExtra("selDetails", selectionDetails);
        startActivity(intent);
    }

    /**
     * Search runs on each keystroke through the adapter's Filter. The adapter is read from the
     * field at that moment, so it always targets the list shown most recently.
     */
    private void setupSearch(SearchView mSearchView) {
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves the submit action to the SearchView's default handling,
                // since the list is already filtered while typing.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                cabsAdapter.getFilter().filter(s);
                return true;
            }
        });
    }

    // Rounds half up on the magnitude, then floors or ceils the signed value
    private int roundAmount(double amount) {
        // Examples: 12.4 gives a fraction of 0.4 and floors to 12, and 12.5 ceils to 13. For
        // -12.6, the magnitude's fraction is 0.6, so Math.ceil gives -12.
        double absAmount = Math.abs(amount);
        double diff = absAmount - (int) absAmount;
        return (int) (diff < 0.5 ? Math.floor(amount) : Math.ceil(amount));
    }
}
