/*
 * Shows the round-trip international flight results for the search passed in as selDetails, and
 * takes a chosen flight on to fare revalidation. On create, the stored user type sets userType and
 * userId. An availability request then fills availabilityResponse, whose list feeds a new
 * InternationalFlightsAdapter. The sort sheet reorders the list through that adapter and records
 * sortOrderKey. The filter screen receives the full list through SearchResultStore and returns
 * criteria, which applyFilters tests against that full list again. When selectFlight is called
 * with a flight and its listed fare, a tax request is built from the flight and the search, and
 * the recomputed total is compared with the listed fare before the review screen opens.
 */
package com.evvotec.flights;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.network.ApiRequest;
import app.network.ServerRequest;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ipayworld.R;
import com.evvotec.common.activities.SearchResultStore;
import com.evvotec.common.pojo.Currency_Utils;
import com.evvotec.flights.adapters.InternationalFlightsAdapter;
import com.evvotec.flights.pojo.FareDetailsDTO;
import com.evvotec.flights.pojo.Flight_Filters_DTO;
import com.evvotec.flights.pojo.Flight_Utils;
import com.evvotec.flights.pojo.Flights_Avalability_DTO;
import com.evvotec.flights.pojo.InternationalFlightsDTO;
import com.evvotec.flights.pojo.SelectedFlightDetailsDTO;
import com.evvotec.loginpackage.pojo.Login_utils;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.BackActivity;
import com.evvotec.utils.DialogUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state lives in fields shared by the network callbacks, the sort sheet listeners and the
 * filter result handler. The callbacks run after the request has started, so any field they read
 * (selectedFlight, selectedFare, availabilityResponse) must be set before the request is started.
 */
public class Flights_International_Return extends BackActivity {

    /**
     * These are the three rows of the sort bottom sheet. They are bound again each time the sheet
     * opens, so they are null until the sort button is first pressed, and the highlight methods
     * depend on that having happened.
     */
    TextView sortTitleView, sortDurationView, sortPriceView;
    /**
     * Multiplier parsed from the stored currency value. It is applied only when a changed fare is
     * displayed; the fares themselves stay in the server's units. For example, a fare of 1250 at
     * rate 0.5 is shown as 625.
     */
    double currencyRate;
    /**
     * Shows whichever list showFlightList was last given, either the full list or a filtered one.
     */
    RecyclerView flightsRecyclerView;
    /**
     * Triggers for the sort bottom sheet and the filter screen.
     */
    TextView sortButton, filterButton;
    /**
     * Label under the loading spinner; bindViews sets it once.
     */
    private TextView progressText;
    /**
     * Sort Order Keys
     */
    String sortOrderKey;
    /**
     * Search criteria received from the previous screen. It supplies the query parameters, the
     * toolbar title and most of the tax request. It also takes the required fields from the tax
     * response before it is forwarded to the review screen.
     */
    SelectedFlightDetailsDTO selectedDetails;
    /**
     * Set by fetchFlightsForUserType before any request is made; userId stays null for the
     * secondary type.
     */
    String userId, userType;
    Login_utils loginUtils;
    /**
     * Flight chosen in the list. selectFlight sets it before the tax request, because both the
     * request builder and the response callback read it.
     */
    InternationalFlightsDTO selectedFlight;
    /**
     * Last parsed availability response. Its list is the unfiltered source that applyFilters scans
     * and that the filter screen receives, so a new filter never narrows an already filtered list.
     */
    Flights_Avalability_DTO availabilityResponse;
    /**
     * Criteria returned by the filter screen. They are sent back to that screen so it can show the
     * current selection, and cleared when it returns without the Filter flag.
     */
    Flight_Filters_DTO filters;
    /**
     * When true, the filter button opens the filter screen with no extras and keeps the current
     * sort key.
     */
    boolean filterLocked = false;
    /**
     * Per-flight match result in applyFilters. It is set to true for each flight that is inside
     * the fare range; a failed check sets it to false and breaks out of the check loop.
     */
    Boolean mactchesfilter = false;
    private LinearLayout sort_filter_layout;
    private RelativeLayout progressBarLayout;
    /**
     * showFlightList creates a new adapter each time a list is shown, so the sort listeners always
     * sort the list currently on screen.
     */
    InternationalFlightsAdapter flightsAdapter;
    /**
     * Created on first use and reused afterwards; its message is fixed when it is created.
     */
    ProgressDialog progressDialog;
    /**
     * Prefix for displayed amounts, read from the stored currency settings.
     */
    String currencySymbol;
    Currency_Utils currencyUtils;
    /**
     * Fare passed to selectFlight for the chosen flight. It is compared exactly with the total
     * recomputed from the tax response.
     */
    double selectedFare;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1 is used by both ways of opening the filter screen. A result that carries
        // no intent leaves the current list and filters unchanged.
        if (requestCode == 1) {
            if (intent != null) {
                // When Filter is true, the sort key is cleared because applyFilters rebuilds the
                // adapter in server order. Otherwise the full list is fetched again and the
                // filters are dropped, which resets the screen.
                if (intent.getBooleanExtra("Filter", false)) {
                    sortOrderKey = null;
                    filters = (Flight_Filters_DTO) intent.getSerializableExtra("Filteredlist");
                    applyFilters();
                } else {
                    fetchAvailableFlights();
                    // The fetch only starts the request, so filters is already null by the time
                    // the callback shows the new list.
                    filters = null;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. selectedDetails is read for the title. Views are bound before
        // listeners are attached and before fetchFlightsForUserType shows the progress layout.
        // Currency values are loaded before any fare is displayed.
        super.onCreate(savedInstanceState);
        loginUtils = new Login_utils(this);
        setContentView(R.layout.activity_flights_onward);
        // Must be non-null, because the title line and every request read it without a check.
        selectedDetails = (SelectedFlightDetailsDTO) getIntent().getSerializableExtra("selDetails");
        bindViews();
        setupToolbar();
        ((TextView) findViewById(R.id.toolbartitle)).setText(selectedDetails.getFrom_City_ID() + " -> " + selectedDetails.getTo_City_ID());
        currencyUtils = new Currency_Utils(this);
        // The stored currency value is parsed here; a value that is not numeric makes parseDouble
        // throw before the screen finishes opening.
        currencyRate = Double.parseDouble(currencyUtils.getCurrencyValue("Currency_Value"));
        currencySymbol = currencyUtils.getCurrencyValue("Currency_Symbol");
        setupListeners();
        fetchFlightsForUserType();
    }

    /**
     * Attaches both handlers. The sort sheet is built fresh on every press, while the filter
     * screen gets the unfiltered flights through SearchResultStore.
     */
    private void setupListeners() {
        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Each press creates a new sheet and new row views. All tags are reset to Asc, so
                // the first click on any row of a new sheet sorts ascending, whatever order was
                // active before.
                final BottomSheetDialog sortingDialog = new BottomSheetDialog(Flights_International_Return.this);
                sortingDialog.setContentView(R.layout.hotel_search_sorting);
                sortTitleView = (TextView) sortingDialog.findViewById(R.id.hotels);
                sortDurationView = (TextView) sortingDialog.findViewById(R.id.star_rating);
                sortPriceView = (TextView) sortingDialog.findViewById(R.id.price);
                sortTitleView.setText("Airline");
                sortDurationView.setText("Time");
                sortPriceView.setText("Price");
                sortTitleView.setTag("Asc");
                sortDurationView.setTag("Asc");
                sortPriceView.setTag("Asc");
                // Restores the highlight and arrow for the active order: arrow_down marks
                // ascending and arrow_up marks descending. With no active order, no row is
                // highlighted.
                if (sortOrderKey != null) {
                    if (sortOrderKey.equals("TitleASC")) {
                        highlightTitleSort();
                        sortTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
                    } else if (sortOrderKey.equals("TitleDSC")) {
                        highlightTitleSort();
                        sortTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
                    }

                    if (sortOrderKey.equals("DURASC")) {
                        highlightDurationSort();
                        sortDurationView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
                    } else if (sortOrderKey.equals("DURDSC")) {
                        highlightDurationSort();
                        sortDurationView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
                    }
                    if (sortOrderKey.equals("FareASC")) {
                        highlightFareSort();
                        sortPriceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
                    } else if (sortOrderKey.equals("FareDSC")) {
                        highlightFareSort();
                        sortPriceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
                    }
                }

                sortTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each click clears all three arrows before setting the arrow for the new
                        // order, so only the clicked row shows an arrow.
                        highlightTitleSort();
                        sortTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        sortDurationView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        sortPriceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        // The tag holds the order the next click will apply. Asc sorts ascending
                        // and flips the tag to Desc, so clicks alternate: two clicks give
                        // TitleASC, then TitleDSC.
                        if (sortTitleView.getTag().toString().equals("Asc")) {
                            sortTitleView.setTag("Desc");
                            sortOrderKey = "TitleASC";
                            // The adapter returns a sorted list that is pushed back into the same
                            // adapter. sortOrderKey records the choice so that the next sheet can
                            // show it.
                            ArrayList<InternationalFlightsDTO> sortedtitleAsc = flightsAdapter.sortByAirlineAsc();
                            flightsAdapter.updateList(sortedtitleAsc);
                            sortTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
                        } else {
                            sortTitleView.setTag("Asc");
                            sortOrderKey = "TitleDSC";
                            ArrayList<InternationalFlightsDTO> sortedTitleDsc = flightsAdapter.sortByAirlineDesc();
                            flightsAdapter.updateList(sortedTitleDsc);
                            sortTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
                        }
                    }
                });

                sortDurationView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        highlightDurationSort();
                        sortTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        sortDurationView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        sortPriceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        // Same toggle as the airline row, recorded as DURASC or DURDSC and sorted
                        // by the adapter's duration methods.
                        if (sortDurationView.getTag().equals("Asc")) {
                            sortDurationView.setTag("Desc");
                            sortOrderKey = "DURASC";
                            ArrayList<InternationalFlightsDTO> sortedtimeASC = flightsAdapter.sortByDurationAsc();
                            flightsAdapter.updateList(sortedtimeASC);
                            sortDurationView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
                        } else {
                            sortDurationView.setTag("Asc");
                            sortOrderKey = "DURDSC";
                            ArrayList<InternationalFlightsDTO> sortedTimeDSC = flightsAdapter.sortByDurationDesc();
                            flightsAdapter.updateList(sortedTimeDSC);
                            sortDurationView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
                        }
                    }
                });
                sortPriceView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        highlightFareSort();
                        sortTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        sortDurationView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        sortPriceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        // Same toggle again, recorded as FareASC or FareDSC and sorted by the
                        // adapter's fare methods.
                        if (sortPriceView.getTag().toString().equals("Asc")) {
                            sortPriceView.setTag("Desc");
                            sortOrderKey = "FareASC";
                            ArrayList<InternationalFlightsDTO> sortedPrice = flightsAdapter.sortByFareAsc();
                            flightsAdapter.updateList(sortedPrice);
                            sortPriceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
                        } else {
                            sortPriceView.setTag("Asc");
                            sortOrderKey = "FareDSC";
                            ArrayList<InternationalFlightsDTO> sortedPriceDSC = flightsAdapter.sortByFareDesc();
                            flightsAdapter.updateList(sortedPriceDSC);
                            sortPriceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
                        }
                    }
                });
                // The sheet stays open after a choice, and the list behind it updates at once, so
                // several orders can be tried in one sheet.
                sortingDialog.show();

            }
        });
        filterButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent filterIntent = new Intent(Flights_International_Return.this, Int_Onward_Flight_Filters_Activity.class);
                // The sort key is cleared because applying or resetting filters redraws the list
                // in server order.
                if (!filterLocked) {
                    sortOrderKey = null;
                    // The full unfiltered list goes through SearchResultStore rather than the
                    // intent, and the returned value is passed as bigdata:synccode. Int_Return
                    // marks this screen as the caller. availabilityResponse must already hold a
                    // result at this point.
                    filterIntent.putExtra("bigdata:synccode", SearchResultStore.getInstance().putReturnFlights(availabilityResponse.getInternationalFlights()));
                    filterIntent.putExtra("Int_Return", "Yes");
                    filterIntent.putExtra("Filteredlist", filters);
                }
                startActivityForResult(filterIntent, 1);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }

    /**
     * Appends the search and user parameters to the available_flights resource string and parses
     * the reply into availabilityResponse.
     */
    private void fetchAvailableFlights() {
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            String urlAppender = null;
            // The two branches differ only in returnDate: when there is no return date, the onward
            // date is sent in its place. String concatenation writes a null userId as the text
            // null.
            if (selectedDetails.getReturn_date() != null) {
                urlAppender = getResources().getString(R.string.available_flights) + "source=" + selectedDetails.getFrom_City_ID()
                        + "&destination=" + selectedDetails.getTo_City_ID() + "&journeyDate=" + selectedDetails.getOnward_date() + "&tripType="
                        + selectedDetails.getTrip_Type() + "&flightType=" + selectedDetails.getFlight_Type() + "&adults="
                        + selectedDetails.getadult_count() + "&children=" + selectedDetails.getchild_count() + "&infants="
                        + selectedDetails.getinfant_count() + "&travelClass=" + selectedDetails.getClass_type_value() + "&userType=" + userType
                        + "&user=" + userId + "&returnDate=" + selectedDetails.getReturn_date();
            } else {
                urlAppender = getResources().getString(R.string.available_flights) + "source=" + selectedDetails.getFrom_City_ID()
                        + "&destination=" + selectedDetails.getTo_City_ID() + "&journeyDate=" + selectedDetails.getOnward_date() + "&tripType="
                        + selectedDetails.getTrip_Type() + "&flightType=" + selectedDetails.getFlight_Type() + "&adults="
                        + selectedDetails.getadult_count() + "&children=" + selectedDetails.getchild_count() + "&infants="
                        + selectedDetails.getinfant_count() + "&travelClass=" + selectedDetails.getClass_type_value() + "&userType=" + userType
                        + "&user=" + userId + "&returnDate=" + selectedDetails.getOnward_date();
            }
            // The spinner stays up until the callback runs, and the callback hides it first in
            // every case.
            progressBarLayout.setVisibility(View.VISIBLE);
            ServerRequest availRequest = new ServerRequest(urlAppender, this);
            availRequest.execute();
            // The reply arrives through this listener after execute has started the request.
            availRequest.setListener(new ServerRequest.ResponseListener() {
                @Override
                public void onResult(String result) {
                    progressBarLayout.setVisibility(View.GONE);
                    if (result != null) {
                        ByteArrayInputStream availStream = new ByteArrayInputStream(result.getBytes());
                        Gson availabilityMapper = new Gson();
                        // Gson maps the JSON reply onto Flights_Avalability_DTO. Replacing
                        // availabilityResponse here also replaces the source list that later
                        // filtering and the filter screen use.
                        availabilityResponse = availabilityMapper.fromJson(new InputStreamReader(availStream),
                                Flights_Avalability_DTO.class);
                        // A parsed reply with no flight list leaves the screen empty with the
                        // spinner hidden. An empty list or a null reply shows the no-flights
                        // alert, which closes the screen.
                        if (availabilityResponse != null) {
                            if (availabilityResponse.getInternationalFlights() != null) {
                                if (availabilityResponse.getInternationalFlights().size() > 0) {
                                    // The list is shown unsorted and unfiltered, and only then is
                                    // the sort and filter bar revealed, since both of those read
                                    // the adapter and availabilityResponse.
                                    showFlightList(availabilityResponse.getInternationalFlights());
                                    sort_filter_layout.setVisibility(View.VISIBLE);
                                } else {
                                    showErrorAndExit(getResources().getString(R.string.No_flights_found));
                                }
                            }
                        }
                    } else {
                        showErrorAndExit(getResources().getString(R.string.No_flights_found));
                    }
                }
            });

            // Logs the full request string, including the user id and type.
            Log.v("FlightsAvailablity", urlAppender);
        } else {
            // Offline case: only a toast is shown. The list stays empty and no retry is offered.
            AppUtils.showToast(this, "No internet Connection");
        }
    }

    /**
     * Sends the selected flight as JSON to the get_tax_details resource, then revalidates the fare
     * before the review screen opens.
     */
    private void fetchTaxDetails() {
        // The progress dialog is shown before the network check and closed in the response
        // callback, or at once when there is no network.
        this.showProgressDialog("Fetching Tax Details", this);
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            ApiRequest taxDetailsRequest = new ApiRequest(getResources().getString(R.string.get_tax_details), buildTaxRequestJson(),
                    this);
            taxDetailsRequest.execute();
            taxDetailsRequest.setListener(new ApiRequest.ResponseListener() {
                @Override
                public void onResult(String result) {
                    // Closed before the reply is examined, so the dialog goes away whether the
                    // reply succeeds, fails or is null.
                    Flights_International_Return.this.hideProgressDialog();
                    System.out.println("TaxDetails Response: " + result);
                    if (result != null) {
                        ByteArrayInputStream taxDetailsStream = new ByteArrayInputStream(result.getBytes());
                        Gson taxDetailsMapper = new Gson();
                        FareDetailsDTO newFareDetails = taxDetailsMapper.fromJson(new InputStreamReader(taxDetailsStream),
                                FareDetailsDTO.class);
                        // Only a response code of 14 from AppUtils.getResponseCode is handled as
                        // success. Any other code shows the generic error message and keeps the
                        // user on the list.
                        if (AppUtils.getResponseCode(result) == 14) {
                            // The total is actual base fare + tax + TCharge + TMarkup, the same
                            // sum applyFilters uses; for example, 1000 + 200 + 50 + 0 = 1250. Each
                            // value goes through String.valueOf before parsing, so the sum works
                            // whatever type the getters return.
                            double newRate = Double.parseDouble(String.valueOf(newFareDetails.getChargeableFares().getActualBaseFare()))
                                    + Double.parseDouble(String.valueOf(newFareDetails.getChargeableFares().getTax()))
                                    + Double.parseDouble(String.valueOf(newFareDetails.getNonchargeableFares().getTCharge()))
                                    + Double.parseDouble(String.valueOf(newFareDetails.getNonchargeableFares().getTMarkup()));
                            // Fare details and required fields are stored before the comparison.
                            // Both the direct path and the confirmed path therefore open the
                            // review with the new fares.
                            selectedFlight.setFareDetails(newFareDetails);
                            selectedDetails.setRequiredFields(newFareDetails.getRequiredFields());
                            // Exact double comparison with the fare passed to selectFlight; any
                            // difference, even a tiny rounding difference, shows the fare-changed
                            // dialog.
                            if (selectedFare == newRate) {
                                openFlightReview();
                            } else {
                                // The message shows the new fare in the display currency: newRate
                                // times currencyRate, for example 1250 × 0.5 = 625, formatted by
                                // AppUtils.formatAmount and prefixed by the symbol.
                                String message = getResources().getString(R.string.fare_changed_1) + " " + currencySymbol
                                        + AppUtils.formatAmount(newRate * currencyRate) + getResources().getString(R.string.fare_changed_2);
                                DialogUtils.showConfirmDialog(Flights_International_Return.this, message, "Alert!", "Ok",
                                        "Cancel", new DialogUtils.AlertActionListener() {
                                    @Override
                                    public void onPositive() {
                                        openFlightReview();
                                    }

                                    // Cancel only closes the dialog; selectedFlight keeps the new
                                    // fare details.
                                    @Override
                                    public void onNegative() {
                                    }
                                });
                            }
                        } else {
                            AppUtils.showMessage(Flights_International_Return.this,
                                    Flights_International_Return.this.getResources().getString(R.string.error_msg));
                        }
                    } else {
                        // A null reply offers a retry, which repeats the whole tax request for the
                        // same selected flight.
                        showRetryAlert("Timed out! \nTry again");
                    }
                }
            });
        } else {
            // Offline case: the dialog shown above is closed at once.
            hideProgressDialog();
            AppUtils.showToast(this, "No internet Connection");
        }
    }

    /**
     * Reads the stored user type and sets userType and userId before the availability request.
     * Each of the three branches ends in the same fetch.
     */
    private void fetchFlightsForUserType() {
        if (loginUtils.getUserDetails(AppConstants.USER_TYPE_KEY).equals(AppConstants.USER_TYPE_USER)) {
            userType = AppConstants.USER_TYPE_USER;
            userId = loginUtils.getUserDetails(AppConstants.USER_ID_KEY);
            fetchAvailableFlights();
        } else if (loginUtils.getUserDetails(AppConstants.USER_TYPE_KEY).equals(AppConstants.USER_TYPE_AGENT)) {
            userType = AppConstants.USER_TYPE_AGENT;
            userId = loginUtils.getUserDetails(AppConstants.USER_ID_KEY);
            fetchAvailableFlights();
        } else {
            // Any stored type other than user or agent is sent as secondary, with no user id.
            userType = AppConstants.USER_TYPE_SECONDARY;
            userId = null;
            fetchAvailableFlights();
        }
    }

    /**
     * hide keeps the instance, so showProgressDialog reuses it along with the message it was first
     * given.
     */
    private void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.hide();
        }
    }

    /**
     * The sort and filter layout starts hidden; only a non-empty availability result reveals it.
     */
    private void bindViews() {
        flightsRecyclerView = (RecyclerView) findViewById(R.id.flightsview);
        sortButton = (TextView) findViewById(R.id.sort);
        filterButton = (TextView) findViewById(R.id.filter);
        progressBarLayout = (RelativeLayout) findViewById(R.id.progress_bar_layout);
        progressText = (TextView) findViewById(R.id.progress_bar_text);
        progressText.setText("Fetching Cheap flights for you");
        sort_filter_layout = (LinearLayout) findViewById(R.id.sort_filter_layout);
        sort_filter_layout.setVisibility(View.GONE);
    }

    /**
     * Builds the tax request body from selectedFlight and selectedDetails. It needs at least one
     * onward and one return segment, because the first segment of each leg supplies the images and
     * fare rules.
     */
    private String buildTaxRequestJson() {
        JSONArray onwardSegmentsObject = new JSONArray();
        JSONArray returnSegmentsObject = new JSONArray();
        JSONObject taxRequestObject = new JSONObject();
        // serializeNulls keeps null fields in the Gson output, so each segment and the fare
        // details keep all their keys in the request.
        GsonBuilder builder = new GsonBuilder();
        builder.serializeNulls();
        Gson jsonMapper = builder.create();
        try {
            // Each segment is turned into JSON by Gson and re-parsed into a JSONObject so it can
            // sit inside the org.json array. A failure stops the loops and keeps the segments
            // added so far, and the request is still built.
            for (int i = 0; i < selectedFlight.getIntOnward().getFlightSegments().size(); i++) {
                onwardSegmentsObject.put(new JSONObject(jsonMapper.toJson(selectedFlight.getIntOnward().getFlightSegments().get(i))));
            }
            for (int i = 0; i < selectedFlight.getIntReturn().getFlightSegments().size(); i++) {
                returnSegmentsObject.put(new JSONObject(jsonMapper.toJson(selectedFlight.getIntReturn().getFlightSegments().get(i))));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Booking, payment and passenger fields are sent empty or with fixed values at this
            // stage; only flight, fare and search data are filled in.
            taxRequestObject.put("BookingResponseXML", "");
            taxRequestObject.put("IsOfflineBooking", "false");
            taxRequestObject.put("BookingRefNo", "");
            taxRequestObject.put("BookingStatus", "0");
            taxRequestObject.put("APIRefNo", "");
            taxRequestObject.put("Provider", selectedFlight.getProvider());
            taxRequestObject.put("PaymentId", "");
            taxRequestObject.put("Names", "");
            taxRequestObject.put("ages", "");
            taxRequestObject.put("Genders", "");
            taxRequestObject.put("telePhone", "");
            taxRequestObject.put("MobileNo", "");
            taxRequestObject.put("EmailId", "");
            taxRequestObject.put("dob", "");
            taxRequestObject.put("psgrtype", "");
            taxRequestObject.put("Address", "");
            taxRequestObject.put("State", "");
            taxRequestObject.put("City", "");
            taxRequestObject.put("PostalCode", "");
            taxRequestObject.put("PassportDetails", "");
            taxRequestObject.put("SMSUsageCount", "0");
            taxRequestObject.put("ImagePath", selectedFlight.getIntOnward().getFlightSegments().get(0).getImageFileName());
            taxRequestObject.put("ImagePathRet", selectedFlight.getIntReturn().getFlightSegments().get(0).getImageFileName());
            taxRequestObject.put("Rule", selectedFlight.getIntOnward().getFlightSegments().get(0).getBookingClassFare().getRule());
            // key and keyRet both come from the single OriginDestinationoptionId of the combined
            // round-trip option.
            taxRequestObject.put("key", selectedFlight.getOriginDestinationoptionId().getKey());
            taxRequestObject.put("RuleRet", selectedFlight.getIntReturn().getFlightSegments().get(0).getBookingClassFare().getRule());
            taxRequestObject.put("keyRet", selectedFlight.getOriginDestinationoptionId().getKey());
            taxRequestObject.put("FlightId", "");
            taxRequestObject.put("FlightIdRet", "");
            taxRequestObject.put("OnwardFlightSegments", onwardSegmentsObject);
            taxRequestObject.put("ReturnFlightSegments", returnSegmentsObject);
            taxRequestObject.put("FareDetails", new JSONObject(jsonMapper.toJson(selectedFlight.getFareDetails())));
            taxRequestObject.put("BookingDate", "0001-01-01T00:00:00");
            taxRequestObject.put("PromoCode", "");
            taxRequestObject.put("PromoCodeAmount", "0");
            taxRequestObject.put("PostMarkup", "");
            taxRequestObject.put("OcTax", selectedFlight.getIntOnward().getFlightSegments().get(0).getOcTax());
            // The onward fare fields are copied from the flight's current fare details, while
            // every field ending in Ret is sent as 0.0.
            taxRequestObject.put("ActualBaseFare", selectedFlight.getFareDetails().getChargeableFares().getActualBaseFare());
            taxRequestObject.put("Tax", selectedFlight.getFareDetails().getChargeableFares().getTax());
            taxRequestObject.put("STax", selectedFlight.getFareDetails().getChargeableFares().getSTax());
            taxRequestObject.put("SCharge", selectedFlight.getFareDetails().getChargeableFares().getSCharge());
            taxRequestObject.put("TDiscount", selectedFlight.getFareDetails().getChargeableFares().getTDiscount());
            taxRequestObject.put("TPartnerCommission",
                    selectedFlight.getFareDetails().getChargeableFares().getTPartnerCommission());
            taxRequestObject.put("TCharge", selectedFlight.getFareDetails().getNonchargeableFares().getTCharge());
            taxRequestObject.put("TMarkup", selectedFlight.getFareDetails().getNonchargeableFares().getTMarkup());
            taxRequestObject.put("TSdiscount", selectedFlight.getFareDetails().getNonchargeableFares().getTSdiscount());
            taxRequestObject.put("TransactionId", "");
            taxRequestObject.put("ActualBaseFareRet", "0.0");
            taxRequestObject.put("TaxRet", "0.0");
            taxRequestObject.put("STaxRet", "0.0");
            taxRequestObject.put("SChargeRet", "0.0");
            taxRequestObject.put("TDiscountRet", "0.0");
            taxRequestObject.put("TSDiscountRet", "0.0");
            taxRequestObject.put("TPartnerCommissionRet", "0.0");
            taxRequestObject.put("TChargeRet", "0.0");
            taxRequestObject.put("TMarkupRet", "0.0");
            taxRequestObject.put("Source", selectedDetails.getFrom_City_ID());
            taxRequestObject.put("SourceName", selectedDetails.getFrom_City_Full_Name());
            taxRequestObject.put("Destination", selectedDetails.getTo_City_ID());
            taxRequestObject.put("DestinationName", selectedDetails.getTo_City_Full_Name());
            taxRequestObject.put("JourneyDate", selectedDetails.getOnward_date());
            // ReturnDate is sent as it is. org.json's put removes the key when the value is null,
            // and the same applies to User for the secondary type.
            taxRequestObject.put("ReturnDate", selectedDetails.getReturn_date());
            // The trip type is sent as the fixed string 2, not the value taken from the search.
            taxRequestObject.put("TripType", "2");
            taxRequestObject.put("FlightType", selectedDetails.getFlight_Type());
            taxRequestObject.put("AdultPax", selectedDetails.getadult_count());
            taxRequestObject.put("ChildPax", selectedDetails.getchild_count());
            taxRequestObject.put("InfantPax", selectedDetails.getinfant_count());
            taxRequestObject.put("TravelClass", selectedDetails.getClass_type_value());
            taxRequestObject.put("IsNonStopFlight", "false");
            taxRequestObject.put("FlightTimings", "");
            taxRequestObject.put("AirlineName", "");
            taxRequestObject.put("User", userId);
            taxRequestObject.put("UserType", userType);
        } catch (JSONException e) {
            // A JSONException stops the remaining puts, and the keys added so far are still
            // returned.
            e.printStackTrace();
        }
        // Prints the full request body.
        System.out.println("TaxDetails request: " + taxRequestObject.toString());
        return taxRequestObject.toString();
    }

    /**
     * Passes the search details, which now hold the required fields, and the flight with its
     * refreshed fare details. This screen stays underneath the review screen.
     */
    private void openFlightReview() {
        Intent i = new Intent(Flights_International_Return.this, International_Flight_Review.class);
        i.putExtra("selDetails", selectedDetails);
        i.putExtra("SelFlight", selectedFlight);
        startActivity(i);
    }

    /**
     * Scans the full availability list, not the displayed one. A flight is kept only if its fare
     * is in range and it passes every active airline, stops, refund and departure-time check; the
     * result replaces the adapter.
     */
    public void applyFilters() {
        ArrayList<InternationalFlightsDTO> totalFlightsList = availabilityResponse.getInternationalFlights();
        ArrayList<InternationalFlightsDTO> filteredFlightList = new ArrayList<InternationalFlightsDTO>();
        // filterArray drives the inner loop: its size sets how many times the checks run, and its
        // first map holds the selected time-of-day keys. With an empty array, no check beyond the
        // fare runs, and every flight in the fare range is kept.
        ArrayList<HashMap<String, String>> filterArray = filters.getFilter_Array();
        for (int i = 0; i < totalFlightsList.size(); i++) {
            double fare = 0.0;
            {
                // Same total as the tax check: base fare + tax + TCharge + TMarkup.
                fare = Double.parseDouble(String.valueOf(totalFlightsList.get(i).getFareDetails().getChargeableFares().getActualBaseFare()))
                        + Double.parseDouble(String.valueOf(totalFlightsList.get(i).getFareDetails().getChargeableFares().getTax()))
                        + Double.parseDouble(String.valueOf(totalFlightsList.get(i).getFareDetails().getNonchargeableFares().getTCharge()))
                        + Double.parseDouble(String.valueOf(totalFlightsList.get(i).getFareDetails().getNonchargeableFares().getTMarkup()));
            }
            // The total is rounded by AppUtils.roundAmount and compared with inclusive bounds; for
            // example, 1250 with a range of 1000–1500 passes. A flight outside the range is
            // dropped with no further checks.
            if (AppUtils.roundAmount(fare) >= filters.getMin_Rate() && AppUtils.roundAmount(fare) <= filters.getMax_Rate()) {
                mactchesfilter = true;
                // Every check below looks only at the onward leg: its first segment's airline,
                // rule and departure time, and its segment count.
                for (int p = 0; p < filterArray.size(); p++) {
                    // Airline check: when any airline is selected, the onward first segment's
                    // airline name must be in the set. A null or empty set skips this check.
                    if (filters.getAirlines() != null && filters.getAirlines().size() != 0) {
                        if (filters.getAirlines().contains(totalFlightsList.get(i).getIntOnward().getFlightSegments().get(0).getAirLineName())) {
                            mactchesfilter = true;
                        } else {
                            mactchesfilter = false;
                            break;
                        }
                    }
                    // Stops check: each branch guards one combination of 0, 1 and 2 in the
                    // selected set. Every branch requires the value
                    // Flight_Utils.getLengthforfilters gives for the onward segment count to be in
                    // the set. A set holding none of 0, 1 or 2 matches no branch and passes every
                    // flight.
                    if (filters.getStops() != null && filters.getStops().size() != 0) {
                        if (filters.getStops().contains(0) && !filters.getStops().contains(1) && !filters.getStops().contains(2)) {
                            if (filters.getStops().contains(Flight_Utils.getLengthforfilters(
                                    totalFlightsList.get(i).getIntOnward().getFlightSegments().size()))) {
                                mactchesfilter = true;
                            } else {
                                mactchesfilter = false;
                                break;
                            }
                        }
                        if (filters.getStops().contains(1) && !filters.getStops().contains(2) && !filters.getStops().contains(0)) {
                            if (filters.getStops().contains(Flight_Utils.getLengthforfilters(
                                    totalFlightsList.get(i).getIntOnward().getFlightSegments().size()))) {
                                mactchesfilter = true;
                            } else {
                                mactchesfilter = false;
                                break;
                            }
                        }
                        if (filters.getStops().contains(2) && !filters.getStops().contains(1) && !filters.getStops().contains(0)) {
                            if (filters.getStops().contains(Flight_Utils.getLengthforfilters(
                                    totalFlightsList.get(i).getIntOnward().getFlightSegments().size()))) {
                                mactchesfilter = true;
                            } else {
                                mactchesfilter = false;
                                break;
                            }
                        }
                        if (filters.getStops().contains(0) && filters.getStops().contains(1) && !filters.getStops().contains(2)) {
                            if (filters.getStops().contains(Flight_Utils.getLengthforfilters(
                                    totalFlightsList.get(i).getIntOnward().getFlightSegments().size()))) {
                                mactchesfilter = true;
                            } else {
                                mactchesfilter = false;
                                break;
                            }
                        }
                        if (!filters.getStops().contains(0) && filters.getStops().contains(1) && filters.getStops().contains(2)) {
                            if (filters.getStops().contains(Flight_Utils.getLengthforfilters(
                                    totalFlightsList.get(i).getIntOnward().getFlightSegments().size()))) {
                                mactchesfilter = true;
                            } else {
                                mactchesfilter = false;
                                break;
                            }
                        }
                        if (filters.getStops().contains(0) && !filters.getStops().contains(1) && filters.getStops().contains(2)) {
                            if (filters.getStops().contains(Flight_Utils.getLengthforfilters(
                                    totalFlightsList.get(i).getIntOnward().getFlightSegments().size()))) {
                                mactchesfilter = true;
                            } else {
                                mactchesfilter = false;
                                break;
                            }
                        }
                        if (filters.getStops().contains(0) && filters.getStops().contains(1) && filters.getStops().contains(2)) {
                            if (filters.getStops().contains(Flight_Utils.getLengthforfilters(
                                    totalFlightsList.get(i).getIntOnward().getFlightSegments().size()))) {
                                mactchesfilter = true;
                            } else {
                                mactchesfilter = false;
                                break;
                            }
                        }
                    }
                    // Refund check: each combination of Refundable and Non Refundable requires the
                    // onward first segment's rule to be one of the selected values. A set with
                    // neither text passes every flight.
                    if (filters.getRule() != null && filters.getRule().size() != 0) {
                        if (filters.getRule().contains("Refundable") && !filters.getRule().contains("Non Refundable")) {
                            if (filters.getRule().contains(
                                    totalFlightsList.get(i).getIntOnward().getFlightSegments().get(0).getBookingClassFare().getRule())) {
                                mactchesfilter = true;
                            } else {
                                mactchesfilter = false;
                                break;
                            }
                        }
                        if (!filters.getRule().contains("Refundable") && filters.getRule().contains("Non Refundable")) {
                            if (filters.getRule().contains(
                                    totalFlightsList.get(i).getIntOnward().getFlightSegments().get(0).getBookingClassFare().getRule())) {
                                mactchesfilter = true;
                            } else {
                                mactchesfilter = false;
                                break;
                            }
                        }
                        if (filters.getRule().contains("Refundable") && filters.getRule().contains("Non Refundable")) {
                            if (filters.getRule().contains(
                                    totalFlightsList.get(i).getIntOnward().getFlightSegments().get(0).getBookingClassFare().getRule())) {
                                mactchesfilter = true;
                            } else {
                                mactchesfilter = false;
                                break;
                            }
                        }
                    }
                    // Times are parsed with HH:mm onto the same base day, so only hour and minute
                    // are compared.
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                    try {
                        Date after1 = sdf.parse("00:00");
                        Date before1 = sdf.parse("11:59");
                        Date after2 = sdf.parse("12:00");
                        Date before2 = sdf.parse("17:59");
                        Date after3 = sdf.parse("18:00");
                        Date before3 = sdf.parse("23:59");
                        // The departure text comes from Flight_Utils.getTime on the onward first
                        // segment's departure. A value that does not parse as HH:mm jumps to the
                        // catch, and the flight keeps the result of the earlier checks.
                        Date current = sdf
                                .parse(Flight_Utils.getTime(totalFlightsList.get(i).getIntOnward().getFlightSegments().get(0).getDepartureDateTime()));

                        // Departure must fall inside one of the selected time-of-day ranges (bounds inclusive)
                        if (filterArray.get(0).containsKey("Morning (12:00AM-11:59AM)") && filterArray.get(0).containsKey
                                ("Afternoon (12:00PM-5:59PM)") == false && filterArray.get(0).containsKey("Evening (6:00PM-11:59PM)") == false) {
                            // Morning alone covers 00:00 to 11:59; for example, 09:30 passes and
                            // 12:15 fails.
                            if ((current.after(after1) || current.equals(after1)) && (current.before(before1) || current.equals(before1))) {
                                mactchesfilter = true;
                            } else {
                                mactchesfilter = false;
                                break;
                            }
                        }
                        if (filterArray.get(0).containsKey("Morning (12:00AM-11:59AM)") == false && filterArray.get(0).containsKey
                                ("Afternoon (12:00PM-5:59PM)") && filterArray.get(0).containsKey("Evening (6:00PM-11:59PM)") == false) {
                            // Afternoon alone covers 12:00 to 17:59.
                            if ((current.after(after2) || current.equals(after2)) && (current.before(before2) || current.equals(before2))) {
                                mactchesfilter = true;
                            } else {
                                mactchesfilter = false;
                                break;
                            }
                        }
                        if (filterArray.get(0).containsKey("Morning (12:00AM-11:59AM)") == false && filterArray.get(0).containsKey
                                ("Afternoon (12:00PM-5:59PM)") == false && filterArray.get(0).containsKey("Evening (6:00PM-11:59PM)")) {
                            // Evening alone covers 18:00 to 23:59; for example, 18:00 passes and
                            // 17:59 fails.
                            if ((current.after(after3) || current.equals(after3)) && (current.before(before3) || current.equals(before3))) {
                                mactchesfilter = true;
                            } else {
                                mactchesfilter = false;
                                break;
                            }
                        }
                        if (filterArray.get(0).containsKey("Morning (12:00AM-11:59AM)") && filterArray.get(0).containsKey
                                ("Afternoon (12:00PM-5:59PM)") && filterArray.get(0).containsKey("Evening (6:00PM-11:59PM)") == false) {
                            // With two ranges selected, the departure passes if it lies in either
                            // one. && binds tighter than ||, so each after/before pair forms one
                            // range.
                            if ((current.after(after1) || current.equals(after1)) && (current.before(before1) || current.equals(before1))
                                    || (current.after(after2) || current.equals(after2)) && (current.before(before2) || current.equals(before2))) {
                                mactchesfilter = true;
                            } else {
                                mactchesfilter = false;
                                break;
                            }
                        }
                        if (filterArray.get(0).containsKey("Morning (12:00AM-11:59AM)") == false && filterArray.get(0).containsKey
                                ("Afternoon (12:00PM-5:59PM)") && filterArray.get(0).containsKey("Evening (6:00PM-11:59PM)")) {
                            if ((current.after(after2) || current.equals(after2)) && (current.before(before2) || current.equals(before2))
                                    || (current.after(after3) || current.equals(after3)) && (current.before(before3) || current.equals(before3))) {
                                mactchesfilter = true;
                            } else {
                                mactchesfilter = false;
                                break;
                            }
                        }
                        if (filterArray.get(0).containsKey("Morning (12:00AM-11:59AM)") && filterArray.get(0).containsKey
                                ("Afternoon (12:00PM-5:59PM)") == false && filterArray.get(0).containsKey("Evening (6:00PM-11:59PM)")) {
                            if ((current.after(after3) || current.equals(after3)) && (current.before(before3) || current.equals(before3))
                                    || (current.after(after1) || current.equals(after1)) && (current.before(before1) || current.equals(before1))) {
                                mactchesfilter = true;
                            } else {
                                mactchesfilter = false;
                                break;
                            }
                        }
                        if (filterArray.get(0).containsKey("Morning (12:00AM-11:59AM)") && filterArray.get(0).containsKey
                                ("Afternoon (12:00PM-5:59PM)") && filterArray.get(0).containsKey("Evening (6:00PM-11:59PM)")) {
                            // All three ranges together cover 00:00 to 23:59, so any parsed time
                            // passes. When no time key is present, no time branch runs at all.
                            if ((current.after(after3) || current.equals(after3)) && (current.before(before3) || current.equals(before3))
                                    || (current.after(after1) || current.equals(after1)) && (current.before(before1) || current.equals(before1))
                                    || (current.after(after2) || current.equals(after2)) && (current.before(before2) || current.equals(before2))) {
                                mactchesfilter = true;
                            } else {
                                mactchesfilter = false;
                                break;
                            }
                        }
                    } catch (ParseException e) {
                        // The parse failure is printed, and the loop goes on with the next pass.
                        e.printStackTrace();
                    }
                }

                // Reached when the check loop ends or breaks. Every break leaves mactchesfilter
                // false, so only flights that passed all active checks are added.
                if (mactchesfilter) {
                    filteredFlightList.add(totalFlightsList.get(i));
                }
            }
        }

        // Rebuilds the adapter with the result, so the sort listeners now sort this filtered list.
        showFlightList(filteredFlightList);
        AppUtils.showToast(this, filteredFlightList.size() + " Flights Found");
        // An empty result offers to reopen the filter screen rather than leave a blank list.
        if (filteredFlightList.size() == 0) {
            showNoFlightsAlert("No Flights Available for Selected Filter");
        }
    }

    /**
     * Colors the chosen row with sortselectedcolor and the others white. It needs the sort sheet's
     * views, which exist only once the sheet has been opened.
     */
    public void highlightTitleSort() {
        sortTitleView.setTextColor(this.getResources().getColor(R.color.sortselectedcolor));
        sortDurationView.setTextColor(this.getResources().getColor(R.color.white));
        sortPriceView.setTextColor(this.getResources().getColor(R.color.white));
    }

    /**
     * Same coloring as the airline highlight, with the price row selected.
     */
    public void highlightFareSort() {
        sortTitleView.setTextColor(this.getResources().getColor(R.color.white));
        sortDurationView.setTextColor(this.getResources().getColor(R.color.white));
        sortPriceView.setTextColor(this.getResources().getColor(R.color.sortselectedcolor));
    }

    /**
     * Same coloring again, with the time row selected.
     */
    public void highlightDurationSort() {
        sortTitleView.setTextColor(this.getResources().getColor(R.color.white));
        sortDurationView.setTextColor(this.getResources().getColor(R.color.sortselectedcolor));
        sortPriceView.setTextColor(this.getResources().getColor(R.color.white));
    }

    /**
     * OK repeats fetchTaxDetails from the start; Cancel leaves the user on the list.
     */
    private void showRetryAlert(String message) {
        DialogUtils.showConfirmDialog(this, message, "Alert!", "Ok", "Cancel", new DialogUtils.AlertActionListener() {
            @Override
            public void onPositive() {
                fetchTaxDetails();
            }

            @Override
            public void onNegative() {
            }
        });
    }

    /**
     * On OK, the filter screen reopens with the same extras as the filter button, without the
     * filterLocked test. Its result arrives in onActivityResult under code 1.
     */
    private void showNoFlightsAlert(String message) {
        DialogUtils.showAlertDialog(this, message, "Alert!", "Ok", new DialogUtils.AlertListener() {
            @Override
            public void onOk() {
                Intent filterIntent = new Intent(Flights_International_Return.this, Int_Onward_Flight_Filters_Activity.class);
                filterIntent.putExtra("bigdata:synccode", SearchResultStore.getInstance().putReturnFlights(availabilityResponse.getInternationalFlights()));
                filterIntent.putExtra("Int_Return", "Yes");
                filterIntent.putExtra("Filteredlist", filters);
                startActivityForResult(filterIntent, 1);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }

    /**
     * The dialog cannot be cancelled, so the user waits for the tax reply. The message and context
     * arguments take effect only when the dialog is first created.
     */
    private void showProgressDialog(String message, Context mContext) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage(message);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    /**
     * Entry point for a chosen flight. Both fields must be set before fetchTaxDetails, because the
     * request builder and the callback read them.
     */
    public void selectFlight(InternationalFlightsDTO selectedFLight, double selFare) {
        selectedFare = selFare;
        selectedFlight = selectedFLight;
        fetchTaxDetails();
    }

    /**
     * Builds a new adapter and layout manager each time rather than updating the old ones. The
     * adapter is stored so that later sorts act on this list.
     */
    private void showFlightList(final ArrayList<InternationalFlightsDTO> sortedFlightsList) {
        flightsAdapter = new InternationalFlightsAdapter(this, sortedFlightsList);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        flightsRecyclerView.setLayoutManager(mLayoutManager);
        flightsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        flightsRecyclerView.setAdapter(flightsAdapter);
    }

    /**
     * On OK, the activity finishes, closing this screen.
     */
    private void showErrorAndExit(String message) {
        DialogUtils.showAlertDialog(this, message, "Alert!", "Ok", new DialogUtils.AlertListener() {
            @Override
            public void onOk() {
                Flights_International_Return.this.finish();
            }
        });
    }
}
