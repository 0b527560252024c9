/*
 * Shows the domestic cabs returned for a journey and lets the user search, sort and filter them.
 * onCreate reads the selection details from the intent, binds the views, sends the fetch request
 * for the logged-in user type, then wires up sort and filter. The parsed response is kept in
 * cabsMain and is the source for filtering, while a fresh adapter built by showCabs backs the
 * list, the search box and the sort actions. The filter screen is opened for a result with request
 * code 1, and onActivityResult either filters cabsMain locally or fetches again.
 */
package com.evvotec.cabs.domestic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import app.network.ServerRequest;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ipayworld.R;
import com.evvotec.cabs.domestic.adapters.DomesticCabsAdapter;
import com.evvotec.cabs.domestic.pojo.Selection_details_DTO;
import com.evvotec.cabs.international.pojo.AvailableCabsDTO;
import com.evvotec.cabs.international.pojo.CabsMainDTO;
import com.evvotec.cabs.international.pojo.Filter_details_DTO;
import com.evvotec.common.pojo.Currency_Utils;
import com.evvotec.loginpackage.pojo.Login_utils;
import com.evvotec.utils.AlertDialogUtils;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.BackActivity;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

public class Dom_Available_Cabs_Activity extends BackActivity {

     /**
      * Holds the full parsed response; it stays null until the first successful fetch, and
      * filterCabs always starts from its complete list.
      */
     CabsMainDTO cabsMain;
     /**
      * Takes one of TitleASC, TitleDSC, DURASC, DURDSC, FareASC or FareDSC, or null when no sort
      * is active; the sort dialog uses it to mark the current choice.
      */
     String sortOrder;
     TextView priceSortView;
     TextView seatsSortView;
     TextView nameSortView;
     TextView sortButton;
     TextView filterButton;
     SearchView searchView;
    /**
     * Kept as a field and rewritten for each cab in filterCabs; its value after a cab's checks
     * decides whether that cab is kept.
     */
    Boolean hasMatchingCab = false;
    Boolean filtersApplied =false;
    Filter_details_DTO filterDetails;
     RecyclerView cabsRecyclerView;
     DomesticCabsAdapter cabsAdapter;
     Login_utils loginUtils;
     Currency_Utils currencyUtils;
     Typeface typeface;
    String userType, userId;
    private TextView progressText;
    private RelativeLayout progressLayout;
    private LinearLayout sortFilterLayout;
    private Selection_details_DTO selectionDetails;

    /**
     * Keeps a cab when its fare, converted with the stored currency rate and rounded, lies within
     * the chosen min and max rate, and, where a list of car names or seat capacities is set, its
     * value is in that list. For example, a total amount of 1200 at rate 0.5 gives 600.0 and a
     * fare of 600, which passes a 500 to 800 range.
     */
    private void filterCabs() {
        ArrayList<AvailableCabsDTO> allCabs = cabsMain.getAvailableCabs();
        ArrayList<AvailableCabsDTO> matchingCabs = new ArrayList<AvailableCabsDTO>();
        String currencyVal = currencyUtils.getCurrencyValue("Currency_Value");
        ArrayList<HashMap<String, String>> alFilters = filterDetails.getFilter_Array();
        for (int i = 0; i < allCabs.size(); i++) {
            double cabRate = Double.parseDouble(allCabs.get(i).getTotalAmount()) * Double.parseDouble(currencyVal);
            int totalFare = AppUtils.roundToInt(cabRate);
            if (totalFare >= filterDetails.getMin_Rate() && totalFare <= filterDetails.getMax_Rate()) {
                hasMatchingCab = true;
                // The checks inside do not depend on j, so every pass gives the same outcome. When
                // the filter array is empty the loop body never runs and the rate check alone
                // decides.
                for (int j = 0; j < alFilters.size(); j++) {
                    // An empty or null name list places no limit on the name; a cab whose name is
                    // missing from a non-empty list is dropped at once.
                    if (filterDetails.getCar_Name() != null && filterDetails.getCar_Name().size() != 0) {
                        if (filterDetails.getCar_Name().contains(allCabs.get(i).getName())) {
                            hasMatchingCab = true;
                        } else {
                            hasMatchingCab = false;
                            break;
                        }
                    }
                    if (filterDetails.getSeating_capacity() != null && filterDetails.getSeating_capacity().size() != 0) {
                        if (filterDetails.getSeating_capacity().contains(allCabs.get(i).getSeatingCapacity())) {
                            hasMatchingCab = true;
                        } else {
                            hasMatchingCab = false;
                            break;
                        }
                    }
                }
            } else {
                hasMatchingCab = false;
            }

            if (hasMatchingCab) {
                matchingCabs.add(allCabs.get(i));
            }
        }
        // The matching list replaces the shown one, so any earlier sort or search text no longer
        // applies to what is displayed.
        showCabs(matchingCabs);
        AppUtils.showToast(this, matchingCabs.size() + " Cabs Found");
        // When nothing matches, the dialog's OK button opens the filter screen again so the user
        // can widen the filter.
        if (matchingCabs.size() == 0) {
            showNoCabsDialog("No Cabs Available for Selected Filter");
        }
    }

    /**
     * Only the user type and the user id differ between branches. Any stored type other than user
     * or agent is sent as secondary, with a null id that string concatenation writes into the URL
     * as the text null.
     */
    private void fetchCabsForUser() {
        if (loginUtils.getUserDetails(AppConstants.USER_TYPE_KEY).equals(AppConstants.USER_TYPE_USER)) {
            userType = AppConstants.USER_TYPE_USER;
            userId = loginUtils.getUserDetails(AppConstants.USER_ID_KEY);
            fetchCabs();
        } else if (loginUtils.getUserDetails(AppConstants.USER_TYPE_KEY).equals(AppConstants.USER_TYPE_AGENT)) {
            userType = AppConstants.USER_TYPE_AGENT;
            userId = loginUtils.getUserDetails(AppConstants.USER_ID_KEY);
            fetchCabs();
        } else {
            userType = AppConstants.USER_TYPE_SECONDARY;
            userId = null;
            fetchCabs();
        }
    }

    /**
     * Builds the request URL from the selection details, sends it, and handles the reply in a
     * listener. Without a network connection it only shows a toast and leaves the list as it was.
     */
    private void fetchCabs() {
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            showProgress("Fetching Cabs...", this);
            // The pick-up and drop locations are encoded; the other values are joined as they are.
            String urlStr = getResources().getString(R.string.get_available_cabs)
                    + "sourceId=" + this.selectionDetails.getFrom_city_id() + "&destinationId=" + this.selectionDetails.getTo_city_id() + "&journeyDate=" + this.selectionDetails.getPick_up_date() + "&operatorName=&pickUpTime=" + this.selectionDetails.getPick_up_time()
                    + "&pickuplocation=" + Uri.encode(this.selectionDetails.getPickup_location()) + "&droplocation=" + Uri.encode(this.selectionDetails.getDrop_location()) + "&noOfDays=" + this.selectionDetails.getNo_of_days() + "&travelType=" + this.selectionDetails.getTravel_type() + "&tripType=" + this.selectionDetails.getTrip_type() + "&sessionId=YOUR_SESSION_ID"
                    + "&userType=" + userType + "&user=" + userId + "&toDate=&dropoffTime=&cabType=1&affiliateId=&websiteUrl=";
            // Turns any space left in the other values into '+', the form encoding of a space.
            String finalUrl = urlStr.replaceAll(" ", "+");
            Log.v("url==", finalUrl);
            ServerRequest serverRequest = new ServerRequest(finalUrl, this);
            serverRequest.execute();
            // The listener is set after execute, so this relies on the reply arriving later,
            // through the listener, and not during the execute call itself.
            serverRequest.setListener(new ServerRequest.ResponseListener() {

                @Override
                public void onResult(String s) {
                    // The progress layout is hidden for every reply, including a null one, which
                    // otherwise leaves the screen unchanged.
                    hideProgress();
                    if (s != null) {
                        ByteArrayInputStream bais = new ByteArrayInputStream(s.getBytes());
                        Gson jsonMapper = new Gson();
                        InputStreamReader reader = new InputStreamReader(bais);
                        cabsMain = jsonMapper.fromJson(reader, CabsMainDTO.class);
                        // A null result or a missing list shows nothing at all. An empty list
                        // shows an error dialog that closes this screen, while a non-empty list is
                        // shown and the sort and filter bar becomes visible.
                        if (cabsMain != null && cabsMain.getAvailableCabs() != null) {
                            if (cabsMain.getAvailableCabs().size() > 0) {
                                showCabs(cabsMain.getAvailableCabs());
                                sortFilterLayout.setVisibility(View.VISIBLE);
                            } else {
                                showErrorDialog("No Cabs Available");
                            }
                        }
                    }

                }
            });
        } else {
            AppUtils.showToast(this, "No internet Connection");
        }
    }

    private void hideProgress() {
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * Must run before fetchCabsForUser, since fetchCabs shows progressLayout and the reply handler
     * uses sortFilterLayout. The sort and filter bar stays hidden until cabs arrive.
     */
    private void bindViews() {
        cabsRecyclerView = findViewById(R.id.cabsView);
        searchView = findViewById(R.id.searchCabsView);
        searchView.setQueryHint("Search By Cab Name");
        sortButton = findViewById(R.id.sort);
        filterButton = findViewById(R.id.filter);
        progressLayout = findViewById(R.id.progress_bar_layout);
        progressText = findViewById(R.id.progress_bar_text);
        progressText.setText("Fetching best cars for you");
        sortFilterLayout = findViewById(R.id.sort_filter_layout);
        sortFilterLayout.setVisibility(View.GONE);
    }

    /**
     * The sort views belong to the bottom sheet and are looked up again each time it opens. The
     * highlight methods use those fields, so they work only after the sheet has been opened at
     * least once.
     */
    private void setupListeners() {
        typeface = Typeface.createFromAsset(getAssets(), "fonts/" + getResources().getString(R.string.custom_font));

        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final BottomSheetDialog dialog = new BottomSheetDialog(Dom_Available_Cabs_Activity.this);
                dialog.setContentView(R.layout.hotel_search_sorting);
                nameSortView = dialog.findViewById(R.id.hotels);
                seatsSortView = dialog.findViewById(R.id.star_rating);
                priceSortView = dialog.findViewById(R.id.price);
                nameSortView.setText("Name");
                seatsSortView.setText("Seats");
                priceSortView.setText("Price");
                // Every tag is reset to Asc each time the sheet opens, so the first tap on any
                // option after reopening always sorts ascending, even if sortOrder shows that
                // option as descending.
                nameSortView.setTag("Asc");
                seatsSortView.setTag("Asc");
                priceSortView.setTag("Asc");

                // Restores the marker for the active sort: the highlight colour on its option,
                // with a down arrow for ascending and an up arrow for descending.
                if (sortOrder != null) {
                    if (sortOrder.equals("TitleASC")) {
                        highlightNameSort();
                        nameSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
                    } else if (sortOrder.equals("TitleDSC")) {
                        highlightNameSort();
                        nameSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
                    }
                    if (sortOrder.equals("DURASC")) {
                        highlightSeatsSort();
                        seatsSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
                    } else if (sortOrder.equals("DURDSC")) {
                        highlightSeatsSort();
                        seatsSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
                    }
                    if (sortOrder.equals("FareASC")) {
                        highlightPriceSort();
                        priceSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
                    } else if (sortOrder.equals("FareDSC")) {
                        highlightPriceSort();
                        priceSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
                    }
                }
                nameSortView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nameSortView.setTypeface(typeface, Typeface.BOLD);
                        highlightNameSort();
                        nameSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        seatsSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        priceSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        // The tag holds the direction the next tap will use. Asc sorts ascending
                        // and sets the tag to Desc, and the next tap sorts descending and sets it
                        // back to Asc.
                        if (nameSortView.getTag()
                                .toString()
                                .equals("Asc")) {
                            nameSortView.setTag("Desc");
                            // Sorting goes through the current adapter, so it works on whichever
                            // list showCabs last displayed.
                            ArrayList<AvailableCabsDTO> sortedList = cabsAdapter.sortByNameAsc();
                            cabsAdapter.refreshList(sortedList);
                            sortOrder = "TitleASC";
                            nameSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
                        } else {
                            nameSortView.setTag("Asc");
                            ArrayList<AvailableCabsDTO> sortedList = cabsAdapter.sortByNameDesc();
                            cabsAdapter.refreshList(sortedList);
                            sortOrder = "TitleDSC";
                            nameSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
                        }
                    }
                });
                seatsSortView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        seatsSortView.setTypeface(typeface, Typeface.BOLD);
                        highlightSeatsSort();
                        nameSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        seatsSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        priceSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        // Seat sorting records its order as DURASC and DURDSC; the restore logic
                        // above checks for these same strings.
                        if (seatsSortView.getTag()
                                .equals("Asc")) {
                            seatsSortView.setTag("Desc");
                            sortOrder = "DURASC";
                            ArrayList<AvailableCabsDTO> sortedList = cabsAdapter.sortBySeatsAsc();
                            cabsAdapter.refreshList(sortedList);
                            seatsSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
                        } else {
                            seatsSortView.setTag("Asc");
                            sortOrder = "DURDSC";
                            ArrayList<AvailableCabsDTO> sortedList = cabsAdapter.sortBySeatsDesc();
                            cabsAdapter.refreshList(sortedList);
                            seatsSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
                        }
                    }
                });
                priceSortView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        priceSortView.setTypeface(typeface, Typeface.BOLD);
                        highlightPriceSort();
                        nameSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        seatsSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        priceSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        if (priceSortView.getTag()
                                .toString()
                                .equals("Asc")) {
                            priceSortView.setTag("Desc");
                            sortOrder = "FareASC";
                            ArrayList<AvailableCabsDTO> sortedList = cabsAdapter.sortByPriceAsc();
                            cabsAdapter.refreshList(sortedList);
                            priceSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
                        } else {
                            priceSortView.setTag("Asc");
                            sortOrder = "FareDSC";
                            ArrayList<AvailableCabsDTO> sortedList = cabsAdapter.sortByPriceDesc();
                            cabsAdapter.refreshList(sortedList);
                            priceSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
                        }
                    }
                });
                dialog.show();
            }
        });

        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Dom_Available_Cabs_Activity.this, Dom_Cab_Filters_Activity.class);
                // When filtersApplied is false, any active sort is cleared and the current cab
                // list and filter state are passed to the filter screen. Otherwise the screen
                // opens with no extras.
                if(!filtersApplied){
                    sortOrder = null;
                    intent.putExtra("CabsList", Dom_Available_Cabs_Activity.this.cabsMain.getAvailableCabs());
                    intent.putExtra("Filteredlist", filterDetails);
                }
                Dom_Available_Cabs_Activity.this.startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is used both by the filter button and by the no-cabs dialog, so both
        // results are handled here. A result without data is ignored.
        if(requestCode == 1){
            if (data!=null) {
                Boolean isFilter = data.getBooleanExtra("Filter", false);
                // A true Filter flag applies the returned filter to the stored response without
                // calling the server. Otherwise the cabs are fetched again and the filter state is
                // cleared.
                if(isFilter){
                    filterDetails = (Filter_details_DTO) data.getSerializableExtra("Filteredlist");
                    filterCabs();
                }else {
                    fetchCabs();
                    filterDetails=null;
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
        // The selection details arrive under the key sel_deatils, spelled as written, and are
        // needed before the title is set and before the fetch URL is built.
        this.selectionDetails = (Selection_details_DTO) getIntent().getSerializableExtra("sel_deatils");
        TextView tvTitle = findViewById(R.id.toolbartitle);
        setupToolbar();
        // Travel type 1 shows a from-to title, while any other type shows only the starting city.
        if (this.selectionDetails.getTravel_type().equals("1")) {
            tvTitle.setText(this.selectionDetails.getFrom_city() + " -> " + this.selectionDetails.getTo_city());
        } else {
            tvTitle.setText("" + this.selectionDetails.getFrom_city());
        }

        bindViews();
        fetchCabsForUser();
        setupListeners();

    }

    /**
     * Colours only the name option as selected and the other two white; the seats and price
     * versions below follow the same pattern.
     */
    public void highlightNameSort() {
        nameSortView.setTextColor(getResources()
                .getColor(R.color.sortselectedcolor));
        seatsSortView.setTextColor(getResources()
                .getColor(R.color.white));
        priceSortView.setTextColor(getResources()
                .getColor(R.color.white));
    }

    public void highlightPriceSort() {
        nameSortView.setTextColor(getResources()
                .getColor(R.color.white));
        seatsSortView.setTextColor(getResources()
                .getColor(R.color.white));
        priceSortView.setTextColor(getResources()
                .getColor(R.color.sortselectedcolor));
    }

    public void highlightSeatsSort() {
        nameSortView.setTextColor(getResources()
                .getColor(R.color.white));
        seatsSortView.setTextColor(getResources()
                .getColor(R.color.sortselectedcolor));
        priceSortView.setTextColor(getResources()
                .getColor(R.color.white));
    }

    /**
     * Opens the filter screen with only the full cab list and no previous filter state, under the
     * same request code as the filter button.
     */
    private void showNoCabsDialog(String message) {
        AlertDialogUtils.showDialog(this, message, "Alert!", "Ok", new AlertDialogUtils.AlertListener() {
            @Override
            public void onOkClicked() {
                sortOrder = null;
                Intent intent = new Intent(Dom_Available_Cabs_Activity.this, Dom_Cab_Filters_Activity.class);
                intent.putExtra("CabsList", Dom_Available_Cabs_Activity.this.cabsMain.getAvailableCabs());
                Dom_Available_Cabs_Activity.this.startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);

            }
        });
    }

    /**
     * Passes the chosen cab, the journey selection, the total fare and the number of cars to the
     * review screen, which is started without waiting for a result.
     */
    public  void openReviewScreen(AvailableCabsDTO cabDetails, String totalCars, Double totalFare) {
        Intent intent = new Intent(this, Dom_Cab_Review_Activity.class);
        intent.putExtra("SelCab", cabDetails);
        intent.putExtra("selDetails", this.selectionDetails);
        intent.putExtra("Total_fare", totalFare);
        intent.putExtra("no_of_cars", totalCars);
        startActivity(intent);
    }

    /**
     * Each call creates a new adapter around the given list, so the sort actions and the search
     * box then work on that list.
     */
    private void showCabs(ArrayList<AvailableCabsDTO> cabs) {
        this.cabsAdapter = new DomesticCabsAdapter(this, cabs);
        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        this.cabsRecyclerView.setLayoutManager(llm);
        this.cabsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        this.cabsRecyclerView.setAdapter(this.cabsAdapter);
        setupSearch(this.searchView);
    }

    /**
     * onQueryTextChange reads the cabsAdapter field on every keystroke, so typing filters
     * whichever adapter is current. Returning false from submit leaves the SearchView's default
     * handling in place.
     */
    private void setupSearch(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Dom_Available_Cabs_Activity.this.cabsAdapter.getFilter()
                        .filter(newText);
                return true;
            }
        });
    }
    /**
     * Only makes the progress layout visible. The title and context are not used, so the text set
     * in bindViews stays on screen.
     */
    private void showProgress(String title, Context context) {
        progressLayout.setVisibility(View.VISIBLE);
    }
    /**
     * Closing the dialog ends the activity, which returns the user to the previous screen when no
     * cabs were found.
     */
    private void showErrorDialog(String message) {
        AlertDialogUtils.showDialog(this, message, "Alert!", "Ok", new AlertDialogUtils.AlertListener() {
            @Override
            public void onOkClicked() {
                finish();
            }

        });
    }

}
