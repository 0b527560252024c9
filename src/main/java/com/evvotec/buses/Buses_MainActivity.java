/*
 * Collects a bus journey's origin, destination, onward date and optional return date, then opens
 * the search screen with them packed into a JourneyDetailsDTO. City names and ids come back from
 * SearchCityBus through onActivityResult, which branches on result code 2 or 3. Dates come back
 * from DatePickerDialog through onDateSet, where pickerTarget records which of the two pickers was
 * opened. onCreate must capture today into currentYear/currentMonth/currentDay before
 * setDefaultDates, which fills both date labels and seeds selectedDay/Month/Year. The round-trip
 * choice lives in returnSelected and is copied into the JourneyDetails shared preferences whenever
 * a trip type is tapped.
 */
package com.evvotec.buses;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ipayworld.R;
import com.evvotec.buses.pojo.JourneyDetailsDTO;
import com.evvotec.loginpackage.pojo.Login_utils;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.BannerUtils;
import com.evvotec.utils.IntentKeys;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

public class Buses_MainActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener, View.OnClickListener {


    String sourceCityName;
    String destinationCityName;
    String returnDateValue;
    /**
     * Round-trip flag held as the string "Yes" or "No". It starts as "Yes", so the trip counts as
     * a round trip until One Way is tapped. It decides whether the return picker opens after an
     * onward date is picked and whether a return date is sent.
     */
    String returnSelected = "Yes";
    // 1 = onward date picker, 2 = return date picker
    int pickerTarget = 0;
    DatePickerDialog datePickerDialog;
    Calendar todayCalendar;
    Calendar onwardCalendar;
    Calendar onwardMaxCalendar;
    /**
     * Return picker bounds, rebuilt each time that picker opens: no earlier than the chosen onward
     * date and no later than 45 days after today.
     */
    Calendar returnMaxCalendar;
    Calendar returnMinCalendar;
    TextView departDateView;
    TextView returnDateView;
    /**
     * Chosen onward date, with a 0-based month as Calendar uses. setDefaultDates seeds it with
     * today, and the return picker uses it as its minimum date.
     */
    int selectedDay;
    int selectedMonth;
    int selectedYear;
    /**
     * Today's date with a 0-based month once onCreate and setDefaultDates have run. Both pickers
     * open on this date, so the return picker also starts on today rather than on the onward date.
     */
    int currentYear;
    int currentMonth;
    int currentDay;
    String sourceCityId;
    String destinationCityId;
    TextView fromCityView;
    TextView toCityView;
    TextView searchButton;
    TextView oneWayView;
    TextView roundTripView;
    ImageView flipView;
    LinearLayout departLayout;
    LinearLayout returnLayout;
    /**
     * Toolbar title for the search screen in the form "<origin> To <destination>".
     */
    String routeTitle;

    /**
     * Rejects the search when either city label still shows its placeholder or is empty, or when
     * both labels are the same. For these plain words, matches acts as a whole-string equality
     * test. The same-city check compares the displayed names, not the ids. Each failure shows a
     * message and returns false before any later check runs.
     */
    private boolean validateInputs() {
        if (fromCityView.getText().toString().matches("Origin") || fromCityView.getText().toString().matches("")) {
            AppUtils.showMessage(this,"Please enter origin city");
            return false;
        } else if (toCityView.getText().toString().matches("Destination") || toCityView.getText().toString().matches("")) {
            AppUtils.showMessage(this,"Please enter Destination city");
            return false;
        } else if (fromCityView.getText().toString().equals(toCityView.getText().toString())) {
            AppUtils.showMessage(this,"Origin and Destination Can't be same");
            return false;
        }
        return true;
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int selectedYear, int selectedMonth, int selectedDay) {
        // pickerTarget 1 means the onward picker, and any other value is treated as the return
        // picker. The month argument is 0-based, hence the +1 when formatting: day 5 of month
        // index 2 in year Y shows as "05-03-Y".
        if (pickerTarget == 1) {

            departDateView.setText(String.format("%02d", selectedDay) + "-" + String.format("%02d", selectedMonth + 1) + "-" + selectedYear);


            int returnYear;
            int returnMonth;
            int returnDay;

            // Stored so that the return picker opened next uses this onward date as its minimum.
            this.selectedDay = selectedDay;
            this.selectedMonth = selectedMonth;
            this.selectedYear = selectedYear;

            // Return date defaults to the day after the chosen onward date
            onwardCalendar = Calendar.getInstance();
            onwardCalendar.set(this.selectedYear, this.selectedMonth, this.selectedDay);
            // DAY_OF_YEAR rolls over into the next month and year, so an onward date of day 31,
            // month index 11, year Y gives a return label of "01-01-(Y+1)".
            onwardCalendar.add(Calendar.DAY_OF_YEAR, 1);

            returnYear = onwardCalendar.get(Calendar.YEAR);
            returnMonth = onwardCalendar.get(Calendar.MONTH) + 1;
            returnDay = onwardCalendar.get(Calendar.DAY_OF_MONTH);

            returnDateView.setText(String.format("%02d", returnDay) + "-" + String.format("%02d", returnMonth) + "-" + returnYear);

            // For a round trip, the return picker opens straight away by reusing the click
            // handler, so picking an onward date runs on into choosing the return date. For a
            // one-way trip, only the hidden return label is updated.
            if (returnSelected.equals("Yes")) {
                onClick(returnLayout);
                AppUtils.showMessage(this,"Select Return Date");
            }
        } else {
            // The return choice only replaces the label; selectedDay/Month/Year keep the onward
            // date.
            returnDateView.setText(String.format("%02d", selectedDay) + "-" + String.format("%02d", selectedMonth + 1) + "-" + selectedYear);
        }


    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        try {
            return super.dispatchTouchEvent(motionEvent);
        } catch (Exception e) {
            return false;
        }
    }

    public void initViews() {
        oneWayView = (TextView) findViewById(R.id.oneway);
        roundTripView = (TextView) findViewById(R.id.roundtrip);
        departDateView = (TextView) findViewById(R.id.departonNameBus);
        returnDateView = (TextView) findViewById(R.id.ArrivalNameBus);
        departLayout = (LinearLayout) findViewById(R.id.departLayoutBus);
        returnLayout = (LinearLayout) findViewById(R.id.toLinearLayoutBus);
        fromCityView = (TextView) findViewById(R.id.FROM);
        toCityView = (TextView) findViewById(R.id.TO);
        flipView = (ImageView) findViewById(R.id.FLIP);
        searchButton = (TextView) findViewById(R.id.search);

        RecyclerView recyclerViewBanner = findViewById(R.id.banner_recycle);
        TextView textViewOffers = findViewById(R.id.offers_text);
        // Bus-type offer banners load only when the login type equals BANNER_LOGIN_TYPE. For any
        // other login type, the offers heading is hidden instead.
        if (AppUtils.getLoginType(new Login_utils(this)).equals(AppConstants.BANNER_LOGIN_TYPE)) {
            BannerUtils.loadBanners(recyclerViewBanner, IntentKeys.BUS_BANNER_TYPE, textViewOffers, this);
        } else {
            textViewOffers.setVisibility(View.GONE);
        }

        // Every tappable control goes to onClick, which tells them apart by view id.
        oneWayView.setOnClickListener(this);
        roundTripView.setOnClickListener(this);
        fromCityView.setOnClickListener(this);
        toCityView.setOnClickListener(this);
        departLayout.setOnClickListener(this);
        returnLayout.setOnClickListener(this);
        flipView.setOnClickListener(this);
        searchButton.setOnClickListener(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The branch is chosen by resultCode, not requestCode. SearchCityBus has to finish with 2
        // for the origin and 3 for the destination, and the city name and id are both read from
        // the returned extras.
        if (resultCode == 2) {
            this.sourceCityName = intent.getStringExtra("CITY_NAME");
            this.sourceCityId = intent.getStringExtra("CITY_ID");
            fromCityView.setText(sourceCityName);
        }

        if (resultCode == 3) {
            this.destinationCityName = intent.getStringExtra("CITY_NAME");
            this.destinationCityId = intent.getStringExtra("CITY_ID");
            toCityView.setText(destinationCityName);
        }

        // routeTitle is built here once both names are known, and again when they are flipped. It
        // stays null until both cities have been picked.
        if (sourceCityName != null && destinationCityName != null) {
            routeTitle = sourceCityName + " To " + destinationCityName;
            System.out.println("Route_Bus : " + routeTitle);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        if (view.getId() == R.id.departLayoutBus) {
            // Set before the dialog opens so that onDateSet knows which label the answer belongs
            // to.
            pickerTarget = 1;

            // The picker opens on today's date, and the onward range runs from now to 45 days
            // ahead. The month passed here is 0-based, which is why setDefaultDates leaves
            // currentMonth 0-based when it finishes.
            datePickerDialog = DatePickerDialog.newInstance(
                    this, currentYear, currentMonth, currentDay);

            onwardCalendar = Calendar.getInstance();

            onwardMaxCalendar = Calendar.getInstance();
            onwardMaxCalendar.add(Calendar.DAY_OF_YEAR, 45);

            datePickerDialog.setMinDate(onwardCalendar);
            datePickerDialog.setMaxDate(onwardMaxCalendar);
            datePickerDialog.setThemeDark(false);
            datePickerDialog.vibrate(false);
            datePickerDialog.setAccentColor(getResources().getColor(R.color.calender_color));
            datePickerDialog.setTitle("Select Onward Date");
            datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
        } else if (view.getId() == R.id.toLinearLayoutBus) {
            pickerTarget = 2;

            datePickerDialog = DatePickerDialog.newInstance(
                    this, currentYear, currentMonth, currentDay);

            returnMaxCalendar = Calendar.getInstance();
            returnMaxCalendar.add(Calendar.DAY_OF_YEAR, 45);

            returnMinCalendar = Calendar.getInstance();
            // The minimum is the onward date itself, so a same-day return is allowed, even though
            // onDateSet pre-fills the following day.
            returnMinCalendar.set(this.selectedYear, this.selectedMonth, this.selectedDay);

            datePickerDialog.setMinDate(returnMinCalendar);
            datePickerDialog.setMaxDate(returnMaxCalendar);
            datePickerDialog.setThemeDark(false);
            datePickerDialog.vibrate(false);
            datePickerDialog.setAccentColor(getResources().getColor(R.color.calender_color));
            datePickerDialog.setTitle("Select Return Date");
            datePickerDialog.show(getFragmentManager(), "DatePickerDialog");

        } else if (view.getId() == R.id.oneway) {
            returnLayout.setVisibility(View.GONE);
            oneWayView.setBackground(getResources().getDrawable(R.drawable.selected_background));
            roundTripView.setBackground(getResources().getDrawable(R.drawable.unselected_background));
            oneWayView.setTextColor(getResources().getColor(R.color.white));
            roundTripView.setTextColor(getResources().getColor(R.color.black));
            // With the return row hidden and this flag set to "No", a search sends a null return
            // date. The flag is also saved to the JourneyDetails preferences.
            returnSelected = "No";

            // apply() writes asynchronously, so a read right after may not
            // see the new value on disk yet.
            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("JourneyDetails", MODE_PRIVATE).edit();
            editor.putString("PassengerIsReturnselected", returnSelected); // Storing string
            editor.apply();// commit changes

        } else if (view.getId() == R.id.roundtrip) {
            returnLayout.setVisibility(View.VISIBLE);
            roundTripView.setBackground(getResources().getDrawable(R.drawable.selected_background));
            oneWayView.setBackground(getResources().getDrawable(R.drawable.unselected_background));
            oneWayView.setTextColor(getResources().getColor(R.color.black));
            roundTripView.setTextColor(getResources().getColor(R.color.white));
            // Round trip shows the return row again and saves "Yes". The return label keeps
            // whatever date it last held.
            returnSelected = "Yes";

            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("JourneyDetails", MODE_PRIVATE).edit();
            editor.putString("PassengerIsReturnselected", returnSelected); // Storing string
            editor.apply();// commit changes
        } else if (view.getId() == R.id.FROM) {
            intent = new Intent(this, SearchCityBus.class);
            intent.putExtra("SourceCity", true);
            // Request code 2 and SourceCity true mark this as an origin pick. The answer is
            // handled in onActivityResult by its result code.
            startActivityForResult(intent, 2);
        } else if (view.getId() == R.id.TO) {
            intent = new Intent(this, SearchCityBus.class);
            intent.putExtra("SourceCity", false);
            startActivityForResult(intent, 3);
        } else if (view.getId() == R.id.FLIP) {
            // Flipping needs both cities chosen. Labels, names and ids are swapped together so
            // that the ids sent by a search still match the names shown, and routeTitle is rebuilt
            // in the new order.
            if (!this.fromCityView.getText().toString().equals("Origin") && !this.toCityView.getText().toString().equals("Destination")) {
                String fromCity = this.fromCityView.getText().toString();
                String toCity = this.toCityView.getText().toString();
                String sourceName = this.sourceCityName;
                String destinationName = this.destinationCityName;

                String sourceId = this.sourceCityId;
                String destinationId = this.destinationCityId;

                this.fromCityView.setText(toCity);
                this.toCityView.setText(fromCity);
                this.sourceCityName = destinationName;
                this.destinationCityName = sourceName;

                this.sourceCityId = destinationId;
                this.destinationCityId = sourceId;
                routeTitle = sourceCityName + " To " + destinationCityName;

            }

        } else if (view.getId() == R.id.search) {
            // One-way searches send a null return date. Round trips send the label text as
            // day-month-year, as written by onDateSet or setDefaultDates.
            String returnDate = returnSelected.equals("Yes") ? returnDateView.getText().toString() : null;
            returnDateValue = returnDate;
            // routeTitle is passed as it stands; it stays null if a city label was filled without
            // both names coming back through onActivityResult.
            if (validateInputs()) {
                String journeyDate = this.departDateView.getText().toString();

                JourneyDetailsDTO journeyDetailsDTO = new JourneyDetailsDTO();
                journeyDetailsDTO.setJourneyDate(journeyDate);
                journeyDetailsDTO.setSOURCE_ID(this.sourceCityId);
                journeyDetailsDTO.setDESTINATION_ID(this.destinationCityId);
                journeyDetailsDTO.setTITLE_BAR(routeTitle);
                journeyDetailsDTO.setPassengerRETURN_DATE(returnDateValue);
                journeyDetailsDTO.setFROMNAME(fromCityView.getText().toString());
                journeyDetailsDTO.setTONAME(toCityView.getText().toString());

                journeyDetailsDTO.setPassengerIsReturnselected(returnSelected);
                // IsReturnYes is always "No" from this screen, whatever the trip type.
                journeyDetailsDTO.setIsReturnYes("No");

                intent = new Intent(this, Bus_Search_Activity.class);
                // The whole DTO travels to the search screen as a single extra named
                // JourneyDetails.
                intent.putExtra("JourneyDetails", journeyDetailsDTO);

                System.out.println("date***" + journeyDate);
                startActivity(intent);
            }
        }

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_bus_search);
        TextView txtHead = findViewById(R.id.toolbartitle);
        txtHead.setText("Bus Search");
        final ImageView backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Captures today before initViews and setDefaultDates run; the month here is 0-based.
        todayCalendar = Calendar.getInstance();
        currentYear = todayCalendar.get(Calendar.YEAR);
        currentMonth = todayCalendar.get(Calendar.MONTH);
        currentDay = todayCalendar.get(Calendar.DAY_OF_MONTH);

        initViews();
        setDefaultDates();
    }

    /**
     * Fills the onward label with today and the return label with tomorrow. It then resets
     * todayCalendar and leaves currentYear/Month/Day and selectedDay/Month/Year at today with a
     * 0-based month. currentMonth is 1-based only while the labels are being formatted.
     */
    public void setDefaultDates() {

        currentYear = todayCalendar.get(Calendar.YEAR);
        currentMonth = todayCalendar.get(Calendar.MONTH) + 1;
        currentDay = todayCalendar.get(Calendar.DAY_OF_MONTH);

        departDateView.setText(String.format("%02d", currentDay) + "-" + String.format("%02d", currentMonth) + "-" + currentYear);

        // Advancing todayCalendar gives tomorrow for the return label. It is replaced by a fresh
        // instance below so that later reads see today again.
        todayCalendar.add(Calendar.DAY_OF_YEAR, 1);

        currentYear = todayCalendar.get(Calendar.YEAR);
        currentMonth = todayCalendar.get(Calendar.MONTH) + 1;
        currentDay = todayCalendar.get(Calendar.DAY_OF_MONTH);

        returnDateView.setText(String.format("%02d", currentDay) + "-" + String.format("%02d", currentMonth) + "-" + currentYear);

        todayCalendar = Calendar.getInstance();

        // Gives returnDateValue a value before the first search, which overwrites it from the
        // label or with null.
        returnDateValue = returnDateView.getText().toString();

        currentYear = todayCalendar.get(Calendar.YEAR);
        currentMonth = todayCalendar.get(Calendar.MONTH);
        currentDay = todayCalendar.get(Calendar.DAY_OF_MONTH);

        selectedDay = currentDay;
        selectedMonth = currentMonth;
        selectedYear = currentYear;
    }

}
