/*
 * Collects a domestic cab search from a form and hands it to the results screen. Three top tabs
 * set travelType to "1", "2" or "3" and show their sub-options, which in turn set tripType. City
 * and location searches run as separate activities, and their results come back through
 * onActivityResult keyed by request codes 1 to 4. Date and time pickers write formatted text into
 * dateTv and timeTv, and isSearchValid later parses that same text back, so those text formats are
 * the state shared between picking and searching. When a search tap passes validation, the fields
 * are copied into a Selection_details_DTO that is passed to Dom_Available_Cabs_Activity.
 */
package com.evvotec.cabs.domestic;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ipayworld.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.evvotec.cabs.domestic.pojo.Selection_details_DTO;
import com.evvotec.cabs.international.pojo.Cab_Cities_DTO;
import com.evvotec.loginpackage.pojo.Login_utils;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.BannerUtils;
import com.evvotec.utils.IntentKeys;
import com.evvotec.utils.AppUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Acts as its own listener for the clickable views, the date picker and the time picker, so
 * onClick, onDateSet and onTimeSet all run on this one instance and share its fields.
 */
public class DomesticCabSearchFragment extends Fragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    /**
     * The label text of several of these views doubles as state: isSearchValid compares it with
     * fixed strings such as "Origin" and "Select Time" to tell whether the user has chosen a
     * value.
     */
    TextView oneWayTv, roundTripTv, fullTv, halfTv, airportTv, railStTv, areaHotelTv, searchCabsTv;
    TextView onewayUnderline, roundTripUnderline, airportUnderline, areaHotelUnderline, railUnderline, halfDayUnderline, fullDayUnderline;
    TextView outstationTv, localTv, transferTv, fromTv, toTv, pickUpLocTv, dropLocTv, daysTv, timeTv;
    TextView dateTv;
    LinearLayout pickupDropLayout, fromLayout, toLayout;
    LinearLayout transferLayout, oneRtLayout, halfFullLayout;
    /**
     * Filled from the city search results for request codes 1 and 2; each stays 0 until a result
     * arrives, and also when a result carries no CITY_ID extra.
     */
    int fromCityId, toCityId;
    /**
     * Each flag is set to 1 just before its picker opens and is never reset, so once a picker has
     * been opened its callback always applies the picked value.
     */
    int pickingDate = 0, pickingTime = 0;
    /**
     * City object from the origin search result; it is passed to the pickup and drop location
     * searches, which is why those taps first require an origin.
     */
    Cab_Cities_DTO cityDto;

    /**
     * Sent as travel_type: "1" for outstation, "2" for local, "3" for transfer, as set by the
     * three top tabs.
     */
    String travelType = "1";
    /**
     * Sent as trip_type: "1" or "2" under outstation, "4" or "5" under local, "6", "7" or "8"
     * under transfer; each top tab resets it to its first option.
     */
    String tripType = "1";
    /**
     * Value chosen in the days dialog, from 1 to 15; it also sets where the picker starts the next
     * time the dialog opens.
     */
    int selectedDays = 1;
    DatePickerDialog datePicker;

    /**
     * Outside updateDateLabel these hold today's date with a 0-based month, the form
     * DatePickerDialog.newInstance takes; onDateSet does not change them, so the date dialog opens
     * at today.
     */
    int year, month, day;
    /**
     * calendar is replaced with a fresh instance in onCreateView, updateDateLabel and
     * isSearchValid; minDate and maxDate are rebuilt each time the date dialog opens.
     */
    Calendar minDate, maxDate, calendar;

    /**
     * currentHour and currentMinute are read once in onCreateView and set the starting time of
     * every time dialog; selectedHour and selectedMinute keep the last picked time.
     */
    int selectedHour, selectedMinute, currentHour, currentMinute;
    TimePickerDialog timePicker;

    /**
     * Turns 24-hour text into 12-hour text with an AM/PM marker; in an English locale "14:30"
     * becomes "02:30 PM". Text that does not parse is returned unchanged. No locale is given, so
     * the marker follows the device default.
     */
    private String formatTo12Hour(String time) {
        String actualTime = time;
        try {
            final String OLD_FORMAT = "HH:mm";
            final String NEW_FORMAT = "hh:mm a";
            SimpleDateFormat sdf = new SimpleDateFormat(OLD_FORMAT);
            Date d = sdf.parse(time);
            // Reusing one formatter with a new pattern keeps the same time zone, so the parsed
            // Date formats back to the same wall-clock time.
            sdf.applyPattern(NEW_FORMAT);
            actualTime = sdf.format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return actualTime;
    }

    /**
     * The reverse of formatTo12Hour: "02:30 PM" becomes "14:30". Text that does not parse is
     * returned unchanged and then reaches the date-time parsers as it is.
     */
    private String formatTo24Hour(String time) {
        String actualTime = time;
        try {
            final String OLD_FORMAT = "hh:mm a";
            final String NEW_FORMAT = "HH:mm";
            SimpleDateFormat sdf = new SimpleDateFormat(OLD_FORMAT);
            Date d = sdf.parse(time);
            sdf.applyPattern(NEW_FORMAT);
            actualTime = sdf.format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return actualTime;
    }


    //Date parsing
    private Date parseDateTime(String date) {
        // Parses "dd-MM-yyyy HH:mm" text built from the date label plus a 24-hour time. It returns
        // null when the text does not match, and hoursBetween then calls getTime on that null.
        DateFormat dfStartDate = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.ENGLISH);
        Date dateObject = null;
        try {
            dateObject = dfStartDate.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateObject;
    }

    /**
     * Uses the same pattern as parseDateTime but yields epoch milliseconds, with no locale given.
     */
    private long parseDateTimeMillis(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        Date d = null;
        long millisecond = 0;
        try {
            d = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // If parsing failed, d is still null here and getTime throws NullPointerException rather
        // than returning 0.
        millisecond = d.getTime();
        return millisecond;
    }

    /**
     * Rebuilds the time from the calendar field's parts and parses it back, which drops seconds
     * and milliseconds: 9:07:42 becomes "9:7" and parses to 09:07:00. isSearchValid renews the
     * calendar field before its checks, so there "current" means the moment of the search.
     */
    private Date currentDate() {
        Date date = null;
        String year = calendar.get(Calendar.YEAR) + "";
        String month = (calendar.get(Calendar.MONTH) + 1) + "";
        String day = calendar.get(Calendar.DAY_OF_MONTH) + "";
        String time = calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);
        String dateString = day + "-" + month + "-" + year + " " + time;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        try {
            date = simpleDateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Null when the rebuilt text does not parse.
        return date;
    }

    /**
     * Does the same rebuild as currentDate but returns milliseconds, so the past-time check in
     * isSearchValid works to the minute. A pickup in the current minute compares equal and is
     * rejected.
     */
    private long currentTimeMillis() {
        long millisecond = 0;
        String year = calendar.get(Calendar.YEAR) + "";
        String month = (calendar.get(Calendar.MONTH) + 1) + "";
        String day = calendar.get(Calendar.DAY_OF_MONTH) + "";
        String time = calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);
        String dateString = day + "-" + month + "-" + year + " " + time;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");

        Date d = null;
        try {
            d = simpleDateFormat.parse(dateString);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        millisecond = d.getTime();
        return millisecond;
    }

    /**
     * Bottom sheet holding a 1 to 15 day picker that opens at selectedDays. Wrapping is off, so
     * scrolling stops at either end instead of jumping from 15 to 1.
     */
    private void showDaysDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(R.layout.cab_days_dialog);
        final NumberPicker picker = dialog.findViewById(R.id.numberPickerdays);
        picker.setMaxValue(15);
        picker.setMinValue(1);
        picker.setValue(selectedDays);
        picker.setWrapSelectorWheel(false);

        final TextView okBtn = dialog.findViewById(R.id.okButton);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only OK writes the value to daysTv, whose text is what the search sends as
                // no_of_days.
                selectedDays = picker.getValue();
                daysTv.setText(String.valueOf(selectedDays));
                dialog.dismiss();
            }
        });

        final TextView cancelBtn = dialog.findViewById(R.id.CancelButton);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel also copies the picker's value into selectedDays but leaves daysTv alone,
                // so the next dialog opens at that value while the label keeps the earlier one.
                selectedDays = picker.getValue();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Runs the checks in order and stops at the first failure, showing its message. The order is:
     * origin chosen, time chosen, pickup and drop chosen when the transfer row is visible, pickup
     * later than now, destination chosen when its row is visible, and pickup at least 4 whole
     * hours ahead.
     */
    private boolean isSearchValid() {
        // Renewed here so currentTimeMillis and currentDate measure against the moment of the tap
        // rather than the moment the view was created.
        calendar = Calendar.getInstance();
        // matches takes a regular expression, but these strings have no special characters, so
        // each check amounts to a whole-text equality test.
        if (fromTv.getText().toString().matches("Origin")) {
            AppUtils.showMessage(getActivity(), "Enter From City");
            return false;
        } else if (timeTv.getText().toString().matches("Select Time")) {
            AppUtils.showMessage(getActivity(), "Select Time");
            return false;
        } else {
            // Only the transfer tab makes this row visible, so pickup and drop are required just
            // for trip types 6, 7 and 8.
            if (pickupDropLayout.getVisibility() == View.VISIBLE) {
                if (pickUpLocTv.getText().toString().matches("Pick Up Location")) {
                    AppUtils.showMessage(getActivity(), "Enter Pick up Location");
                    return false;
                }
                if (dropLocTv.getText().toString().matches("Enter Drop Location")) {
                    AppUtils.showMessage(getActivity(), "Enter Drop Location");
                    return false;
                }
            }
            // Reached only with a chosen time, since "Select Time" has already returned false
            // above. The selected moment is the date label joined with the time converted back to
            // 24-hour form; "02:30 PM" becomes "14:30" after the date.
            if (!timeTv.getText().toString().matches("Select Time")) {
                long currTime = currentTimeMillis();
                long selTime = parseDateTimeMillis(dateTv.getText().toString() + " " + formatTo24Hour(timeTv.getText().toString()));

                if (currTime >= selTime) {
                    AppUtils.showMessage(getActivity(), "Pick up Time should be greater than Current Time");
                    return false;
                }
            }
            // The outstation tab shows this row, and the local and transfer tabs hide it.
            if (toLayout.getVisibility() == View.VISIBLE && toTv.getText().toString().matches("Destination")) {
                AppUtils.showMessage(getActivity(), "Enter To City");
                return false;
            } else if (!timeTv.getText().toString().matches("Enter Time"))
            {
                // The time label holds a picked time here and never equals "Enter Time", so this
                // check runs on every search that reaches it.
                Date currDate = currentDate();
                Date expectedDate = parseDateTime(dateTv.getText().toString() + " " + formatTo24Hour(timeTv.getText().toString()));
                // Counts whole hours, truncated. With now at 10:00, a pickup at 13:45 gives 3 and
                // is rejected, while 14:00 gives 4 and passes. A pickup before now would turn
                // positive through Math.abs, but the past-time check above has already rejected
                // it.
                long diff = hoursBetween(currDate, expectedDate);
                if (diff < 4) {
                    AppUtils.showMessage(getActivity(), "Pick up Time should be greater than 4 Hours from Current Time");
                    return false;
                }
            }
        }
        return true;
    }

    private static long hoursBetween(Date date1, Date date2) {
        // Integer division drops any part hour before Math.abs, so 3 h 59 min counts as 3. A null
        // argument throws NullPointerException.
        long diff = (date2.getTime() - date1.getTime()) / (60 * 60 * 1000);
        return Math.abs(diff);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the form, binds views, registers this fragment for the tabs, options, pickers
        // and search button, puts today's date in the date label, and shows or hides the offer
        // banners.
        View view = inflater.inflate(R.layout.domestic_cab_search, container, false);
        outstationTv = view.findViewById(R.id.outstation_tv);
        localTv = view.findViewById(R.id.local_tv);
        transferTv = view.findViewById(R.id.transfer_tv);
        oneWayTv = view.findViewById(R.id.one_way_tv);
        roundTripTv = view.findViewById(R.id.round_trip_tv);
        fullTv = view.findViewById(R.id.full_tv);
        halfTv = view.findViewById(R.id.half_tv);
        airportTv = view.findViewById(R.id.airport_tv);
        railStTv = view.findViewById(R.id.rail_st_tv);
        areaHotelTv = view.findViewById(R.id.area_hotel_tv);
        oneRtLayout = view.findViewById(R.id.one_rt_layout);
        transferLayout = view.findViewById(R.id.transfer_layout);
        halfFullLayout = view.findViewById(R.id.half_full_layout);
        pickupDropLayout = view.findViewById(R.id.pickup_drop_layout);
        toLayout = view.findViewById(R.id.to_linear_layout);
        fromLayout = view.findViewById(R.id.from__linear_layout);
        fromTv = view.findViewById(R.id.from_tv);
        toTv = view.findViewById(R.id.to_tv);
        pickUpLocTv = view.findViewById(R.id.pick_up_loc_tv);
        dropLocTv = view.findViewById(R.id.drop_loc_tv);
        dateTv = view.findViewById(R.id.date_tv);
        daysTv = view.findViewById(R.id.days_tv);
        timeTv = view.findViewById(R.id.time_tv);
        searchCabsTv = view.findViewById(R.id.searchCabsTv);

        // click listeners
        outstationTv.setOnClickListener(this);
        localTv.setOnClickListener(this);
        transferTv.setOnClickListener(this);
        oneWayTv.setOnClickListener(this);
        roundTripTv.setOnClickListener(this);
        fullTv.setOnClickListener(this);
        halfTv.setOnClickListener(this);
        airportTv.setOnClickListener(this);
        railStTv.setOnClickListener(this);
        areaHotelTv.setOnClickListener(this);
        pickUpLocTv.setOnClickListener(this);
        dropLocTv.setOnClickListener(this);
        fromLayout.setOnClickListener(this);
        toLayout.setOnClickListener(this);
        dateTv.setOnClickListener(this);
        timeTv.setOnClickListener(this);
        daysTv.setOnClickListener(this);
        searchCabsTv.setOnClickListener(this);

        // Must come after setOnClickListener, which makes a view clickable. With clickable off,
        // the days label ignores taps until the round trip, local or transfer choice turns it back
        // on.
        daysTv.setClickable(false);

        // Current date and time
        calendar = Calendar.getInstance();
        // The hour and minute set the starting point of the time dialog; the date fields are
        // rewritten by updateDateLabel below.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        currentMinute = calendar.get(Calendar.MINUTE);

        //for tripType (underLine)
        onewayUnderline = view.findViewById(R.id.onewayUnderLine);
        roundTripUnderline = view.findViewById(R.id.roundTripUnderLine);
        airportUnderline = view.findViewById(R.id.airportUnderLine);
        areaHotelUnderline = view.findViewById(R.id.areahotelUnderLine);
        railUnderline = view.findViewById(R.id.railUnderLine);
        halfDayUnderline = view.findViewById(R.id.halfDayUnderLine);
        fullDayUnderline = view.findViewById(R.id.fullDayUnderLine);

        RecyclerView banner_recycle = view.findViewById(R.id.banner_recycle);
        TextView offers_text = view.findViewById(R.id.offers_text);
        // Banners load only when the item layout status read through Login_utils equals
        // BANNER_LAYOUT_STATUS; otherwise the offers text view is hidden.
        String item_layout_status = AppUtils.getItemLayoutStatus(new Login_utils(getActivity()));
        if (item_layout_status.equals(AppConstants.BANNER_LAYOUT_STATUS)) {
            BannerUtils.loadBanners(banner_recycle, IntentKeys.CAB_BANNER_ID, offers_text, getContext());
        } else
            offers_text.setVisibility(View.GONE);
        // Must run after calendar is set above, because updateDateLabel reads calendar before
        // replacing it.
        updateDateLabel();
        return view;
    }

    /**
     * Writes the calendar field's date as "dd-MM-yyyy", the pattern the date-time parsers expect,
     * then resets calendar, year, month and day to now with a 0-based month for the date dialog.
     * Day 5 with month index 2 shows as "05-03-" followed by the year.
     */
    public void updateDateLabel() {
        // Month is 0 based, just add 1
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        dateTv.setText(String.format("%02d", day)
                + "-" + String.format("%02d", month)
                + "-" + year);
        // Replacing calendar here means later readers see a fresh now, not the value that was just
        // displayed.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }


    @Override
    public void onClick(View view) {
        // The three top tabs set travelType, reset tripType to their first sub-option and redraw
        // every dependent row and underline; the sub-option cases change only tripType and their
        // own underlines. Picker and search cases open dialogs or activities whose results come
        // back through onDateSet, onTimeSet or onActivityResult.
        switch (view.getId()) {
            case R.id.outstation_tv:
                // Outstation defaults to one way ("1") and disables the days label, as the
                // one_way_tv case does.
                travelType = "1";
                tripType = "1";
                outstationTv.setBackground(getResources().getDrawable(R.drawable.selected_background));
                outstationTv.setTextColor(getResources().getColor(R.color.white));
                localTv.setBackground(getResources().getDrawable(R.drawable.unselected_background));
                localTv.setTextColor(getResources().getColor(R.color.black));
                transferTv.setBackground(getResources().getDrawable(R.drawable.unselected_background));
                transferTv.setTextColor(getResources().getColor(R.color.black));
                oneRtLayout.setVisibility(View.VISIBLE);
                halfFullLayout.setVisibility(View.GONE);
                transferLayout.setVisibility(View.GONE);
                toLayout.setVisibility(View.VISIBLE);
                pickupDropLayout.setVisibility(View.GONE);
                onewayUnderline.setBackground(getResources().getDrawable(R.drawable.selected_underline));
                oneWayTv.setTextColor(getResources().getColor(R.color.black));
                roundTripUnderline.setBackground(getResources().getDrawable(R.drawable.unselected_underline));
                roundTripTv.setTextColor(getResources().getColor(R.color.black_overlay));
                daysTv.setClickable(false);
                break;
            case R.id.local_tv:
                // Local defaults to full day ("4") and hides the destination row, so the search
                // leaves out to_city.
                travelType = "2";
                tripType = "4";
                outstationTv.setBackground(getResources().getDrawable(R.drawable.unselected_background));
                outstationTv.setTextColor(getResources().getColor(R.color.black));
                localTv.setBackground(getResources().getDrawable(R.drawable.selected_background));
                localTv.setTextColor(getResources().getColor(R.color.white));
                transferTv.setBackground(getResources().getDrawable(R.drawable.unselected_background));
                transferTv.setTextColor(getResources().getColor(R.color.black));
                oneRtLayout.setVisibility(View.GONE);
                halfFullLayout.setVisibility(View.VISIBLE);
                transferLayout.setVisibility(View.GONE);
                toLayout.setVisibility(View.GONE);
                pickupDropLayout.setVisibility(View.GONE);
                fullDayUnderline.setBackground(getResources().getDrawable(R.drawable.selected_underline));
                fullTv.setTextColor(getResources().getColor(R.color.black));
                halfDayUnderline.setBackground(getResources().getDrawable(R.drawable.unselected_underline));
                halfTv.setTextColor(getResources().getColor(R.color.black_overlay));
                // The days label becomes clickable here and stays so for both full and half day.
                daysTv.setClickable(true);
                break;
            case R.id.transfer_tv:
                // Transfer defaults to airport ("6") and shows the pickup and drop row, which
                // isSearchValid then requires.
                travelType = "3";
                tripType = "6";
                outstationTv.setBackground(getResources().getDrawable(R.drawable.unselected_background));
                outstationTv.setTextColor(getResources().getColor(R.color.black));
                localTv.setBackground(getResources().getDrawable(R.drawable.unselected_background));
                localTv.setTextColor(getResources().getColor(R.color.black));
                transferTv.setBackground(getResources().getDrawable(R.drawable.selected_background));
                transferTv.setTextColor(getResources().getColor(R.color.white));
                oneRtLayout.setVisibility(View.GONE);
                halfFullLayout.setVisibility(View.GONE);
                transferLayout.setVisibility(View.VISIBLE);
                pickupDropLayout.setVisibility(View.VISIBLE);
                toLayout.setVisibility(View.GONE);
                airportUnderline.setBackground(getResources().getDrawable(R.drawable.selected_underline));
                airportTv.setTextColor(getResources().getColor(R.color.black));
                railUnderline.setBackground(getResources().getDrawable(R.drawable.unselected_underline));
                railStTv.setTextColor(getResources().getColor(R.color.black_overlay));
                areaHotelUnderline.setBackground(getResources().getDrawable(R.drawable.unselected_underline));
                areaHotelTv.setTextColor(getResources().getColor(R.color.black_overlay));
                daysTv.setClickable(true);
                break;
            case R.id.one_way_tv:
                onewayUnderline.setBackground(getResources().getDrawable(R.drawable.selected_underline));
                oneWayTv.setTextColor(getResources().getColor(R.color.black));
                roundTripUnderline.setBackground(getResources().getDrawable(R.drawable.unselected_underline));
                roundTripTv.setTextColor(getResources().getColor(R.color.black_overlay));
                tripType = "1";
                // Of the outstation options, only round trip enables the days dialog; one way
                // turns it off again.
                daysTv.setClickable(false);
                break;
            case R.id.round_trip_tv:
                roundTripUnderline.setBackground(getResources().getDrawable(R.drawable.selected_underline));
                roundTripTv.setTextColor(getResources().getColor(R.color.black));
                onewayUnderline.setBackground(getResources().getDrawable(R.drawable.unselected_underline));
                oneWayTv.setTextColor(getResources().getColor(R.color.black_overlay));
                tripType = "2";
                daysTv.setClickable(true);
                break;
            case R.id.full_tv:
                fullDayUnderline.setBackground(getResources().getDrawable(R.drawable.selected_underline));
                fullTv.setTextColor(getResources().getColor(R.color.black));
                halfDayUnderline.setBackground(getResources().getDrawable(R.drawable.unselected_underline));
                halfTv.setTextColor(getResources().getColor(R.color.black_overlay));
                tripType = "4";
                break;
            case R.id.half_tv:
                halfDayUnderline.setBackground(getResources().getDrawable(R.drawable.selected_underline));
                halfTv.setTextColor(getResources().getColor(R.color.black));
                fullDayUnderline.setBackground(getResources().getDrawable(R.drawable.unselected_underline));
                fullTv.setTextColor(getResources().getColor(R.color.black_overlay));
                tripType = "5";
                break;
            case R.id.airport_tv:
                airportUnderline.setBackground(getResources().getDrawable(R.drawable.selected_underline));
                airportTv.setTextColor(getResources().getColor(R.color.black));
                railUnderline.setBackground(getResources().getDrawable(R.drawable.unselected_underline));
                railStTv.setTextColor(getResources().getColor(R.color.black_overlay));
                areaHotelUnderline.setBackground(getResources().getDrawable(R.drawable.unselected_underline));
                areaHotelTv.setTextColor(getResources().getColor(R.color.black_overlay));
                tripType = "6";
                break;
            case R.id.rail_st_tv:
                railUnderline.setBackground(getResources().getDrawable(R.drawable.selected_underline));
                railStTv.setTextColor(getResources().getColor(R.color.black));
                areaHotelUnderline.setBackground(getResources().getDrawable(R.drawable.unselected_underline));
                areaHotelTv.setTextColor(getResources().getColor(R.color.black_overlay));
                airportUnderline.setBackground(getResources().getDrawable(R.drawable.unselected_underline));
                airportTv.setTextColor(getResources().getColor(R.color.black_overlay));
                tripType = "7";
                break;
            case R.id.area_hotel_tv:
                areaHotelUnderline.setBackground(getResources().getDrawable(R.drawable.selected_underline));
                areaHotelTv.setTextColor(getResources().getColor(R.color.black));
                railUnderline.setBackground(getResources().getDrawable(R.drawable.unselected_underline));
                railStTv.setTextColor(getResources().getColor(R.color.black_overlay));
                airportUnderline.setBackground(getResources().getDrawable(R.drawable.unselected_underline));
                airportTv.setTextColor(getResources().getColor(R.color.black_overlay));
                tripType = "8";
                break;
            case R.id.date_tv:
                // This flag is checked in onDateSet.
                pickingDate = 1;
                // Opens at year, month and day, which hold today with a 0-based month.
                datePicker = DatePickerDialog.newInstance(this, year, month, day);
                minDate = Calendar.getInstance();
                // Adding 0 days keeps minDate at now, so today is the earliest date that can be
                // picked; maxDate allows up to 182 days ahead.
                minDate.add(Calendar.DAY_OF_YEAR, 0);
                maxDate = Calendar.getInstance();
                maxDate.add(Calendar.DAY_OF_YEAR, 182);
                datePicker.setMinDate(minDate);
                datePicker.setMaxDate(maxDate);
                datePicker.setThemeDark(false);
                datePicker.vibrate(false);
                datePicker.setAccentColor(getResources().getColor(R.color.calender_color));
                datePicker.setTitle("Select Pick Date");
                datePicker.show(getActivity().getFragmentManager(), "DatePickerDialog");
                break;
            case R.id.time_tv:
                pickingTime = 1;
                // Opens at the time captured in onCreateView, in 12-hour mode because the last
                // argument is false.
                timePicker = TimePickerDialog.newInstance(this, currentHour, currentMinute, false);
                timePicker.setThemeDark(false);
                timePicker.setAccentColor(getResources().getColor(R.color.calender_color));
                // Limits choices to every hour and to minutes in steps of 15, so picked minutes
                // are 0, 15, 30 or 45.
                timePicker.setTimeInterval(1, 15);
                timePicker.setTitle("Select time");
                timePicker.show(getActivity().getFragmentManager(), "TimePickerDialog");
                break;
            case R.id.from__linear_layout:
                // Request codes decide which field onActivityResult fills: 1 origin, 2
                // destination, 3 pickup, 4 drop.
                Intent intent = new Intent(getActivity(), Dom_Cab_City_Search.class);
                intent.putExtra("TripType", "Onward");
                startActivityForResult(intent, 1);
                break;
            case R.id.to_linear_layout:
                Intent intent2 = new Intent(getActivity(), Dom_Cab_City_Search.class);
                intent2.putExtra("TripType", "Return");
                startActivityForResult(intent2, 2);
                break;
            case R.id.pick_up_loc_tv:
                // An origin must be chosen first because its cityDto and the current tripType go
                // to the location search.
                if (!fromTv.getText().toString().matches("Origin")) {
                    Intent intent3 = new Intent(getActivity(), Dom_Cab_Transfer_Search.class);
                    intent3.putExtra("TripType", tripType);
                    intent3.putExtra("CITY_DTO", cityDto);
                    intent3.putExtra("TravelType", "PICK_UP");
                    startActivityForResult(intent3, 3);
                } else {
                    AppUtils.showMessage(getActivity(), "Select From City");
                }
                break;
            case R.id.drop_loc_tv:
                if (!fromTv.getText().toString().matches("Origin")) {
                    Intent intent4 = new Intent(getActivity(), Dom_Cab_Transfer_Search.class);
                    intent4.putExtra("TripType", tripType);
                    intent4.putExtra("CITY_DTO", cityDto);
                    intent4.putExtra("TravelType", "DROP");
                    startActivityForResult(intent4, 4);
                } else {
                    AppUtils.showMessage(getActivity(), "Select From City");
                }
                break;
            case R.id.days_tv:
                showDaysDialog();
                break;
            case R.id.searchCabsTv:
                if (isSearchValid()) {
                    // Strips spaces and dots from the 12-hour label, so "02:30 PM" becomes
                    // "02:30PM".
                    String time = timeTv.getText().toString().replace(" ", "").replace(".", "");
                    Selection_details_DTO dto = new Selection_details_DTO();
                    dto.setFrom_city_id(fromCityId);
                    dto.setFrom_city(fromTv.getText().toString());
                    // The days label is sent for every trip type, even where tapping it is
                    // disabled.
                    dto.setNo_of_days(daysTv.getText().toString());
                    dto.setPick_up_date(dateTv.getText().toString());
                    dto.setPick_up_time(time);
                    dto.setTravel_type(travelType);
                    dto.setTrip_type(tripType);
                    // Destination fields are set only while the destination row is visible, which
                    // is under outstation.
                    if (toLayout.getVisibility() == View.VISIBLE) {
                        dto.setTo_city(toTv.getText().toString());
                        dto.setTo_city_id(toCityId);
                    }
                    // Pickup and drop are sent only for the three transfer sub-options.
                    if (tripType.equals("6") || tripType.equals("7") || tripType.equals("8")) {
                        dto.setPickup_location(pickUpLocTv.getText().toString());
                        dto.setDrop_location(dropLocTv.getText().toString());
                    }
                    Intent intent5 = new Intent(getActivity(), Dom_Available_Cabs_Activity.class);
                    intent5.putExtra("sel_deatils", dto);
                    startActivity(intent5);
                }
                break;
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        if (pickingDate == 1) {
            // monthOfYear is 0-based, so adding 1 gives the calendar month; this zero-padded
            // "dd-MM-yyyy" text is what isSearchValid parses back.
            dateTv.setText(String.format("%02d", dayOfMonth) + "-"
                    + String.format("%02d", monthOfYear + 1) + "-" + year);
        }
    }

    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hour, int minute, int second) {
        selectedHour = hour;
        selectedMinute = minute;
        // Builds unpadded "H:m" text: hour 9 and minute 0 give "9:0", which formatTo12Hour turns
        // into "09:00 AM". The seconds argument is not used.
        String timeAmPm = selectedHour + ":" + selectedMinute;

        if (pickingTime == 1) {
            timeTv.setText(formatTo12Hour(timeAmPm));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so any returned Intent fills its field; a null Intent leaves
        // the field as it was.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (data != null) {
                fromTv.setText(data.getStringExtra("CITY_NAME"));
                fromCityId = data.getIntExtra("CITY_ID", 0);
                // Kept for the pickup and drop searches; the println only logs the chosen name and
                // id.
                cityDto = (Cab_Cities_DTO) data.getSerializableExtra("CITY_DTO");
                System.out.println("City name -- City id --- " + fromTv.getText().toString() + " , " + fromCityId);
            }
        } else if (requestCode == 2) {
            if (data != null) {
                toTv.setText(data.getStringExtra("CITY_NAME"));
                toCityId = data.getIntExtra("CITY_ID", 0);
            }
        } else if (requestCode == 3) {
            if (data != null) {
                // Pickup and drop results are read from the CITY_NAME extra, the same key the city
                // searches use.
                pickUpLocTv.setText(data.getStringExtra("CITY_NAME"));
            }
        } else if (requestCode == 4) {
            if (data != null) {
                dropLocTv.setText(data.getStringExtra("CITY_NAME"));
            }
        }
    }
}
