/*
 * Shows the return-leg choices of a domestic round trip, lets the user sort and filter them, and
 * prices the chosen pair before review. onCreate reads the search details, the chosen onward
 * flight and the full availability result from the Intent, then fills the list from that in-memory
 * availability. Sorting goes through the adapter, while filtering goes out to a filter screen
 * whose result onActivityResult turns into a fresh list built by applyFilters. Picking a flight
 * calls selectReturnFlight, which posts both legs to a tax endpoint and compares the returned
 * total with the listed fare before opening the review screen.
 */
package com.evvotec.flights;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiRequest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ipayworld.R;
import com.evvotec.common.activities.SearchResultStore;
import com.evvotec.common.pojo.Currency_Utils;
import com.evvotec.flights.adapter.DomesticReturnFlightAdapter;
import com.evvotec.flights.pojo.DomesticOnwardFlightDTO;
import com.evvotec.flights.pojo.DomesticReturnFlightDTO;
import com.evvotec.flights.pojo.FareDetailsDTO;
import com.evvotec.flights.pojo.Flight_Filters_DTO;
import com.evvotec.flights.pojo.Flight_Utils;
import com.evvotec.flights.pojo.Flights_Avalability_DTO;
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

public class Flights_Domestic_Return extends BackActivity {

  /**
   * Shows whichever list showFlightList last handed to a new adapter.
   */
  RecyclerView flightsList;
  ProgressDialog progressDialog;
  Login_utils loginUtils;
  /**
   * Onward leg chosen on the previous screen; buildBookingRequest reads its segments and fares, so
   * it must be present in the Intent.
   */
  DomesticOnwardFlightDTO onwardFlight;
  /**
   * Set by selectReturnFlight and null until the user picks a flight; its fare details are
   * replaced by the tax response before review opens.
   */
  DomesticReturnFlightDTO returnFlight;
  /**
   * The three sort views are looked up from the bottom sheet each time it opens, so they are null
   * until the sort button is first tapped, and the highlight methods depend on them.
   */
  TextView sortButton, filterButton, airlineSortView, priceSortView, timeSortView;
  /**
   * Filter choices returned by the filter screen; null until a filtered result arrives, and reset
   * to null when that screen returns without the Filter flag.
   */
  Flight_Filters_DTO filters;
  /**
   * Rebuilt by every showFlightList call, so the sort handlers always act on the list currently on
   * screen.
   */
  DomesticReturnFlightAdapter adapter;
  SelectedFlightDetailsDTO selectedDetails;
  /**
   * sortType holds one of six codes (TitleASC/DSC, DURASC/DSC, FareASC/DSC) so the sort sheet can
   * restore its arrow and highlight; userType and userId are sent with the tax request.
   */
  String sortType, userType, userId;
  /**
   * matchesFilter is one field reused across all flights in applyFilters; the price check sets it
   * true before any other test, so each in-range flight starts out as a match.
   */
  Boolean filterActive = false, matchesFilter = false;
  Flights_Avalability_DTO availability;
  Currency_Utils currencyUtils;
  /**
   * currencyRate scales a fare only for display in the fare-change message; originalFare is the
   * unconverted listed total, kept for comparison with the tax response.
   */
  double currencyRate, originalFare;
  String currencySymbol;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Reuses the onward-flight layout; only the title and the data differ.
    setContentView(R.layout.activity_flights_onward);

    loginUtils = new Login_utils(this);
    selectedDetails =
        (SelectedFlightDetailsDTO) getIntent().getSerializableExtra("selDetails");
    onwardFlight = (DomesticOnwardFlightDTO) getIntent().getSerializableExtra("SelOnwardFlight");

    availability =
        (Flights_Avalability_DTO) getIntent().getSerializableExtra("Flights_Main_DTO");

    currencyUtils =
        new Currency_Utils(this);

    // A missing or non-numeric stored value makes parseDouble throw here, and the screen fails to
    // open.
    currencyRate =
        Double.parseDouble(currencyUtils.getCurrencyValue("Currency_Value"));

    // Prefixed only to the converted fare in the fare-change message.
    currencySymbol =
        currencyUtils.getCurrencyValue("Currency_Symbol");

    bindViews();
    setupToolbar();
    setupListeners();
    TextView title = findViewById(R.id.toolbartitle);
    // Destination first, origin second, since this list is the journey back.
    title.setText(selectedDetails.getTo_City_ID() +
        " -> " +
        selectedDetails.getFrom_City_ID());

    // Must run after bindViews, because loading sets an adapter on flightsList.
    setUserTypeAndLoad();

  }

  private void bindViews() {
    flightsList = findViewById(R.id.flightsview);
    sortButton = findViewById(R.id.sort);
    filterButton = findViewById(R.id.filter);
  }

  private void setupListeners() {
    // Opens a bottom sheet built from the hotel sorting layout, with its three options relabelled
    // for airline, time and price.
    sortButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        final BottomSheetDialog
            sortDialog = new BottomSheetDialog
            (Flights_Domestic_Return.this);

        sortDialog.setContentView(R.layout.hotel_search_sorting);
        airlineSortView = sortDialog.findViewById(R.id.hotels);
        timeSortView = sortDialog.findViewById(R.id.star_rating);
        priceSortView = sortDialog.findViewById(R.id.price);

        airlineSortView.setText("Airline");
        timeSortView.setText("Time");
        priceSortView.setText("Price");

        // Tags reset to Asc on every open, so the first tap on any option after reopening sorts
        // ascending, even if the list is already ascending by that option.
        airlineSortView.setTag("Asc");
        timeSortView.setTag("Asc");
        priceSortView.setTag("Asc");

        // Restores the highlight and arrow for the last chosen order; a down arrow marks ascending
        // and an up arrow descending. A null sortType, as after filtering, leaves all three plain.
        if (sortType != null) {
          if (sortType.equals("TitleASC")) {
            highlightAirlineSort();
            airlineSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.arrow_down, 0);
          } else if (sortType.equals("TitleDSC")) {
            highlightAirlineSort();
            airlineSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.arrow_up, 0);
          }

          if (sortType.equals("DURASC")) {
            highlightTimeSort();
            timeSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.arrow_down, 0);
          } else if (sortType.equals("DURDSC")) {
            highlightTimeSort();
            timeSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.arrow_up, 0);
          }

          if (sortType.equals("FareASC")) {
            highlightPriceSort();
            priceSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.arrow_down, 0);
          } else if (sortType.equals("FareDSC")) {
            highlightPriceSort();
            priceSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.arrow_up, 0);
          }
        }


        airlineSortView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Every option first clears all arrows, so only the tapped one shows a direction.
            highlightAirlineSort();
            airlineSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                0, 0);
            timeSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                0, 0);
            priceSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                0, 0);
            // The tag holds the next direction: Asc sorts ascending and flips to Desc, so
            // successive taps alternate ascending, descending, ascending.
            if (airlineSortView.getTag().toString().equals("Asc")) {
              airlineSortView.setTag("Desc");
              sortType = "TitleASC";


              // The adapter returns a sorted list that updateList then shows; only the adapter's
              // current list is sorted, so a filtered view stays filtered.
              ArrayList<DomesticReturnFlightDTO> mylist = adapter.sortByAirlineAsc();
              adapter.updateList(mylist);
              airlineSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                  R.drawable.arrow_down, 0);


            } else {
              airlineSortView.setTag("Asc");
              sortType = "TitleDSC";


              ArrayList<DomesticReturnFlightDTO> mylist = adapter.sortByAirlineDesc();
              adapter.updateList(mylist);
              airlineSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                  R.drawable.arrow_up, 0);


            }


          }
        });
        timeSortView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            highlightTimeSort();

            airlineSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                0, 0);
            timeSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                0, 0);
            priceSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                0, 0);
            // Same toggle as the airline option, using the duration codes.
            if (timeSortView.getTag().equals("Asc")) {
              timeSortView.setTag("Desc");
              sortType = "DURASC";


              ArrayList<DomesticReturnFlightDTO> mylist = adapter.sortByTimeAsc();
              adapter.updateList(mylist);
              timeSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                  R.drawable.arrow_down, 0);


            } else {
              timeSortView.setTag("Asc");
              sortType = "DURDSC";


              ArrayList<DomesticReturnFlightDTO> mylist = adapter.sortByTimeDesc();
              adapter.updateList(mylist);
              timeSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                  R.drawable.arrow_up, 0);


            }
          }
        });
        priceSortView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            highlightPriceSort();
            airlineSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                0, 0);
            timeSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                0, 0);
            priceSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                0, 0);
            // Same toggle for fare, giving FareASC and then FareDSC on successive taps.
            if (priceSortView.getTag().toString().equals("Asc")) {
              priceSortView.setTag("Desc");
              sortType = "FareASC";

              ArrayList<DomesticReturnFlightDTO> mylist = adapter.sortByFareAsc();
              adapter.updateList(mylist);
              priceSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                  R.drawable.arrow_down, 0);
            } else {
              priceSortView.setTag("Asc");
              sortType = "FareDSC";


              ArrayList<DomesticReturnFlightDTO> mylist = adapter.sortByFareDesc();
              adapter.updateList(mylist);
              priceSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                  R.drawable.arrow_up, 0);
            }
          }
        });
        sortDialog.show();
      }
    });

    filterButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Request code 1 is the only one onActivityResult handles.
        Intent i = new Intent(Flights_Domestic_Return.this, Dom_Return_Flight_Filters_Activity.class);
        // While filterActive is false, the sort code is cleared because the filtered result will
        // be a new unsorted list. The full return list, not the visible one, is handed over, so
        // filters always start from every flight; the list goes through SearchResultStore and only
        // the value storeList returns travels in the Intent, alongside the current filters.
        if (!filterActive) {
          sortType = null;
          i.putExtra("bigdata:synccode",
              SearchResultStore
                  .getInstance()
                  .storeList(availability.getDomesticReturnFlights()));

          i.putExtra("Filteredlist", filters);
        }
        startActivityForResult(i, 1);

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
      }
    });
  }

  private void setUserTypeAndLoad() {
    // All three branches load the same list; they differ only in the user type and id later sent
    // with the tax request, and secondary users get a null id.
    if (loginUtils.getUserDetails(AppConstants.USER_TYPE).equals(AppConstants.USER_TYPE_USER)) {
      userType = AppConstants.USER_TYPE_USER;
      userId = loginUtils.getUserDetails(AppConstants.USER_ID);
      loadFlights();
    } else if (loginUtils.getUserDetails(AppConstants.USER_TYPE).equals(AppConstants.USER_TYPE_AGENT)) {
      userType = AppConstants.USER_TYPE_AGENT;
      userId = loginUtils.getUserDetails(AppConstants.USER_ID);
      loadFlights();
    } else {
      userType = AppConstants.USER_TYPE_SECONDARY;
      userId = null;
      loadFlights();
    }
  }

  /**
   * The flights are already in memory from the Intent; the network check only gates showing them,
   * so when offline the list stays empty and only a toast appears.
   */
  private void loadFlights() {
    if (AppUtils.isNetworkAvailable(getApplicationContext())) {
      showFlightList(availability.getDomesticReturnFlights());
    } else {
      AppUtils.showToast(Flights_Domestic_Return.this, "No internet Connection");
    }
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 1, the filter screen, is handled; a null Intent leaves both the list and
    // the filters unchanged, and resultCode is not checked.
    switch (requestCode) {
      case (1): {
        if (data != null) {
          // Filter true means new choices to apply; any other result restores the full list and
          // drops the stored filters.
          if (data.getBooleanExtra("Filter", false)) {
            sortType = null;
            filters = (Flight_Filters_DTO) data.getSerializableExtra("Filteredlist");
            applyFilters();
          } else {
            loadFlights();
            filters = null;
          }

        }
      }
    }
  }

  /**
   * Builds a new list from the full return list, never from the one on screen, so filters do not
   * stack. Each flight must first fall inside the price range; after that, airline, stops, refund
   * rule and departure slot are checked, and a failed check breaks out of the inner loop with
   * matchesFilter false so the flight is left out.
   */
  public void applyFilters() {
    ArrayList<DomesticReturnFlightDTO> flight_available_list =
        availability.getDomesticReturnFlights();
    ArrayList<DomesticReturnFlightDTO> filtersList = new
        ArrayList<>();
    ArrayList<HashMap<String, String>> filter_Array =
        filters.getFilter_Array();


    // Stays 0, so airline, rule and departure time are always read from each flight's first
    // segment.
    int positionFilterCount = 0;

    for (int dataset = 0; dataset < flight_available_list.size(); dataset++) {

      // The total is base fare plus tax plus TCharge plus TMarkup, the same sum the tax response
      // is checked with. For example, 4500 + 700 + 50 + 0 gives 5250, which passes a range of 3000
      // to 6000 after rounding; both bounds are inclusive.
      double fareVal = Double
          .parseDouble(String.valueOf(flight_available_list
              .get(dataset)
              .getFareDetails().getChargeableFares().getActualBaseFare())) +
              Double.parseDouble(String.valueOf(flight_available_list
                  .get(dataset).getFareDetails()
                  .getChargeableFares().getTax())) +
              Double.parseDouble(String.valueOf(flight_available_list
                  .get(dataset).getFareDetails()
                  .getNonchargeableFares().getTCharge())) +
              Double.parseDouble(String.valueOf(flight_available_list
                  .get(dataset).getFareDetails()
                  .getNonchargeableFares().getTMarkup()));

      if (AppUtils.roundFare(fareVal) >= filters.getMin_Rate() &&
          AppUtils.roundFare(fareVal) <= filters.getMax_Rate()) {
        matchesFilter = true;
      } else {
        // continue skips the add at the end of the loop, so the stale matchesFilter value is never
        // read for an out-of-range flight.
        continue;
      }



      // The loop index is not read inside, so every pass runs the same checks. With an empty
      // filter array no check beyond price runs, and every in-range flight is kept.
      for (int set = 0; set < filter_Array.size(); set++)

      {

        // A null or empty airline set means no airline restriction.
        if (filters.getAirlines() != null && filters.getAirlines().size() != 0) {
          if (filters.getAirlines().contains(flight_available_list.get(dataset).getFlightSegments().get(positionFilterCount).getAirLineName())) {
            matchesFilter = true;
          } else {
            matchesFilter = false;
            break;

          }
        }
        // Each of the seven branches below covers one mix of 0, 1 and 2 stops, and each makes the
        // same test: the chosen set must contain the bucket that Flight_Utils.getLengthforfilters
        // returns for the segment count. For the set {0, 1} only the fourth branch runs; a set
        // holding none of 0, 1 or 2 runs no branch and imposes nothing.
        if (filters.getStops() != null && filters.getStops().size() != 0) {
          if (filters.getStops().contains(0) &&
              !(filters.getStops().contains(1)) &&
              !(filters.getStops().contains(2))) {
            if (filters.getStops().contains(Flight_Utils.getLengthforfilters(flight_available_list.get(dataset).getFlightSegments().size()))) {
              matchesFilter = true;
            } else {
              matchesFilter = false;
              break;
            }
          }
          if (filters.getStops().contains(1) &&
              !(filters.getStops().contains(2)) &&
              !(filters.getStops().contains(0))) {
            if (filters.getStops().contains(Flight_Utils.getLengthforfilters(flight_available_list.get(dataset).getFlightSegments().size()))) {
              matchesFilter = true;
            } else {
              matchesFilter = false;
              break;
            }
          }

          if (filters.getStops().contains(2) &&
              !(filters.getStops().contains(1)) &&
              !(filters.getStops().contains(0))) {
            if (filters.getStops().contains(Flight_Utils.getLengthforfilters(flight_available_list.get(dataset).getFlightSegments().size()))) {
              matchesFilter = true;
            } else {
              matchesFilter = false;
              break;
            }
          }

          if (filters.getStops().contains(0) &&
              filters.getStops().contains(1) &&
              !(filters.getStops().contains(2))) {
            if (filters.getStops().contains(Flight_Utils.getLengthforfilters(flight_available_list.get(dataset).getFlightSegments().size()))) {
              matchesFilter = true;
            } else {
              matchesFilter = false;
              break;
            }
          }
          if (!(filters.getStops().contains(0)) &&
              filters.getStops().contains(1) &&
              filters.getStops().contains(2)) {
            if (filters.getStops().contains(Flight_Utils.getLengthforfilters(flight_available_list.get(dataset).getFlightSegments().size()))) {
              matchesFilter = true;
            } else {
              matchesFilter = false;
              break;
            }
          }
          if (filters.getStops().contains(0) &&
              !(filters.getStops().contains(1)) &&
              filters.getStops().contains(2)) {
            if (filters.getStops().contains(Flight_Utils.getLengthforfilters(flight_available_list.get(dataset).getFlightSegments().size()))) {
              matchesFilter = true;
            } else {
              matchesFilter = false;
              break;
            }
          }

          if (filters.getStops().contains(0) &&
              filters.getStops().contains(1) &&
              filters.getStops().contains(2)) {
            if (filters.getStops().contains(Flight_Utils.getLengthforfilters(flight_available_list.get(dataset).getFlightSegments().size()))) {
              matchesFilter = true;
            } else {
              matchesFilter = false;
              break;
            }
          }
        }
        // Same pattern for refund rules: whichever of the three branches runs, the first segment's
        // fare rule must be in the chosen set. A set holding neither label runs no branch.
        if (filters.getRule() != null && filters.getRule().size() != 0) {
          if (filters.getRule().contains("Refundable") &&
              !(filters.getRule().contains("Non Refundable"))) {
            if (filters.getRule().contains(flight_available_list.get(dataset).getFlightSegments().get(positionFilterCount).getBookingClassFare().getRule())) {
              matchesFilter = true;
            } else {
              matchesFilter = false;
              break;
            }
          }
          if (!(filters.getRule().contains("Refundable")) &&
              filters.getRule().contains("Non Refundable")) {
            if (filters.getRule().contains(flight_available_list.get(dataset).getFlightSegments().get(positionFilterCount).getBookingClassFare().getRule())) {
              matchesFilter = true;
            } else {
              matchesFilter = false;
              break;
            }
          }
          if (filters.getRule().contains("Refundable") &&
              filters.getRule().contains("Non Refundable")) {
            if (filters.getRule().contains(flight_available_list.get(dataset).getFlightSegments().get(positionFilterCount).getBookingClassFare().getRule())) {
              matchesFilter = true;
            } else {
              matchesFilter = false;
              break;
            }
          }
        }
      // The slot bounds are parsed with the same HH:mm pattern as the departure time, so all of
      // them land on the same date and compare by time of day alone.
      SimpleDateFormat df = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
      Date morningTo,afternoonFrom,afternoonTo,eveningTo,morningFrom, eveningFrom, departure;
      try {
        // Bounds are inclusive and split the day into three blocks: 00:00–11:59, 12:00–17:59 and
        // 18:00–23:59.
        String morning_start = "00:00";
        String morning_end = "11:59";
        String afternoon_start = "12:00";
        String afternoon_end = "17:59";
      String evening_start = "18:00";
      String evening_end = "23:59";

      morningFrom = df.parse(morning_start);
      morningTo = df.parse(morning_end);
      afternoonFrom = df.parse(afternoon_start);
      afternoonTo = df.parse(afternoon_end);
      eveningFrom = df.parse(evening_start);
      eveningTo = df.parse(evening_end);
      // Flight_Utils.getTime turns the first segment's departure stamp into text that must match
      // HH:mm; a parse failure jumps to the catch.
      String departureTime = Flight_Utils.getTime(flight_available_list.get(dataset).getFlightSegments().get(positionFilterCount).getDepartureDateTime());
      departure = df.parse(departureTime);

      // Departure time slots are always read from the first filter entry
      if ((filter_Array.get(0).containsKey ("Morning (12:00AM-11:59AM)"))
          && !(filter_Array.get(0).containsKey ("Afternoon (12:00PM-5:59PM)"))
          && !(filter_Array.get(0).containsKey ("Evening (6:00PM-11:59PM)")))
      {
        // When the first entry holds no slot keys, none of the seven branches runs and departure
        // time is not filtered.
        if ((departure.after(morningFrom) || departure.equals(morningFrom)) &&
            (departure.before(morningTo) || departure.equals(morningTo))) {
          matchesFilter = true;
        } else {
          matchesFilter = false;
          break;
        }
      }
      if (!(filter_Array.get(0).containsKey ("Morning (12:00AM-11:59AM)"))
          && (filter_Array.get(0).containsKey ("Afternoon (12:00PM-5:59PM)"))
          && !(filter_Array.get(0).containsKey ("Evening (6:00PM-11:59PM)")))
      {
        // The after/equals pairs make both ends inclusive: a 13:20 departure with only Afternoon
        // chosen lies between 12:00 and 17:59 and matches, while 18:00 fails and breaks.
        if ((departure.after(afternoonFrom) || departure.equals(afternoonFrom)) &&
            (departure.before(afternoonTo) || departure.equals(afternoonTo))) {
          matchesFilter = true;
        } else {
          matchesFilter = false;
          break;
        }
      }
      if (!(filter_Array.get(0).containsKey ("Morning (12:00AM-11:59AM)"))
          && !(filter_Array.get(0).containsKey ("Afternoon (12:00PM-5:59PM)"))
          && (filter_Array.get(0).containsKey ("Evening (6:00PM-11:59PM)")))
      {
        if ((departure.after(eveningFrom) || departure.equals(eveningFrom)) &&
            (departure.before(eveningTo) || departure.equals(eveningTo))) {
          matchesFilter = true;
        } else {
          matchesFilter = false;
          break;
        }
      }
      if ((filter_Array.get(0).containsKey ("Morning (12:00AM-11:59AM)"))
          && (filter_Array.get(0).containsKey ("Afternoon (12:00PM-5:59PM)"))
          && !(filter_Array.get(0).containsKey ("Evening (6:00PM-11:59PM)")))
      {
        // Because && binds tighter than ||, this reads as in the morning block or in the afternoon
        // block, with each block inclusive.
        if ((departure.after(morningFrom) || departure.equals(morningFrom)) &&
            (departure.before(morningTo) || departure.equals(morningTo)) ||
            (departure.after(afternoonFrom) || departure.equals(afternoonFrom)) &&
            (departure.before(afternoonTo) || departure.equals(afternoonTo))) {
          matchesFilter = true;
        } else {
          matchesFilter = false;
          break;
        }
      }
      if (!(filter_Array.get(0).containsKey ("Morning (12:00AM-11:59AM)")) &&
          (filter_Array.get(0).containsKey ("Afternoon (12:00PM-5:59PM)")) &&
          (filter_Array.get(0).containsKey ("Evening (6:00PM-11:59PM)")))
      {
        if ((departure.after(afternoonFrom) || departure.equals(afternoonFrom)) &&
            (departure.before(afternoonTo) || departure.equals(afternoonTo)) ||
            (departure.after(eveningFrom) || departure.equals(eveningFrom)) &&
            (departure.before(eveningTo) || departure.equals(eveningTo)))
        {
          matchesFilter = true;
        }else {
          matchesFilter = false;
          break;
        }
      }
      if ((filter_Array.get(0).containsKey ("Morning (12:00AM-11:59AM)"))
          && !(filter_Array.get(0).containsKey ("Afternoon (12:00PM-5:59PM)"))
          && (filter_Array.get(0).containsKey ("Evening (6:00PM-11:59PM)")))
      {
        if ((departure.after(eveningFrom) || departure.equals(eveningFrom)) &&
            (departure.before(eveningTo) || departure.equals(eveningTo)) ||
            (departure.after(morningFrom) || departure.equals(morningFrom)) &&
            (departure.before(morningTo) || departure.equals(morningTo))) {
          matchesFilter = true;
        } else {
          matchesFilter = false;
          break;
        }
      }
      if ((filter_Array.get(0).containsKey ("Morning (12:00AM-11:59AM)")
          && (filter_Array.get(0).containsKey ("Afternoon (12:00PM-5:59PM)"))
          && (filter_Array.get(0).containsKey ("Evening (6:00PM-11:59PM)"))))
      {
        if ((departure.after(eveningFrom) || departure.equals(eveningFrom)) &&
            (departure.before(eveningTo) || departure.equals(eveningTo)) ||
            (departure.after(morningFrom) || departure.equals(morningFrom)) &&
            (departure.before(morningTo) || departure.equals(morningTo)) ||
            (departure.after(afternoonFrom) || departure.equals(afternoonFrom)) &&
            (departure.before(afternoonTo) || departure.equals(afternoonTo)))
        {
          matchesFilter = true;
        }else {
          matchesFilter = false;
          break;
        }
      }
    }catch(ParseException e)
    {
      // The remaining slot tests are skipped, so the flight is still added if earlier checks left
      // matchesFilter true.
      e.printStackTrace();
    }
    }


// Reached after the inner loop ends normally or by break; every break sets false first, so only
// flights that pass every check are added.
if(matchesFilter)
{
  filtersList.add(flight_available_list.get(dataset));
}

    }

// A new adapter replaces the previous one, dropping any sort order.
showFlightList(filtersList);
            AppUtils.showToast(Flights_Domestic_Return.this, filtersList.size() + " Flights Found");
            // An empty result shows an alert whose OK reopens the filter screen with the current
            // choices.
            if(filtersList.size() ==0)
            {
              showMessageWithFilter("No Flights Available for Selected Filter");
            }

            }
/**
 * Uses the sort sheet's views, so it works only after the sheet has been opened; the same holds
 * for the two methods below.
 */
public void highlightAirlineSort()
{
 airlineSortView.setTextColor(getResources().getColor(R.color.sortselectedcolor));
timeSortView.setTextColor(getResources().getColor(R.color.white));
  priceSortView.setTextColor(getResources().getColor(R.color.white));
}
  public void highlightPriceSort()
  {
    airlineSortView.setTextColor(getResources().getColor(R.color.white));
    timeSortView.setTextColor(getResources().getColor(R.color.white));
    priceSortView.setTextColor(getResources().getColor(R.color.sortselectedcolor));
  }
  public void highlightTimeSort()
  {
    airlineSortView.setTextColor(getResources().getColor(R.color.white));
    timeSortView.setTextColor(getResources().getColor(R.color.sortselectedcolor));
    priceSortView.setTextColor(getResources().getColor(R.color.white));
  }


   /**
    * Posts both legs to the tax endpoint, recomputes the total from the reply, and then either
    * opens review or asks the user to accept a changed fare.
    */
   private void fetchTaxDetails() {
    // The progress dialog is shown before the network check and is hidden in the response
    // callback, or at once when there is no network.
    showProgress("Fetching Tax Details",Flights_Domestic_Return.this);
    if (AppUtils.isNetworkAvailable(getApplicationContext())) {
      // The request body is built now, from returnFlight's listed fare details, before the reply
      // replaces them.
      ApiRequest apicall = new ApiRequest(getResources().getString(R.string.get_tax_details), buildBookingRequest(), Flights_Domestic_Return.this);
      apicall.execute();
      apicall.setListener(new ApiRequest.ResponseListener() {
        @Override
        public void onResult(String response) {
          // Dismissed first so that every reply path, including errors and retries, starts with
          // the dialog hidden.
          dismissProgress();
          System.out.println("TaxDetails Response: " + response);
          if (response != null) {
            ByteArrayInputStream is = new ByteArrayInputStream(response.getBytes());
            Gson mapper = new Gson();
            // The reply is mapped to FareDetailsDTO before its status is read, so a body Gson
            // cannot parse throws here whatever its status.
            FareDetailsDTO fareDetails = mapper.fromJson(new InputStreamReader(is), FareDetailsDTO.class);
            int status = AppUtils.getStatusCode(response);
            // Only status 14 goes on to pricing; any other non-null reply shows the generic error
            // and the user stays on this screen.
            if (status == 14) {
                // Same four-part sum as in applyFilters, now taken from the priced reply.
                double fareValForLine = Double
                    .parseDouble(String.valueOf(fareDetails.getChargeableFares()
                        .getActualBaseFare())) +
                    Double.parseDouble(String.valueOf(fareDetails
                        .getChargeableFares().getTax())) +
                    Double.parseDouble(String.valueOf(fareDetails
                        .getNonchargeableFares().getTCharge())) +
                    Double.parseDouble(String.valueOf(fareDetails
                        .getNonchargeableFares().getTMarkup()));
              // The priced details replace the listed ones on returnFlight, and the required
              // fields go onto selectedDetails, both before review opens, because openReview
              // passes these objects on.
              returnFlight.setFareDetails(fareDetails);
              selectedDetails.setRequiredFields(fareDetails.getRequiredFields());
              // Exact double comparison with the fare shown in the list; any difference, even from
              // rounding, brings up the confirmation.
              if (originalFare == fareValForLine) {
                openReview();
              } else {
                // Shows the new total multiplied by currencyRate and formatted by
                // AppUtils.formatAmount. If the user picks Cancel, they stay on the list, but
                // returnFlight already holds the new fare.
                String msg = getResources().getString(R.string.fare_changed_1) + " " +
                    currencySymbol + AppUtils.formatAmount((fareValForLine * currencyRate))+
                    getResources().getString(R.string.fare_changed_2)
                    ;
                DialogUtils.showConfirmDialog(Flights_Domestic_Return.this, msg, "Alert!",
                    "Ok", "Cancel",
                    new DialogUtils.AlertActionListener() {
                      @Override
                      public void onPositive() {
                        openReview();
                      }

                      @Override
                      public void onNegative() {
                      }

                    });
              }
            }else {
              AppUtils.showMessage(Flights_Domestic_Return.this, getResources().getString(R.string.error_msg));
            }
          } else {
            // A null response is treated as a timeout; the retry dialog calls fetchTaxDetails
            // again, which rebuilds the request.
            showRetryDialog("Timed out! \nTry again");
          }
        }
      });
    } else {
      dismissProgress();
      AppUtils.showToast(Flights_Domestic_Return.this, "No internet Connection");
    }
  }
  /**
   * Runs when a return flight is picked. fare must be the same unconverted four-part total, or the
   * comparison in the reply handler reports a change. Both fields are set first because
   * buildBookingRequest and the reply handler read them.
   */
  public void selectReturnFlight(DomesticReturnFlightDTO returnFlight, double fare) {
    originalFare =fare;
    this.returnFlight =returnFlight;
fetchTaxDetails();
  }

  /**
   * Ok repeats the whole tax request; Cancel leaves the screen idle.
   */
  private void showRetryDialog(String msg) {
    DialogUtils.showConfirmDialog(Flights_Domestic_Return.this, msg, "Alert!",
        "Ok", "Cancel",
        new DialogUtils.AlertActionListener() {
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
   * Replaces the adapter and layout manager on every call; the sort handlers reach the new adapter
   * through the field.
   */
  private void showFlightList(ArrayList<DomesticReturnFlightDTO> filteredList) {
    adapter = new DomesticReturnFlightAdapter(this, filteredList);
    RecyclerView.LayoutManager manager;

manager=new LinearLayoutManager(getApplicationContext());
    flightsList.setLayoutManager(manager);

    flightsList.setItemAnimator(new DefaultItemAnimator());
    flightsList.setAdapter(adapter);
  }
  /**
   * Lets the user go straight back to filters after an empty result; the full list and current
   * filters are passed just as in the filter button handler.
   */
  private void showMessageWithFilter(String msg)
  {
    DialogUtils.showAlertDialog(Flights_Domestic_Return.this, msg, "Alert!",
        "Ok",
        new DialogUtils.AlertListener() {
          @Override
          public void onOk() {
            Intent i = new Intent(Flights_Domestic_Return.this, Dom_Return_Flight_Filters_Activity.class);
            i.putExtra("bigdata:synccode", SearchResultStore.getInstance().storeList(availability.getDomesticReturnFlights()));
            i.putExtra("Filteredlist", filters);
            startActivityForResult(i, 1);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
          }
        });
  }
  /**
   * The dialog is created once and reused, so the first call fixes its message and later calls
   * with other text still show the first one. It is not cancelable, so only dismissProgress
   * removes it.
   */
  private void showProgress(String msg, Context context) {
    if (progressDialog == null) {
      progressDialog = new ProgressDialog(context);
      progressDialog.setMessage(msg);
      progressDialog.setIndeterminate(true);
      progressDialog.setCancelable(false);
    }
    progressDialog.show();
  }
  /**
   * Builds the JSON body for the tax request from both legs, the search details and the user;
   * empty strings and zeros fill booking fields that are not known yet.
   */
  private String buildBookingRequest() {
    JSONArray onwardFlightSegments = new JSONArray();
    JSONArray returnFlightSegments = new JSONArray();
    GsonBuilder builder = new GsonBuilder();
    // serializeNulls keeps null segment fields as JSON nulls instead of dropping them.
    builder.serializeNulls();

    Gson mapper = builder.create();
    // Any failure while converting a segment is printed and ends the loops, so the arrays may hold
    // only the segments converted before it.
    try {
      for (int i = 0; i < onwardFlight.getFlightSegments().size(); i++) {
        JSONObject obj =
            new JSONObject(mapper.toJson(onwardFlight.getFlightSegments().get(i)));
        onwardFlightSegments.put(obj);
      }


      for (int i = 0; i < returnFlight.getFlightSegments().size(); i++) {
        JSONObject obj =
            new JSONObject(mapper.toJson(returnFlight.getFlightSegments().get(i)));
        returnFlightSegments.put(obj);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    JSONObject bookingRequest = new JSONObject();
    try {
      bookingRequest.put("BookingResponseXML", "");
      bookingRequest.put("IsOfflineBooking", "false");
      bookingRequest.put("BookingRefNo", "");
      bookingRequest.put("BookingStatus", "0");
      bookingRequest.put("APIRefNo", "");
      bookingRequest.put("Provider",
          returnFlight.getProvider());
      bookingRequest.put("PaymentId", "");
      bookingRequest.put("Names", "");
      bookingRequest.put("ages", "");
      bookingRequest.put("Genders", "");
      bookingRequest.put("telePhone", "");
      bookingRequest.put("MobileNo", "");
      bookingRequest.put("EmailId", "");
      bookingRequest.put("dob", "");
      bookingRequest.put("psgrtype", "");
      bookingRequest.put("Address", "");
      bookingRequest.put("State", "");
      bookingRequest.put("City", "");
      bookingRequest.put("PostalCode", "");
      bookingRequest.put("PassportDetails", "");
      bookingRequest.put("SMSUsageCount", "0");
      // Image, rule and OcTax come from the first segment of each leg, so each leg needs at least
      // one segment or get(0) throws.
      bookingRequest.put("ImagePath",
          onwardFlight.getFlightSegments().get(0).getImageFileName());
      bookingRequest.put("ImagePathRet",
          returnFlight.getFlightSegments().get(0).getImageFileName());
      bookingRequest.put("Rule",
          onwardFlight.getFlightSegments().get(0).getBookingClassFare().getRule());
      bookingRequest.put("key",
          onwardFlight.getOriginDestinationoptionId().getKey());
      bookingRequest.put("RuleRet",
          returnFlight.getFlightSegments().get(0).getBookingClassFare().getRule());
      bookingRequest.put("keyRet",
          returnFlight.getOriginDestinationoptionId().getKey());
      bookingRequest.put("FlightId", "");
      bookingRequest.put("FlightIdRet", "");
      bookingRequest.put("OnwardFlightSegments",
          onwardFlightSegments);
      bookingRequest.put("ReturnFlightSegments",
          returnFlightSegments);
      // Return fare details are embedded whole; the fares below are also sent field by field,
      // unsuffixed for the onward leg and with the Ret suffix for the return leg.
      bookingRequest.put("FareDetails",
          new JSONObject(mapper.toJson(returnFlight.getFareDetails())));
      bookingRequest.put("BookingDate", "0001-01-01T00:00:00");
      bookingRequest.put("PromoCode", "");
      bookingRequest.put("PromoCodeAmount", "0");
      bookingRequest.put("PostMarkup", "");
      bookingRequest.put("OcTax",
          onwardFlight.getFlightSegments().get(0).getOcTax());
      bookingRequest.put("ActualBaseFare", onwardFlight.getFareDetails().getChargeableFares().getActualBaseFare());
      bookingRequest.put("Tax", onwardFlight.getFareDetails().getChargeableFares().getTax());
      bookingRequest.put("STax", onwardFlight.getFareDetails().getChargeableFares().getSTax());
      bookingRequest.put("SCharge", onwardFlight.getFareDetails().getChargeableFares().getSCharge());
      bookingRequest.put("TDiscount", onwardFlight.getFareDetails().getChargeableFares().getTDiscount());
      bookingRequest.put("TPartnerCommission", onwardFlight.getFareDetails().getChargeableFares().getTPartnerCommission());

      bookingRequest.put("TCharge", onwardFlight.getFareDetails().getNonchargeableFares().getTCharge());
      bookingRequest.put("TMarkup", onwardFlight.getFareDetails().getNonchargeableFares().getTMarkup());
      bookingRequest.put("TSdiscount", onwardFlight.getFareDetails().getNonchargeableFares().getTSdiscount());

      bookingRequest.put("TransactionId", "");

      bookingRequest.put("ActualBaseFareRet", returnFlight.getFareDetails().getChargeableFares().getActualBaseFare());
      bookingRequest.put("TaxRet", returnFlight.getFareDetails().getChargeableFares().getTax());
      bookingRequest.put("STaxRet", returnFlight.getFareDetails().getChargeableFares().getSTax());
      bookingRequest.put("SChargeRet", returnFlight.getFareDetails().getChargeableFares().getSCharge());
      bookingRequest.put("TDiscountRet", returnFlight.getFareDetails().getChargeableFares().getTDiscount());
      bookingRequest.put("TPartnerCommissionRet", returnFlight.getFareDetails().getChargeableFares().getTPartnerCommission());
      bookingRequest.put("TSDiscountRet", returnFlight.getFareDetails().getNonchargeableFares().getTSdiscount());

      bookingRequest.put("TChargeRet", returnFlight.getFareDetails().getNonchargeableFares().getTCharge());
      bookingRequest.put("TMarkupRet", returnFlight.getFareDetails().getNonchargeableFares().getTMarkup());
      // Source and Destination keep the original search order, while the screen title shows them
      // reversed.
      bookingRequest.put("Source",
          selectedDetails.getFrom_City_ID());
      bookingRequest.put("SourceName",
          selectedDetails.getFrom_City_Name() + ", " +
              selectedDetails.getFrom_City_ID());
      bookingRequest.put("Destination",
          selectedDetails.getTo_City_ID());
      bookingRequest.put("DestinationName",
          selectedDetails.getTo_City_Name() + ", " +
              selectedDetails.getTo_City_ID());
      bookingRequest.put("JourneyDate",
          selectedDetails.getOnward_date());
      bookingRequest.put("ReturnDate",
          selectedDetails.getReturn_date());
      bookingRequest.put("TripType", "2");
      bookingRequest.put("FlightType",
          selectedDetails.getFlight_Type());
      bookingRequest.put("AdultPax", selectedDetails.getadult_count());
      bookingRequest.put("ChildPax", selectedDetails.getchild_count());
      bookingRequest.put("InfantPax", selectedDetails.getinfant_count());
      bookingRequest.put("TravelClass",
          selectedDetails.getClass_type_value());
      // Stops is the return leg's segment count minus one: one segment gives 0 and "true", three
      // segments give 2 and "false". Only the return leg decides this flag.
      int stops =
          returnFlight.getFlightSegments().size() - 1;
      if (stops == 0) {
        bookingRequest.put("IsNonStopFlight", "true");
      } else {
        bookingRequest.put("IsNonStopFlight", "false");
      }
      bookingRequest.put("FlightTimings", "");
      bookingRequest.put("AirlineName", "");
      // org.json's put removes a key when given null, so for secondary users, whose userId is
      // null, the User field is left out of the body.
      bookingRequest.put("User", userId);
      bookingRequest.put("UserType", userType);
      bookingRequest.put("APIProvider",
          returnFlight.getAPIProvider());


    } catch (JSONException e) {
      // A JSON failure is printed, and the body built up to that point is still returned.
      e.printStackTrace();
    }
    System.out.println("TaxDetails request: "+bookingRequest.toString());
    return bookingRequest.toString();
  }
  /**
   * Hands both legs and the search details to review; by now returnFlight carries the priced fare
   * details and selectedDetails the required fields.
   */
  private void openReview(){
    Intent i = new Intent(Flights_Domestic_Return.this,
        Domestic_Flight_Review.class);
    i.putExtra("selDetails", selectedDetails);
    i.putExtra("SelOnwardFlight", onwardFlight);
    i.putExtra("SelReturnFlight", returnFlight);
    startActivity(i);
  }
  /**
   * hide rather than dismiss keeps the dialog instance for showProgress to reuse.
   */
  private void dismissProgress() {
    if (progressDialog != null && progressDialog.isShowing())
      progressDialog.hide();
  }
}
