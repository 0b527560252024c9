/*
 * Shows the bus trips for the journey passed in the Intent under "JourneyDetails". onCreate sets
 * the title and date, wires the sort and filter buttons, then calls searchBuses. searchBuses calls
 * fetchBuses, which sends a ServerRequest, parses the reply into busResponse with Gson and hands
 * the trips to showBusList, which puts them in a new BusListAdapter. The filter button opens
 * FilterActivity with the full trip list. onActivityResult then filters busResponse locally or
 * fetches the trips again. Sorting is done by the adapter; sortKey, sortAscending and sortFlags
 * remember the last choice so a reopened sort sheet can show it.
 */
package com.evvotec.buses;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ServerRequest;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.ipayworld.R;
import com.evvotec.buses.adapter.BusListAdapter;
import com.evvotec.buses.pojo.AvailableBusesDTO;
import com.evvotec.buses.pojo.BoardingDetails_Pojo;
import com.evvotec.buses.pojo.Bus_Fliter_Data_DTO;
import com.evvotec.buses.pojo.JourneyDetailsDTO;
import com.evvotec.buses.pojo.MainBusDTO;
import com.evvotec.buses.pojo.OnwardJourneyDetail_DTO;
import com.evvotec.common.activities.SearchResultStore;
import com.evvotec.loginpackage.pojo.Login_utils;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.BackActivity;
import com.evvotec.utils.DialogUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

public class Bus_Search_Activity extends BackActivity
{
    RecyclerView searchList;
    private LinearLayout sortFilterLayout;
    TextView sortButton, filterButton, noBusesFoundView, dateText, sortOperatorView, sortTimeView, sortPriceView;
    BusListAdapter busAdapter;
    /**
     * Holds the full parsed response from the last successful fetch. applyFilters and the filter
     * screen always read the complete trip list from here, so a new filter starts from all trips,
     * not from a filtered list.
     */
    MainBusDTO busResponse;
    Typeface typeface;

    /**
     * One flag per sort option: index 0 is Operator, 1 is Price, 2 is Time. True means the next
     * tap on that option sorts ascending. Tapping one option sets the other two back to true, so
     * switching to another option always starts ascending.
     */
    private boolean[] sortFlags = new boolean[]{true, true, true};

    JourneyDetailsDTO journeyDetails;

    /**
     * The secondary user type and the empty user id are only used when login storage has no
     * non-empty user type; both are sent in the availability request.
     */
    String userType = AppConstants.USER_TYPE_SECONDARY;

    String userId = "";

    String sourceId, destinationId, journeyDate, returnDate, isReturnTrip;

    /**
     * sortAscending is the direction of the last sort and is only read to draw the arrow when the
     * sort sheet reopens. filterMatched carries the pass or fail result for the bus applyFilters
     * is checking.
     */
    Boolean sortAscending = false, filterMatched = false;

    /**
     * Empty until the first sort. Otherwise it is "Operator", "Time" or "Price", which the sort
     * sheet matches to decide which option to highlight.
     */
    String sortKey = "";

    /**
     * Null until FilterActivity returns with "Filter" set to true, and set back to null when it
     * returns without filters. It is passed back to FilterActivity under "filters" so the screen
     * can start from the current choices.
     */
    Bus_Fliter_Data_DTO filterData;

    Login_utils loginUtils;

    /**
     * Only read from the Intent for a return trip. For a one-way trip it stays null and
     * openSeatSelection passes null under "OnwardJourneyDetails".
     */
    OnwardJourneyDetail_DTO onwardJourney;

    private TextView progressBarText;

    private RelativeLayout progressBarLayout;

    ArrayList<String> boardingLocations = new ArrayList<String>();
    /**
     * The boarding points of the bus that applyFilters is checking at the moment.
     */
    ArrayList<BoardingDetails_Pojo> boardingDetails;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_serach_page);

        setupToolbar();

        TextView toolbarTitle = (TextView) findViewById(R.id.toolbartitle);
        sortButton = (TextView) findViewById(R.id.sort);
        filterButton = (TextView) findViewById(R.id.filter);
        noBusesFoundView = (TextView) findViewById(R.id.No_buses_found);
        dateText = (TextView) findViewById(R.id.date_of_journey);

        searchList = (RecyclerView) findViewById(R.id.search_list);

        progressBarLayout = (RelativeLayout) findViewById(R.id.progress_bar_layout);
        progressBarText = (TextView) findViewById(R.id.progress_bar_text);
        // The overlay label is set once here; showProgress only changes the overlay's visibility.
        progressBarText.setText("Fetching best buses for you");

        sortFilterLayout = (LinearLayout) findViewById(R.id.sort_filter_layout);

        // The sort and filter bar stays hidden until fetchBuses gets at least one trip. Because of
        // this, the buttons cannot be used before busResponse and busAdapter exist.
        sortFilterLayout.setVisibility(View.GONE);

        searchList.setHasFixedSize(false);

        // Used to bold whichever sort option is selected in the sort sheet.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");

        loginUtils = new Login_utils(Bus_Search_Activity.this);

        // getUserDetails is called again for each check. The stored type and id replace the
        // defaults only when a non-empty type was saved at login.
        if (loginUtils.getUserDetails(AppConstants.USER_TYPE) != null && !loginUtils.getUserDetails(AppConstants.USER_TYPE).equals(""))
        {

            userType = loginUtils.getUserDetails(AppConstants.USER_TYPE);
            userId = loginUtils.getUserDetails(AppConstants.USER_ID);

        }

        // Methods are called on the journey and on getIsReturnYes with no null checks, so the
        // caller must always supply both.
        journeyDetails = (JourneyDetailsDTO) getIntent().getSerializableExtra("JourneyDetails");

        sourceId = journeyDetails.getSOURCE_ID();
        destinationId = journeyDetails.getDESTINATION_ID();
        journeyDate = journeyDetails.getJourneyDate();
        returnDate = journeyDetails.getPassengerRETURN_DATE();
        isReturnTrip = journeyDetails.getIsReturnYes();

        // For a return trip the title is reversed (to > from) and the return date is shown,
        // because this screen then lists buses for the return leg.
        if (isReturnTrip.equals("Yes"))
        {

            toolbarTitle.setText(journeyDetails.getTONAME() + " > " + journeyDetails.getFROMNAME());
            dateText.setText(returnDate);
        }
        else
        {

            dateText.setText(journeyDate);

            toolbarTitle.setText(journeyDetails.getFROMNAME() + " > " + journeyDetails.getTONAME());

        }

        if (journeyDetails.getIsReturnYes().equals("Yes"))
        {

            // The onward leg chosen earlier is kept so it can be passed on to seat selection along
            // with the return bus.
            onwardJourney = (OnwardJourneyDetail_DTO) getIntent().getSerializableExtra("OnwardJourneyDetails");

        }

        filterButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                Intent intent = new Intent(Bus_Search_Activity.this, FilterActivity.class);
                // The full trip list goes through SearchResultStore rather than inside the Intent.
                // The value that store returns is put under "bigdata:synccode" for FilterActivity
                // to read.
                intent.putExtra("bigdata:synccode", SearchResultStore.getInstance().store(busResponse.getAvailableTrips()));
                intent.putExtra("filters", filterData);
                // Request code 1 is the only code that onActivityResult handles.
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }
        });

        sortButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                // The sheet only opens while the no-buses view is not showing; otherwise the user
                // gets a "Buses not available" toast.
                if (!noBusesFoundView.isShown())
                {

                    BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(Bus_Search_Activity.this);
                    mBottomSheetDialog.setContentView(R.layout.bus_search_sorting);


                    sortOperatorView = (TextView) mBottomSheetDialog.findViewById(R.id.Operator);
                    sortTimeView = (TextView) mBottomSheetDialog.findViewById(R.id.Time);
                    sortPriceView = (TextView) mBottomSheetDialog.findViewById(R.id.Price);

                    // A new sheet is built on every tap, so the last choice is drawn again from
                    // sortKey and sortAscending: selected colour and bold font, plus an up or down
                    // arrow.
                    if (!sortKey.equals(""))
                    {

                        if (sortKey.equals("Operator"))
                        {

                            sortOperatorView.setTypeface(typeface, Typeface.BOLD);
                            sortOperatorView.setTextColor(getResources().getColor(R.color.sortselectedcolor));
                            sortTimeView.setTextColor(getResources().getColor(R.color.white));
                            sortPriceView.setTextColor(getResources().getColor(R.color.white));

                            if (sortAscending)
                            {

                                sortOperatorView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);

                            }
                            else
                            {

                                sortOperatorView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);

                            }

                        }
                        else if (sortKey.equals("Time"))
                        {

                            sortTimeView.setTypeface(typeface, Typeface.BOLD);
                            sortOperatorView.setTextColor(getResources().getColor(R.color.white));
                            sortTimeView.setTextColor(getResources().getColor(R.color.sortselectedcolor));
                            sortPriceView.setTextColor(getResources().getColor(R.color.white));

                            if (sortAscending)
                            {

                                sortTimeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);

                            }
                            else
                            {

                                sortTimeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);

                            }

                        }
                        else if (sortKey.equals("Price"))
                        {

                            sortPriceView.setTypeface(typeface, Typeface.BOLD);
                            sortOperatorView.setTextColor(getResources().getColor(R.color.white));
                            sortTimeView.setTextColor(getResources().getColor(R.color.white));
                            sortPriceView.setTextColor(getResources().getColor(R.color.sortselectedcolor));

                            if (sortAscending)
                            {

                                sortPriceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);

                            }
                            else
                            {

                                sortPriceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);

                            }

                        }

                    }
                    // Each of the three option listeners colours its own view as selected and the
                    // others white, and clears the others' arrows. It then flips its own flag and
                    // calls the matching adapter sort.
                    sortOperatorView.setOnClickListener(new View.OnClickListener()
                    {


                        @Override
                        public void onClick(View view)
                        {

                            sortOperatorView.setTypeface(typeface, Typeface.BOLD);
                            sortOperatorView.setTextColor(getResources().getColor(R.color.sortselectedcolor));
                            sortTimeView.setTextColor(getResources().getColor(R.color.white));
                            sortPriceView.setTextColor(getResources().getColor(R.color.white));

                            sortTimeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            sortPriceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                            // Example: the first tap on Operator finds sortFlags[0] true, sorts
                            // ascending and stores false. The second tap finds false, sorts
                            // descending and stores true again.
                            if (sortFlags[0])
                            {

                                sortFlags[0] = false;
                                busAdapter.sortByNameAsc();

                                sortOperatorView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
                                sortAscending = true;
                            }
                            else
                            {

                                sortFlags[0] = true;
                                busAdapter.sortByNameDesc();
                                sortOperatorView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
                                sortAscending = false;

                            }

                            // The other options are reset so that the next tap on either of them
                            // starts ascending.
                            sortFlags[1] = true;
                            sortFlags[2] = true;
                            sortKey = "Operator";
                        }
                    });

                    sortTimeView.setOnClickListener(new View.OnClickListener()
                    {

                        @Override
                        public void onClick(View v)
                        {

                            sortTimeView.setTypeface(typeface, Typeface.BOLD);
                            sortOperatorView.setTextColor(getResources().getColor(R.color.white));
                            sortTimeView.setTextColor(getResources().getColor(R.color.sortselectedcolor));
                            sortPriceView.setTextColor(getResources().getColor(R.color.white));

                            sortOperatorView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            sortPriceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                            // Time uses index 2 of sortFlags, not 1; Price uses index 1.
                            if (sortFlags[2])
                            {

                                sortFlags[2] = false;

                                busAdapter.sortByTimeAsc();

                                sortTimeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
                                sortAscending = true;
                            }
                            else
                            {

                                sortFlags[2] = true;

                                busAdapter.sortByTimeDesc();

                                sortTimeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
                                sortAscending = false;

                            }

                            sortFlags[0] = true;
                            sortFlags[1] = true;

                            sortKey = "Time";
                        }

                    });

                    sortPriceView.setOnClickListener(new View.OnClickListener()
                    {

                        @Override
                        public void onClick(View v)
                        {

                            sortPriceView.setTypeface(typeface, Typeface.BOLD);
                            sortOperatorView.setTextColor(getResources().getColor(R.color.white));
                            sortTimeView.setTextColor(getResources().getColor(R.color.white));
                            sortPriceView.setTextColor(getResources().getColor(R.color.sortselectedcolor));

                            sortTimeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            sortOperatorView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                            // Price uses index 1 of sortFlags and resets indexes 0 and 2
                            // afterward.
                            if (sortFlags[1])
                            {

                                sortFlags[1] = false;

                                busAdapter.sortByFareAsc();

                                sortPriceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
                                sortAscending = true;
                            }
                            else
                            {

                                sortFlags[1] = true;

                                busAdapter.sortByFareDesc();

                                sortPriceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
                                sortAscending = false;

                            }
                            sortFlags[0] = true;
                            sortFlags[2] = true;

                            sortKey = "Price";

                        }
                    });

                    mBottomSheetDialog.show();

                }
                else
                    {

                    Toast.makeText(Bus_Search_Activity.this, "Buses not available", Toast.LENGTH_SHORT).show();

                }

            }
        });

        // The first load happens here. Nothing shows until the server replies, apart from the
        // progress overlay.
        searchBuses();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        super.onActivityResult(requestCode, resultCode, data);

        // Only results from the filter screen are handled, and a null Intent (for example when the
        // user backs out) leaves the list as it is.
        if (requestCode == 1)
        {

            if (data != null)
            {

                // With "Filter" true, the chosen filters are applied locally to busResponse.
                // Otherwise the trips are fetched from the server again and the stored filters are
                // dropped, so the filter screen next opens with none.
                Boolean filterApplied = data.getBooleanExtra("Filter", false);
                if (filterApplied)
                {

                    filterData = (Bus_Fliter_Data_DTO) data.getSerializableExtra("filters");
                    applyFilters();

                }
                else
                    {

                    fetchBuses();
                    filterData = null;


                }

            }

        }

    }

    @Override
    public void onResume()
    {

        super.onResume();

    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    /**
     * Checks the network before fetching and shows an alert dialog when offline. fetchBuses does
     * its own check and only shows a toast.
     */
    public void searchBuses()
    {

        if (AppUtils.isNetworkAvailable(getApplicationContext()))
        {

            fetchBuses();

        }
        else
            {

            AppUtils.showAlert(Bus_Search_Activity.this, "No internet Connection");

        }

    }

    /**
     * Builds the list of trips that pass the current filters and shows it. Each empty or null
     * criterion (operators, boarding points or bus type) lets every bus through. For a non-empty
     * one, the bus must match at least one entry. A bus must pass all non-empty criteria, and the
     * first failure stops its checks with filterMatched false.
     */
    private void applyFilters()
    {

        ArrayList<AvailableBusesDTO> filteredBuses = new ArrayList<>();
        ArrayList<AvailableBusesDTO> allBuses = busResponse.getAvailableTrips();

        ArrayList<HashMap<String, String>> filter = filterData.getFilter_Array();


        for (int a = 0; a < allBuses.size(); a++)
        {

            boardingDetails = allBuses.get(a).getBoardingTimes();

            for (int l = 0; l < boardingDetails.size(); l++)
            {

                boardingLocations.add(boardingDetails.get(l).getLocation());

            }

            // The checks inside do not depend on c. The filter array from the filter screen only
            // decides whether they run at all.
            for (int c = 0; c < filter.size(); c++)
            {

                // Operator match is exact: the bus's travels name must be in the chosen operators
                // list.
                if (filterData.getOperators() != null && filterData.getOperators().size() != 0)
                {

                    if (filterData.getOperators().contains(allBuses.get(a).getTravels()))
                    {

                        filterMatched = true;

                    }
                    else
                        {

                        filterMatched = false;
                        break;
                    }

                }
                else
                    {

                    filterMatched = true;

                }

                if (filterData.getBoardingPoints() != null && filterData.getBoardingPoints().size() != 0)
                {

                    boolean isMatchAvailable = false;

                    for (int s = 0; s < allBuses.get(a).getBoardingTimes().size(); s++)
                    {

                        // Each boarding location is lowercased before the lookup, so a match needs
                        // the boarding points from the filter screen to be stored in lowercase
                        // too. One matching point is enough.
                        if (filterData.getBoardingPoints().contains(allBuses.get(a).getBoardingTimes().get(s).getLocation().toLowerCase()))
                        {

                            isMatchAvailable = true;

                        }

                    }

                    if (isMatchAvailable)
                    {

                        filterMatched = true;

                    }
                    else
                        {

                        filterMatched = false;
                        break;

                    }

                }
                else
                    {

                    filterMatched = true;

                }

                if (filterData.getBusType() != null && filterData.getBusType().size() != 0)
                {

                    // Bus type is matched against the trip's seat type with an exact string
                    // comparison.
                    if (filterData.getBusType().contains(allBuses.get(a).getSeatType()))
                    {

                        filterMatched = true;

                    }
                    else
                        {

                        filterMatched = false;
                        break;
                    }

                }
                else
                    {

                    filterMatched = true;

                }

            }


            if (filterMatched)
            {

                filteredBuses.add(allBuses.get(a));

            }

        }


        // The filtered list replaces the shown list with a new adapter, so the sort buttons then
        // act on the filtered trips only.
        showBusList(filteredBuses);

        // With no trips left, a dialog offers to reopen the filter screen. Otherwise a toast
        // reports the count, with the singular string for one trip and the plural string for more.
        if (filteredBuses.size() == 0)
        {

            showNoBusesDialog(getResources().getString(R.string.no_bus_avail_filter));

        }
        else if (filteredBuses.size() == 1)
        {

            AppUtils.showToast(this, filteredBuses.size() + " " + getResources().getString(R.string.bus_found));

        }
        else if (filteredBuses.size() > 1)
        {

            AppUtils.showToast(this, filteredBuses.size() + " " + getResources().getString(R.string.buss_found));

        }


    }

    /**
     * Sends the availability request and shows the reply when it arrives through the ServerRequest
     * listener. Results are reported through toasts, the list, or a dialog that closes the screen.
     */
    private void fetchBuses()
    {

        if (AppUtils.isNetworkAvailable(getApplicationContext()))
        {

            showProgress(getResources().getString(R.string.loading_bus), Bus_Search_Activity.this);

            String input;

            // A return trip sends tripType=2 plus returnDate; a one-way trip sends tripType=1. The
            // query string is added to the base URL string resource.
            if (isReturnTrip.equals("Yes"))
            {

                input = getResources().getString(R.string.available_buses)
                        + "sourceId=" + sourceId + "&destinationId=" + destinationId
                        + "&journeyDate=" + journeyDate + "&tripType=2"
                        + "&userType=" + userType + "&user=" + userId
                        + "&returnDate=" + returnDate;

            }
            else
                {

                input = getResources().getString(R.string.available_buses)
                        + "sourceId=" + sourceId + "&destinationId=" + destinationId
                        + "&journeyDate=" + journeyDate + "&tripType=1"
                        + "&userType=" + userType + "&user=" + userId;

            }

            // The request runs asynchronously, and onResult gets the raw response text, or null
            // when nothing came back.
            final ServerRequest request = new ServerRequest(input, Bus_Search_Activity.this);
            request.execute();

            request.setListener(new ServerRequest.ResponseListener()
            {

                @Override
                public void onResult(String output)
                {

                    // The overlay is hidden before the reply is checked, so it goes away whatever
                    // the outcome.
                    hideProgress();

                    if (output != null)
                    {

                        // The response is turned into bytes in the platform default charset and
                        // read back through a reader for Gson.
                        ByteArrayInputStream inputStream = new ByteArrayInputStream(output.getBytes());

                        Gson reader = new Gson();

                        InputStreamReader in = new InputStreamReader(inputStream);

                        // busResponse is replaced on every successful parse, including after a
                        // refetch from the filter screen.
                        busResponse = reader.fromJson(in, MainBusDTO.class);

                        // If the parse gives no object or no trip list, the overlay is gone but no
                        // list, message or sort/filter bar appears.
                        if (busResponse != null && busResponse.getAvailableTrips() != null)
                        {

                            // Example: 3 trips give the toast "3" plus the plural string, then the
                            // list is shown and the sort/filter bar appears.
                            if (busResponse.getAvailableTrips().size() > 0)
                            {

                                int searchResultSize = busResponse.getAvailableTrips().size();

                                if (searchResultSize == 1)
                                {

                                    AppUtils.showToast(Bus_Search_Activity.this, searchResultSize + " " + getResources().getString(R.string.bus_found));

                                }
                                else if (searchResultSize > 1)
                                {

                                    AppUtils.showToast(Bus_Search_Activity.this, searchResultSize + " " + getResources().getString(R.string.buss_found));

                                }

                                showBusList(busResponse.getAvailableTrips());

                                sortFilterLayout.setVisibility(View.VISIBLE);

                            }
                            else
                                {

                                // An empty trip list shows an alert, and pressing Ok closes this
                                // screen.
                                showErrorAndExit(getResources().getString(R.string.bus_not_found));

                            }

                        }

                    }
                    else
                        {

                        // A null reply also closes the screen after the alert.
                        showErrorAndExit(getResources().getString(R.string.no_data_received));

                    }

                }
            });

        }
        else
            {

            // When offline, no request is sent and the current list, if any, stays as it is.
            AppUtils.showToast(Bus_Search_Activity.this, "No internet Connection");

        }

    }

    /**
     * Shown when filtering leaves no trips. Pressing Ok reopens the filter screen under request
     * code 1 with the current filters and the full trip list, through SearchResultStore.
     */
    private void showNoBusesDialog(String message)
    {

        DialogUtils.showAlertDialog(Bus_Search_Activity.this, message, "Alert!", "Ok", new DialogUtils.AlertListener()
        {

            @Override
            public void onOk()
            {

                Intent intent = new Intent(Bus_Search_Activity.this, FilterActivity.class);
                intent.putExtra("bigdata:synccode", SearchResultStore.getInstance().store(busResponse.getAvailableTrips()));
                intent.putExtra("filters", filterData);
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }
        });

    }

    /**
     * Each call builds a new adapter on the given list and shows it in the order given. Later sort
     * calls from the sheet go to this adapter.
     */
    private void showBusList(ArrayList<AvailableBusesDTO> busList)
    {

        busAdapter = new BusListAdapter(Bus_Search_Activity.this, busList);
        LinearLayoutManager lm = new LinearLayoutManager(getApplicationContext());
        searchList.setLayoutManager(lm);
        searchList.setItemAnimator(new DefaultItemAnimator());
        searchList.setAdapter(busAdapter);

    }

    /**
     * Opens seat selection for one trip and passes along the journey and, for a return trip, the
     * onward leg. For a one-way trip the onward leg is null.
     */
    public void openSeatSelection(AvailableBusesDTO bus)
    {

        Intent in = new Intent(this, SelectSeatActivity.class);

        in.putExtra("SelBuses", bus);
        in.putExtra("JourneyDetails", journeyDetails);
        in.putExtra("OnwardJourneyDetails", onwardJourney);

        startActivity(in);

    }

    /**
     * Only makes the overlay visible; the label is the one set in onCreate.
     */
    private void showProgress(String text, Context context)
    {

        progressBarLayout.setVisibility(View.VISIBLE);

    }

    private void hideProgress()
    {

        progressBarLayout.setVisibility(View.GONE);

    }

    /**
     * Shows an alert whose Ok button finishes this activity and returns the user to the previous
     * screen.
     */
    private void showErrorAndExit(String message)
    {

        DialogUtils.showAlertDialog(Bus_Search_Activity.this, message, "Alert!", "Ok", new DialogUtils.AlertListener()
        {

            @Override
            public void onOk()
            {

                finish();

            }
        });

    }

}
