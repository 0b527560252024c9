/*
 * Collects a cab search (pick-up city, optional return city, and pick-up and return dates and
 * times) and hands it to the results screen. Every tap goes through one onClick, which opens a
 * date picker, a time picker or a city search screen; dateTarget and timeTarget record which field
 * the next picker callback fills. The views hold dates as dd-MM-yyyy text and times as 12-hour
 * text, while onTimeSet also writes padded 24-hour times into the shared searchDetails object. On
 * search, validateInput turns the texts back into millis and compares them with the
 * currentCalendar snapshot, and only then are the values copied into searchDetails and sent on.
 * initViews, called from onCreate, wires every listener and seeds the date fields and the
 * snapshot.
 */
package com.evvotec.cabs.international;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ipayworld.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.evvotec.cabs.international.pojo.SelectionCabDetailsDTO;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.BackActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The activity is its own listener for date, time, click and checkbox events, so each callback
 * tells its source apart by view id or by the target fields.
 */
public class CabSearchActivity extends BackActivity implements DatePickerDialog.OnDateSetListener,
        View.OnClickListener,
        TimePickerDialog.OnTimeSetListener, CompoundButton.OnCheckedChangeListener {

    TextView fromDateText, toDateText, fromTimeText, toTimeText;
    CheckBox differentReturnCheck;
    TextView searchButton;
    DatePickerDialog datePicker;
    TimePickerDialog timePicker;
    /**
     * Last time picked, overwritten on each onTimeSet whichever field it was for.
     */
    int pickedHour, pickedMinute;
    /**
     * Hour and minute at screen setup, used as the starting value of both time pickers.
     */
    int currentHour, currentMinute;

    /**
     * Snapshot taken in initViews and replaced once in resetDates, never refreshed after, so
     * validateInput measures "current time" from screen setup rather than from the moment of the
     * tap.
     */
    Calendar currentCalendar;
    Calendar minDate, maxDate, returnToday, returnMaxDate, returnMinDate;
    /**
     * pickUpMonth holds a zero-based Calendar month, as does currentMonth once resetDates has run;
     * DatePickerDialog.newInstance and Calendar.set expect zero-based months.
     */
    int pickUpDay, pickUpMonth, pickUpYear, currentYear, currentMonth, currentDay;

    String tripType;
    int pickUpCityId;
    int dropCityId;
    /**
     * 1 means the next onDateSet fills the pick-up date; any other value, including the initial 0,
     * fills the return date.
     */
    int dateTarget = 0;
    /**
     * 1 routes onTimeSet to the pick-up time; any other value routes it to the return time.
     */
    int timeTarget = 0;
    Boolean differentReturnCity = false;
    /**
     * One instance for the screen's lifetime: onTimeSet writes the 24-hour times into it, and
     * search fills the remaining fields before sending it.
     */
    SelectionCabDetailsDTO searchDetails = new SelectionCabDetailsDTO();

    LinearLayout fromDateLayout, toDateLayout, fromTimeLayout, toTimeLayout, pickUpLayout, dropLayout;
    TextView pickUpCityText, dropCityText;

    /**
     * Converts 12-hour text such as "02:30 PM" into "14:30". If parsing fails, the stack trace is
     * printed and the input is returned unchanged.
     */
    private String to24HourTime(String time) {
        try {
            SimpleDateFormat sdf_12hrs = new SimpleDateFormat("hh:mm a");
            Date date = sdf_12hrs.parse(time);
            SimpleDateFormat sdf_24hrs = new SimpleDateFormat("HH:mm");
            time = sdf_24hrs.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Reads "dd-MM-yyyy HH:mm" text in the default time zone. A ParseException is printed and
     * leaves parsedDate null, so getTime then throws a NullPointerException to the caller.
     */
    private long parseToMillis(String date) {
        Date parsedDate = null;
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        try {
            parsedDate = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsedDate.getTime();
    }

    /**
     * Rebuilds the snapshot as text and parses it back, which drops seconds and milliseconds. For
     * day 5, month index 2, 9:07 the text is "5-3-<year> 9:7"; parsing accepts the single-digit
     * fields even though the pattern has two letters.
     */
    private long calendarToMillis() {
        int year = currentCalendar.get(Calendar.YEAR);
        int month = currentCalendar.get(Calendar.MONTH) + 1;
        int day = currentCalendar.get(Calendar.DATE);
        String time = currentCalendar.get(Calendar.HOUR_OF_DAY) + ":" + currentCalendar.get(Calendar.MINUTE);
        String date = day + "-" + month + "-" + year + " " + time;
        Date parsedDate = null;
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        try {
            parsedDate = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsedDate.getTime();
    }

    /**
     * Checks run in this order: pick-up location, both times chosen, pick-up later than the stored
     * current time, then return city and same-day order. The first failure shows a message and
     * returns false.
     */
    private boolean validateInput() {

        // The placeholder "Where to pick up" or an empty text counts as no city. matches needs a
        // whole-string regex match, and these literals have no regex metacharacters, so it acts as
        // an equality test.
        if (!pickUpCityText.getText().toString().matches("Where to pick up") && !pickUpCityText.getText().toString().matches("")) {

            // "Time" is the placeholder until a time is picked. Pick-up is checked first, so only
            // the first missing time is reported.
            if (fromTimeText.getText().toString().matches("Time")) {
                AppUtils.showMessage(this, "Select Pick up Time");
                return false;
            } else if (toTimeText.getText().toString().matches("Time")) {
                AppUtils.showMessage(this, "Select Return Time");
                return false;
            }

            if (!fromTimeText.getText().toString().matches("Time")) {

                long currentTime = calendarToMillis();

                String pickTime = fromTimeText.getText().toString();
                String from24HourTime = to24HourTime(pickTime);
                String pickDate = fromDateText.getText().toString();

                // For example "05-03-<year>" plus "14:30" gives "05-03-<year> 14:30", which
                // parseToMillis can read.
                String pickDateTime = pickDate + " " + from24HourTime;
                long selectedPickTime = parseToMillis(pickDateTime);

                // Uses >=, so a pick-up in the same minute as the snapshot is also rejected.
                if (currentTime >= selectedPickTime) {
                    AppUtils.showMessage(this, "Pick up Time should be greater than Current Time");
                    return false;
                }
            }
            if (!toTimeText.getText().toString().matches("Time")) {
                long currentTime = calendarToMillis();

                String returnTime = toTimeText.getText().toString();
                String return24HourTime = to24HourTime(returnTime);
                String returnDate = toDateText.getText().toString();
                String returnDateTime = returnDate + " " + return24HourTime;
                long selectedReturnTime = parseToMillis(returnDateTime);

                if (currentTime >= selectedReturnTime) {
                    AppUtils.showMessage(this, "Return Time should be greater than Current Time");
                    return false;
                }
            }

            // With a different return city, a return location must be chosen.
            if (differentReturnCity) {
                // Same placeholder rule as the pick-up city, with "Where to return".
                if (dropCityText.getText().toString().matches("Where to return") || dropCityText.getText().toString().matches("")) {
                    AppUtils.showMessage(this, "Select Return Location");
                    return false;
                }
            }
            // Only same-day trips need a time order check here, because the return picker never
            // offers a date earlier than the stored pick-up date.
            if (fromDateText.getText().toString().equals(toDateText.getText().toString())) {
                String pickTime = fromTimeText.getText().toString();
                String from24HourTime = to24HourTime(pickTime);
                String pickDate = fromDateText.getText().toString();
                String pickDateTime = pickDate+" "+from24HourTime;
                long selectedPickTime = parseToMillis(pickDateTime);

                String returnTime = toTimeText.getText().toString();
                String return24HourTime = to24HourTime(returnTime);
                String returnDate = toDateText.getText().toString();
                String returnDateTime = returnDate+" "+return24HourTime;
                long selectedReturnTime = parseToMillis(returnDateTime);

                // Equal pick-up and return times are rejected as well.
                if (selectedPickTime >=selectedReturnTime){
                    AppUtils.showMessage(this, "Return Time should be greater than Onward Time");
                    return false;
                }
            }
            return true;
        } else {
            AppUtils.showMessage(this, "Select Pick up Location");
            return false;
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        if (dateTarget == 1) {
            // monthOfYear is zero-based, hence +1; day 7 of month 0 shows as "07-01-<year>".
            fromDateText.setText(String.format("%02d", dayOfMonth) + "-" + String.format("%02d", monthOfYear + 1) + "-" + year);
            pickUpDay = dayOfMonth;
            pickUpMonth = monthOfYear;
            pickUpYear = year;

            // Reuses minDate to get the day after pick-up. add rolls over months and years, so the
            // last day of December becomes "01-01" of the next year.
            minDate = Calendar.getInstance();
            minDate.set(pickUpYear, pickUpMonth, pickUpDay);
            minDate.add(Calendar.DAY_OF_YEAR, 1);

            // These locals shadow the fields, so currentYear, currentMonth and currentDay keep
            // today's values for the pickers' starting date.
            int currentYear = minDate.get(Calendar.YEAR);
            int currentMonth = minDate.get(Calendar.MONTH) + 1;
            int currentDay = minDate.get(Calendar.DATE);

            toDateText.setText(String.format("%02d", currentDay) + "-" + String.format("%02d", currentMonth) + "-" + currentYear);
            // Opens the return picker at once; onClick sets dateTarget to 2, so the next onDateSet
            // fills the return date and may replace the suggested next day.
            onClick(toDateLayout);
            Toast.makeText(this, "Select Return Date", Toast.LENGTH_SHORT).show();

        } else {
            // The return date only changes its text. pickUp fields and min dates are left as they
            // are.
            toDateText.setText(String.format("%02d", dayOfMonth) + "-" + String.format("%02d", monthOfYear + 1) + "-" + year);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 2 is the pick-up search; every other code, including 3, is treated as the
        // return city.
        if (requestCode == 2) {
            // When no result data comes back, the earlier city text and id stay. resultCode is not
            // inspected.
            if (data != null) {
                String cityName = data.getStringExtra("CITY_NAME");
                pickUpCityText.setText(cityName);
                
                // A result without CITY_ID stores 0.
                pickUpCityId = data.getIntExtra("CITY_ID",0);
            }
        } else {
            if (data != null) {
                String cityName = data.getStringExtra("CITY_NAME");
                dropCityText.setText(cityName);
                
                dropCityId = data.getIntExtra("CITY_ID",0);
            }
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking only hides the drop layout. dropCityId and its text are kept, but search
        // ignores them while the box is unchecked.
        differentReturnCity = isChecked;
        if (differentReturnCity) {
            dropLayout.setVisibility(View.VISIBLE);
        } else {
            dropLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fromdate_layout) {
            dateTarget = 1;
            // currentMonth is zero-based here after resetDates, matching what the picker expects.
            datePicker = DatePickerDialog.newInstance(this,
                    currentYear,
                    currentMonth,
                    currentDay);

            minDate = Calendar.getInstance();
            minDate.add(Calendar.DAY_OF_YEAR, 0);

            maxDate = Calendar.getInstance();
            // Pick-up dates run from today to 182 days ahead.
            maxDate.add(Calendar.DAY_OF_YEAR, 182);

            datePicker.setMinDate(minDate);
            datePicker.setMaxDate(maxDate);
            datePicker.setThemeDark(false);
            datePicker.vibrate(false);
            datePicker.setAccentColor(getResources().getColor(R.color.calender_color));
            datePicker.setTitle("Select Pick Date");
            datePicker.show(getFragmentManager(), "DatePickerDialog");

        } else if (id == R.id.todate_layout) {
            dateTarget = 2;
            datePicker = DatePickerDialog.newInstance(this,
                    currentYear,
                    currentMonth,
                    currentDay);

            returnToday = Calendar.getInstance();
            returnToday.add(Calendar.DAY_OF_YEAR, 0);

            returnMaxDate = Calendar.getInstance();
            // The return window ends one day later than the pick-up window, so a pick-up on the
            // last allowed day can still return the next day.
            returnMaxDate.add(Calendar.DAY_OF_YEAR, 183);

            returnMinDate = Calendar.getInstance();
            // The minimum is the stored pick-up date, either from onDateSet or today from
            // resetDates, so a same-day return stays selectable.
            returnMinDate.set(pickUpYear, pickUpMonth, pickUpDay);
            returnMinDate.add(Calendar.DAY_OF_YEAR, 0);

            datePicker.setMinDate(returnMinDate);
            datePicker.setMaxDate(returnMaxDate);
            datePicker.setThemeDark(false);
            datePicker.vibrate(false);
            datePicker.setAccentColor(getResources().getColor(R.color.calender_color));
            datePicker.setTitle("Select Return Date");
            datePicker.show(getFragmentManager(), "DatePickerDialog");
        } else if (id == R.id.fromtime_layout) {
            timeTarget = 1;
            // false selects 12-hour mode, which matches the "hh:mm a" text the views hold.
            timePicker = TimePickerDialog.newInstance(this, currentHour, currentMinute, false);
            timePicker.setThemeDark(false);
            timePicker.setAccentColor(getResources().getColor(R.color.calender_color));
            // Hour step 1 and minute step 15, so picked minutes are 0, 15, 30 or 45.
            timePicker.setTimeInterval(1, 15);
            timePicker.setTitle("Select Pick up time");
            timePicker.show(getFragmentManager(), "TimePickerDialog");
        } else if (id == R.id.totime_layout) {
            timeTarget = 2;
            timePicker = TimePickerDialog.newInstance(this, currentHour, currentMinute, false);
            timePicker.setThemeDark(false);
            timePicker.setAccentColor(getResources().getColor(R.color.calender_color));
            timePicker.setTimeInterval(1, 15);
            timePicker.setTitle("Select Return time");
            timePicker.show(getFragmentManager(), "TimePickerDialog");
        } else if (id == R.id.pickup_layout) {
            Intent intent = new Intent(CabSearchActivity.this, Cab_City_Search_Activity.class);
            tripType = "Onward";
            intent.putExtra("TripType", tripType);
            // Request code 2 is what onActivityResult uses to choose the pick-up branch.
            startActivityForResult(intent, 2);
        } else if (id == R.id.drop_layout) {
            Intent intent = new Intent(CabSearchActivity.this, Cab_City_Search_Activity.class);
            tripType = "Return";
            intent.putExtra("TripType", tripType);

            // Any code other than 2 fills the return city in onActivityResult.
            startActivityForResult(intent, 3);
        } else if (id == R.id.searchCabsTv) {
            if (validateInput()) {
                // Strips spaces and dots from the 12-hour text, so "02:30 PM" is sent as
                // "02:30PM".
                String fromTime = fromTimeText.getText().toString().replace(" ", "").replace(".", "");
                String toTime = toTimeText.getText().toString().replace(" ", "").replace(".", "");
                System.out.println("Pickup date " + fromTime + "drop date " + toTime);
                searchDetails.setCheckIndate(fromDateText.getText().toString());
                searchDetails.setCheckOutdate(toDateText.getText().toString());
                searchDetails.setCheckIntime(fromTime);
                searchDetails.setCheckOuttime(toTime);
                searchDetails.setcheckInCityId(pickUpCityId);
                searchDetails.setCheckInCityName(pickUpCityText.getText().toString());
                // Without a different return city, the trip returns to the pick-up city.
                if (differentReturnCity) {
                    searchDetails.setcheckOutCityId(dropCityId);
                    searchDetails.setCheckoutCityName(dropCityText.getText().toString());
                } else {
                    searchDetails.setcheckOutCityId(pickUpCityId);
                    searchDetails.setCheckoutCityName(pickUpCityText.getText().toString());
                }
                Intent intent = new Intent(CabSearchActivity.this, Available_Cabs_Activity.class);
                // The extra also carries the 24-hour times written earlier by onTimeSet.
                intent.putExtra("selDetails", searchDetails);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_int_cab_search);

        // Must run before the search button is usable, since it sets every listener and the date
        // fields.
        initViews();
        TextView titleText=findViewById(R.id.toolbartitle);
        titleText.setText(getResources().getString(R.string.Cabs));
        ImageView backBtn=findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void initViews() {

        fromDateLayout = findViewById(R.id.fromdate_layout);
        toDateLayout = findViewById(R.id.todate_layout);
        fromTimeLayout = findViewById(R.id.fromtime_layout);
        toTimeLayout = findViewById(R.id.totime_layout);
        pickUpLayout = findViewById(R.id.pickup_layout);
        dropLayout = findViewById(R.id.drop_layout);

        pickUpCityText = findViewById(R.id.pickup_tv);
        dropCityText = findViewById(R.id.drop_tv);

        fromDateText = findViewById(R.id.fromdate_tv);
        toDateText = findViewById(R.id.todate_tv);
        fromTimeText = findViewById(R.id.fromtime_tv);
        toTimeText = findViewById(R.id.totime_tv);
        differentReturnCheck = findViewById(R.id.check_box);
        searchButton = findViewById(R.id.searchCabsTv);

        fromDateLayout.setOnClickListener(this);
        toDateLayout.setOnClickListener(this);
        fromTimeLayout.setOnClickListener(this);
        toTimeLayout.setOnClickListener(this);
        pickUpLayout.setOnClickListener(this);
        dropLayout.setOnClickListener(this);
        differentReturnCheck.setOnCheckedChangeListener(this);
        searchButton.setOnClickListener(this);

        // This first snapshot is replaced in resetDates, which later feeds calendarToMillis.
        currentCalendar = Calendar.getInstance();

        currentYear = currentCalendar.get(Calendar.YEAR);
        // Zero-based here; resetDates overwrites it and ends with a zero-based value again.
        currentMonth = currentCalendar.get(Calendar.MONTH);
        currentDay = currentCalendar.get(Calendar.DATE);

        // Only these two values seed the time pickers; nothing updates them later.
        currentHour = currentCalendar.get(Calendar.HOUR_OF_DAY);
        currentMinute = currentCalendar.get(Calendar.MINUTE);

        currentCalendar.get(Calendar.SECOND);

        // Puts today into both date fields, so a search without picking dates is a same-day trip.
        resetDates();

    }

    /**
     * Shows today in both date fields, then takes a fresh Calendar and leaves currentMonth and
     * pickUpMonth zero-based for the date pickers. In March the texts read "-03-" while the fields
     * hold 2.
     */
    public void resetDates() {

        currentYear = currentCalendar.get(Calendar.YEAR);
        // +1 only for the displayed text.
        currentMonth = currentCalendar.get(Calendar.MONTH) + 1;
        currentDay = currentCalendar.get(Calendar.DATE);

        fromDateText.setText(String.format("%02d", currentDay) + "-" + String.format("%02d", currentMonth) + "-" + currentYear);

        currentYear = currentCalendar.get(Calendar.YEAR);
        currentMonth = currentCalendar.get(Calendar.MONTH) + 1;
        currentDay = currentCalendar.get(Calendar.DATE);

        toDateText.setText(String.format("%02d", currentDay) + "-" + String.format("%02d", currentMonth) + "-" + currentYear);

        // New snapshot; calendarToMillis and validateInput compare against this instance from here
        // on.
        currentCalendar = Calendar.getInstance();
        currentYear = currentCalendar.get(Calendar.YEAR);
        currentMonth = currentCalendar.get(Calendar.MONTH);
        currentDay = currentCalendar.get(Calendar.DATE);

        // Defaults the pick-up date to today, so the return picker's minimum is today until a
        // pick-up date is chosen.
        pickUpDay = currentDay;
        pickUpMonth = currentMonth;
        pickUpYear = currentYear;

    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
        pickedHour = hourOfDay;
        pickedMinute = minute;
        // Unpadded text, e.g. hour 9 and minute 5 give "9:5"; to12HourTime still parses it and
        // produces "09:05 AM".
        String time = pickedHour + ":" + pickedMinute;

        if (timeTarget == 1) {

            // Stores a padded 24-hour value with seconds, e.g. "09:05:00".
            searchDetails.set_24hours_check_in(String.format("%02d", pickedHour) + ":" + String.format("%02d", pickedMinute) + ":" + String.format("%02d", second));

            fromTimeText.setText(to12HourTime(time));
        } else {
            searchDetails.set_24hours_check_out(String.format("%02d", pickedHour) + ":" + String.format("%02d", pickedMinute) + ":" + String.format("%02d", second));

            toTimeText.setText(to12HourTime(time));
        }
    }

    /**
     * Inverse of to24HourTime: "14:30" becomes "02:30 PM". On a parse failure the stack trace is
     * printed and the input is returned unchanged.
     */
    private String to12HourTime(String time) {
        try {
            SimpleDateFormat sdf_24hrs = new SimpleDateFormat("HH:mm");
            Date date = sdf_24hrs.parse(time);
            SimpleDateFormat sdf_12hrs = new SimpleDateFormat("hh:mm a");
            time = sdf_12hrs.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
