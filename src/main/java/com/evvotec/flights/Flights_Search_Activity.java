/*
 * Builds the form in onCreate, then loads the city list, which both city spinners share by
 * position. The dates live in two Calendar fields that the picker callback updates through the
 * pickingReturn flag, keeping the return on or after the departure. A search copies the form into
 * selectedDetails, the object handed on as "selDetails". For a domestic trip, the search also
 * requests availability and shows the onward flights in a list dialog with converted fares.
 */
package com.evvotec.flights;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import app.network.ServerRequest;

import com.evvotec.common.pojo.Currency_Utils;
import com.evvotec.flights.pojo.DomesticOnwardFlightDTO;
import com.evvotec.flights.pojo.FlightCityDTO;
import com.evvotec.flights.pojo.Flight_Utils;
import com.evvotec.flights.pojo.Flights_Avalability_DTO;
import com.evvotec.flights.pojo.SelectedFlightDetailsDTO;
import com.evvotec.loginpackage.pojo.Login_utils;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.BackActivity;
import com.evvotec.utils.DialogUtils;
import com.google.gson.Gson;
import com.ipayworld.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * The flight search (opened from the home tile and the drawer with no extras). The form fills a
 * SelectedFlightDetailsDTO: cities (get_flight_cities), trip type ("2", a round trip), flight
 * type ("1" domestic, "2" international), dates (yyyy-MM-dd), travellers and class. An
 * international round trip opens Flights_International_Return, which fetches its own list; a
 * domestic round trip fetches the availability here, lets the user choose the onward flight and
 * opens Flights_Domestic_Return on the return leg.
 */
public class Flights_Search_Activity extends BackActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * Display names and request codes are parallel arrays indexed by the class spinner's position,
     * so they must keep the same order and length.
     */
    private static final String[] CLASS_NAMES = {"Economy", "Premium Economy", "Business", "First"};
    private static final String[] CLASS_VALUES = {"E", "PE", "B", "F"};

    Spinner fromCitySpinner, toCitySpinner, adultsSpinner, childrenSpinner, infantsSpinner, classSpinner;
    RadioButton internationalButton;
    TextView onwardDateView, returnDateView;
    /**
     * Backs both city spinners, so a spinner position is an index into this array; it stays null
     * until the city list arrives.
     */
    FlightCityDTO[] cities;
    Calendar onwardDate, returnDate;
    /** True while the picker open is the return date's. */
    boolean pickingReturn;
    /**
     * Filled by searchFlights and then read by the domestic request and the onward-flight dialog;
     * each search replaces it.
     */
    SelectedFlightDetailsDTO selectedDetails;
    /**
     * Shown during the availability request and dismissed when its result arrives.
     */
    ProgressDialog progressDialog;
    /**
     * Formats the dates both for display and for the request; the English locale keeps the digits
     * Western whatever the device language is.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flights_search);
        setupToolbar();
        ((TextView) findViewById(R.id.toolbartitle)).setText("Search Flights");
        fromCitySpinner = (Spinner) findViewById(R.id.from_city);
        toCitySpinner = (Spinner) findViewById(R.id.to_city);
        adultsSpinner = (Spinner) findViewById(R.id.adults);
        childrenSpinner = (Spinner) findViewById(R.id.children);
        infantsSpinner = (Spinner) findViewById(R.id.infants);
        classSpinner = (Spinner) findViewById(R.id.travel_class);
        internationalButton = (RadioButton) findViewById(R.id.international);
        onwardDateView = (TextView) findViewById(R.id.onward_date);
        returnDateView = (TextView) findViewById(R.id.return_date);

        // Adult counts start at 1, so a search always has at least one adult; countAdapter(0, 4),
        // for example, lists 0 to 4.
        adultsSpinner.setAdapter(countAdapter(1, 9));
        childrenSpinner.setAdapter(countAdapter(0, 8));
        infantsSpinner.setAdapter(countAdapter(0, 4));
        classSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, CLASS_NAMES));
        // a week ahead, back a week later
        onwardDate = Calendar.getInstance();
        onwardDate.add(Calendar.DAY_OF_YEAR, 7);
        // The return date is cloned rather than assigned, so changing it does not also move the
        // departure.
        returnDate = (Calendar) onwardDate.clone();
        returnDate.add(Calendar.DAY_OF_YEAR, 7);
        // Shows the default dates before the user touches either one.
        showDates();

        onwardDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(false);
            }
        });
        returnDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(true);
            }
        });
        findViewById(R.id.search_flights).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchFlights();
            }
        });
        // The cities load last; until they arrive, searchFlights refuses to search.
        fetchCities();
    }

    /**
     * The items are Integer objects, so searchFlights can read the chosen count with
     * getSelectedItem and a cast.
     */
    private ArrayAdapter<Integer> countAdapter(int from, int to) {
        ArrayList<Integer> counts = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            counts.add(i);
        }
        return new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, counts);
    }

    private void showDates() {
        onwardDateView.setText("Departure : " + dateFormat.format(onwardDate.getTime()));
        returnDateView.setText("Return : " + dateFormat.format(returnDate.getTime()));
    }

    private void showDatePicker(boolean forReturn) {
        // The flag is set before the dialog opens, because onDateSet receives no hint of which
        // date it is for.
        pickingReturn = forReturn;
        // The dialog opens on the date currently held, so reopening it shows the last choice.
        Calendar shown = forReturn ? returnDate : onwardDate;
        DatePickerDialog datePicker = DatePickerDialog.newInstance(this, shown.get(Calendar.YEAR),
                shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));
        // the return can be no earlier than the departure, the departure no earlier than today
        datePicker.setMinDate(forReturn ? onwardDate : Calendar.getInstance());
        datePicker.setAccentColor(getResources().getColor(R.color.calender_color));
        datePicker.show(getFragmentManager(), "DatePickerDialog");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar picked = pickingReturn ? returnDate : onwardDate;
        // The month goes straight into Calendar.set, the same zero-based field that was read from
        // Calendar.MONTH when the picker opened.
        picked.set(year, monthOfYear, dayOfMonth);
        // Moving the departure past the return drags the return along: a departure moved to the
        // 20th, with the return on the 15th, makes both dates the 20th. The return picker's
        // minimum date prevents the opposite case.
        if (returnDate.before(onwardDate)) {
            returnDate.setTime(onwardDate.getTime());
        }
        showDates();
    }

    private void fetchCities() {
        // Without a connection the cities never load, and every search stops at the empty-city
        // check.
        if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
            AppUtils.showToast(this, "No internet Connection");
            return;
        }
        ServerRequest request = new ServerRequest(getResources().getString(R.string.get_flight_cities), this);
        request.execute();
        request.setListener(new ServerRequest.ResponseListener() {
            @Override
            public void onResult(String result) {
                if (result == null) {
                    AppUtils.showToast(Flights_Search_Activity.this, "Unable to load the cities");
                    return;
                }
                // The same array backs both adapters, so each spinner item shows whatever
                // FlightCityDTO's toString returns.
                cities = new Gson().fromJson(result, FlightCityDTO[].class);
                fromCitySpinner.setAdapter(new ArrayAdapter<>(Flights_Search_Activity.this,
                        android.R.layout.simple_spinner_dropdown_item, cities));
                toCitySpinner.setAdapter(new ArrayAdapter<>(Flights_Search_Activity.this,
                        android.R.layout.simple_spinner_dropdown_item, cities));
                // The destination starts on the second city so the two spinners do not open on the
                // same one; with a single city, it stays at index 0.
                toCitySpinner.setSelection(Math.min(1, cities.length - 1));
            }
        });
    }

    private void searchFlights() {
        // Stops a search made before the cities arrive, or after the list came back empty.
        if (cities == null || cities.length == 0) {
            AppUtils.showToast(this, "Unable to load the cities");
            return;
        }
        // Spinner positions index the cities array directly, because both adapters were built from
        // it.
        FlightCityDTO from = cities[fromCitySpinner.getSelectedItemPosition()];
        FlightCityDTO to = cities[toCitySpinner.getSelectedItemPosition()];
        // Cities are compared by id, so two entries with the same id count as the same city even
        // if their names differ.
        if (from.getCityId().equals(to.getCityId())) {
            AppUtils.showToast(this, "From and To cities must differ");
            return;
        }
        selectedDetails = new SelectedFlightDetailsDTO();
        selectedDetails.setFrom_City_ID(from.getCityId());
        selectedDetails.setFrom_City_Name(from.getCityName());
        // The full name joins the city and its airport: city X with airport Y gives "X, Y".
        selectedDetails.setFrom_City_Full_Name(from.getCityName() + ", " + from.getAirportName());
        selectedDetails.setTo_City_ID(to.getCityId());
        selectedDetails.setTo_City_Name(to.getCityName());
        selectedDetails.setTo_City_Full_Name(to.getCityName() + ", " + to.getAirportName());
        // Both dates are always set, because the trip type is fixed as a round trip.
        selectedDetails.setOnward_date(dateFormat.format(onwardDate.getTime()));
        selectedDetails.setReturn_date(dateFormat.format(returnDate.getTime()));
        selectedDetails.setTrip_Type("2");
        // The radio button alone decides both the flight type value and which path the search
        // takes below.
        selectedDetails.setFlight_Type(internationalButton.isChecked() ? "2" : "1");
        selectedDetails.setadult_count((Integer) adultsSpinner.getSelectedItem());
        selectedDetails.setchild_count((Integer) childrenSpinner.getSelectedItem());
        selectedDetails.setinfant_count((Integer) infantsSpinner.getSelectedItem());
        // The class position maps to its code: "Business", at position 2, sends "B".
        selectedDetails.setClass_type_value(CLASS_VALUES[classSpinner.getSelectedItemPosition()]);
        if (internationalButton.isChecked()) {
            // The international path hands over only the search criteria; no request is made from
            // this screen.
            Intent intent = new Intent(this, Flights_International_Return.class);
            intent.putExtra("selDetails", selectedDetails);
            startActivity(intent);
        } else {
            fetchDomesticFlights();
        }
    }

    /** The same availability request as the international results screen makes. */
    private void fetchDomesticFlights() {
        if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
            AppUtils.showToast(this, "No internet Connection");
            return;
        }
        Login_utils loginUtils = new Login_utils(this);
        String userType = AppUtils.getUserType(loginUtils);
        // A secondary-type user sends no stored user id; every other type sends the stored one.
        String userId = userType.equals(AppConstants.USER_TYPE_SECONDARY) ? null : loginUtils.getUserDetails(AppConstants.USER_ID);
        // The search criteria become query parameters on the availability URL, with the user type,
        // the user and the return date appended last.
        String url = getResources().getString(R.string.available_flights) + "source=" + selectedDetails.getFrom_City_ID()
                + "&destination=" + selectedDetails.getTo_City_ID() + "&journeyDate=" + selectedDetails.getOnward_date()
                + "&tripType=" + selectedDetails.getTrip_Type() + "&flightType=" + selectedDetails.getFlight_Type()
                + "&adults=" + selectedDetails.getadult_count() + "&children=" + selectedDetails.getchild_count()
                + "&infants=" + selectedDetails.getinfant_count() + "&travelClass=" + selectedDetails.getClass_type_value()
                + "&userType=" + userType + "&user=" + userId + "&returnDate=" + selectedDetails.getReturn_date();
        // The dialog cannot be cancelled, so the user waits for the reply, which dismisses it.
        progressDialog = ProgressDialog.show(this, null, "Fetching Cheap flights for you", true, false);
        ServerRequest request = new ServerRequest(url, this);
        request.execute();
        request.setListener(new ServerRequest.ResponseListener() {
            @Override
            public void onResult(String result) {
                // The dialog is dismissed before parsing, so it does not outlive the request even
                // if parsing throws.
                progressDialog.dismiss();
                Flights_Avalability_DTO availability = result == null ? null : new Gson().fromJson(result, Flights_Avalability_DTO.class);
                // A null reply, a null onward list and an empty one all end in the same no-flights
                // alert, whose Ok does nothing.
                if (availability == null || availability.getDomesticOnwardFlights() == null
                        || availability.getDomesticOnwardFlights().isEmpty()) {
                    DialogUtils.showAlertDialog(Flights_Search_Activity.this, getResources().getString(R.string.No_flights_found),
                            "Alert!", "Ok", new DialogUtils.AlertListener() {
                                @Override
                                public void onOk() {
                                }
                            });
                } else {
                    chooseOnwardFlight(availability);
                }
            }
        });
    }

    private void chooseOnwardFlight(final Flights_Avalability_DTO availability) {
        final ArrayList<DomesticOnwardFlightDTO> onwardFlights = availability.getDomesticOnwardFlights();
        String[] labels = new String[onwardFlights.size()];
        Currency_Utils currencyUtils = new Currency_Utils(this);
        String symbol = currencyUtils.getCurrencyValue("Currency_Symbol");
        // The stored rate must parse as a number, or the choice dialog is never shown.
        double rate = Double.parseDouble(currencyUtils.getCurrencyValue("Currency_Value"));
        for (int i = 0; i < labels.length; i++) {
            // Each label is the leg text above the converted fare; a fare of 5000 at a rate of
            // 0.012 shows the symbol and the formatted 60.
            labels[i] = Flight_Utils.getLegText(onwardFlights.get(i).getFlightSegments()) + "\n" + symbol
                    + AppUtils.formatAmount(Flight_Utils.getFare(onwardFlights.get(i).getFareDetails()) * rate);
        }
        new AlertDialog.Builder(this)
                .setTitle(selectedDetails.getFrom_City_ID() + " -> " + selectedDetails.getTo_City_ID() + " : onward flight")
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Flights_Search_Activity.this, Flights_Domestic_Return.class);
                        intent.putExtra("selDetails", selectedDetails);
                        // which is the tapped row, and it equals the flight's index because the
                        // labels were built in list order.
                        intent.putExtra("SelOnwardFlight", onwardFlights.get(which));
                        // The full availability reply travels along with the chosen onward flight,
                        // not just the chosen item.
                        intent.putExtra("Flights_Main_DTO", availability);
                        startActivity(intent);
                    }
                })
                .show();
    }
}
