/*
 * Lets the user pick a city, stay dates, rooms with their adults, children and child ages, and a
 * nationality, then fetches the offers and lists them. The room rows in roomsLayout hold the
 * input: readRooms rebuilds roomList from them on each search, and searchHotels stores their
 * per-room values and builds the query. showHotels fills rowHotels and rowRooms in step with the
 * list rows, so a tapped position maps back to its hotel and offer. openReview then uses the
 * cities array, the dates and roomList from the latest search.
 */
package com.evvotec.hotels;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import app.network.ServerRequest;

import com.ipayworld.R;
import com.evvotec.common.activities.NationalitiesActivity;
import com.evvotec.common.pojo.Currency_Utils;
import com.evvotec.holidays.pojo.DetailsDTO;
import com.evvotec.hotels.pojo.AvailableHotelsDTO;
import com.evvotec.hotels.pojo.Room;
import com.evvotec.hotels.pojo.RoomDetailsDTO;
import com.evvotec.hotels.pojo.SelectionDetailsDTO;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.BackActivity;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Hotel search: city (get_hotel_cities), stay dates, rooms with their guests and the guests'
 * nationality. The guests go to SessionStore for the review; get_available_hotels lists one row
 * per room offer of each hotel, and a tap opens the review with that hotel, the rooms and the stay.
 */
public class HotelSearchActivity extends BackActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    Spinner citySpinner;
    TextView checkInTv, checkOutTv, nationalityTv;
    LinearLayout roomsLayout;
    ListView hotelsList;
    /**
     * Set only when get_hotel_cities answers. Its order matches the spinner entries, so a spinner
     * position indexes it directly.
     */
    DetailsDTO[] cities;
    ArrayList<Room> roomList;
    /**
     * rowHotels and rowRooms are parallel to the list rows: index i of each describes the same
     * visible row.
     */
    ArrayList<AvailableHotelsDTO> rowHotels = new ArrayList<>();
    ArrayList<RoomDetailsDTO> rowRooms = new ArrayList<>();
    Calendar checkIn, checkOut;
    /**
     * onDateSet serves both pickers, so this records which date the open picker edits.
     */
    boolean pickingCheckIn;
    /**
     * Sent as the query's nationality and copied into the review selection.
     */
    String nationalityId = "IN";
    /**
     * Locale.US keeps ASCII digits, since this text is both shown and sent as checkIn and
     * checkOut.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_search);
        setupToolbar();
        ((TextView) findViewById(R.id.toolbartitle)).setText("Hotels");

        citySpinner = (Spinner) findViewById(R.id.city_spinner);
        checkInTv = (TextView) findViewById(R.id.checkin_date);
        checkOutTv = (TextView) findViewById(R.id.checkout_date);
        nationalityTv = (TextView) findViewById(R.id.nationality);
        roomsLayout = (LinearLayout) findViewById(R.id.rooms_layout);
        hotelsList = (ListView) findViewById(R.id.hotels_list);

        // Defaults: check-in tomorrow and check-out the day after, one night apart.
        checkIn = Calendar.getInstance();
        checkIn.add(Calendar.DAY_OF_YEAR, 1);
        checkOut = Calendar.getInstance();
        checkOut.add(Calendar.DAY_OF_YEAR, 2);
        showDates();
        // Starts with one room row; remove_room never drops below one.
        addRoom();

        checkInTv.setOnClickListener(this);
        checkOutTv.setOnClickListener(this);
        nationalityTv.setOnClickListener(this);
        findViewById(R.id.add_room).setOnClickListener(this);
        findViewById(R.id.remove_room).setOnClickListener(this);
        findViewById(R.id.search).setOnClickListener(this);
        // Positions match rowHotels and rowRooms as filled by showHotels.
        hotelsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openReview(position);
            }
        });
        loadCities();
    }

    private void loadCities() {
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            ServerRequest request = new ServerRequest(getResources().getString(R.string.get_hotel_cities), this);
            request.execute();
            request.setListener(new ServerRequest.ResponseListener() {
                @Override
                public void onResult(String result) {
                    if (result != null) {
                        // The reply is a JSON array of DetailsDTO. On a null reply cities stays
                        // null and the spinner stays empty, which searchHotels then refuses.
                        cities = new Gson().fromJson(new InputStreamReader(new ByteArrayInputStream(result.getBytes())), DetailsDTO[].class);
                        ArrayList<String> names = new ArrayList<>();
                        for (DetailsDTO city : cities) {
                            names.add(city.getName());
                        }
                        citySpinner.setAdapter(new ArrayAdapter<>(HotelSearchActivity.this, android.R.layout.simple_spinner_dropdown_item, names));
                    }
                }
            });
        } else
            AppUtils.showMessage(this, "No internet Connection");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.checkin_date || id == R.id.checkout_date) {
            pickingCheckIn = id == R.id.checkin_date;
            Calendar shown = pickingCheckIn ? checkIn : checkOut;
            DatePickerDialog picker = DatePickerDialog.newInstance(this, shown.get(Calendar.YEAR),
                    shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));
            // Check-in may not be before today, and check-out must be at least a day after
            // check-in. So check-in on the 10th allows check-out from the 11th.
            Calendar min = Calendar.getInstance();
            if (!pickingCheckIn) {
                min = (Calendar) checkIn.clone();
                min.add(Calendar.DAY_OF_YEAR, 1);
            }
            picker.setMinDate(min);
            picker.setAccentColor(getResources().getColor(R.color.calender_color));
            picker.setTitle(pickingCheckIn ? "Select Check-in Date" : "Select Check-out Date");
            picker.show(getFragmentManager(), "DatePickerDialog");
        } else if (id == R.id.nationality) {
            startActivityForResult(new Intent(this, NationalitiesActivity.class), 4);
        } else if (id == R.id.add_room) {
            addRoom();
        } else if (id == R.id.remove_room) {
            // Only the last row goes, so the "Room n" titles stay numbered 1 to n.
            if (roomsLayout.getChildCount() > 1)
                roomsLayout.removeViewAt(roomsLayout.getChildCount() - 1);
        } else if (id == R.id.search) {
            searchHotels();
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        if (pickingCheckIn) {
            checkIn.set(year, monthOfYear, dayOfMonth);
            // Moving check-in onto or past check-out pushes check-out to the next day: check-in on
            // the 12th with check-out on the 11th gives check-out on the 13th.
            if (!checkOut.after(checkIn)) {
                checkOut = (Calendar) checkIn.clone();
                checkOut.add(Calendar.DAY_OF_YEAR, 1);
            }
        } else {
            checkOut.set(year, monthOfYear, dayOfMonth);
        }
        showDates();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Takes the picked nationality's id for the query and its name for display.
        if (resultCode == 4 && data != null) {
            nationalityId = data.getStringExtra("nationalityId");
            nationalityTv.setText(data.getStringExtra("nationality"));
        }
    }

    private void showDates() {
        checkInTv.setText(dateFormat.format(checkIn.getTime()));
        checkOutTv.setText(dateFormat.format(checkOut.getTime()));
    }

    private void addRoom() {
        View row = LayoutInflater.from(this).inflate(R.layout.hotel_room_item, roomsLayout, false);
        ((TextView) row.findViewById(R.id.room_title)).setText("Room " + (roomsLayout.getChildCount() + 1));
        roomsLayout.addView(row);
    }

    /** Reads the room rows into roomList; false (with a message) when a row does not add up. */
    private boolean readRooms() {
        // Rebuilt from the rows on every search, so edits since the last search always take
        // effect.
        roomList = new ArrayList<>();
        for (int i = 0; i < roomsLayout.getChildCount(); i++) {
            View row = roomsLayout.getChildAt(i);
            // An empty field counts as 0, so a blank adults field fails the at-least-one check
            // below.
            int adults = toInt(((EditText) row.findViewById(R.id.room_adults)).getText().toString());
            int children = toInt(((EditText) row.findViewById(R.id.room_children)).getText().toString());
            // Spaces are dropped first, so "5, 8" becomes "5,8" and counts as two ages.
            String ages = ((EditText) row.findViewById(R.id.room_child_ages)).getText().toString().replace(" ", "");
            // Empty text means no ages. Two children need exactly two comma-separated ages, and no
            // children need the field empty.
            int agesGiven = ages.isEmpty() ? 0 : ages.split(",").length;
            if (adults < 1) {
                AppUtils.showToast(this, "Room " + (i + 1) + ": at least one adult");
                return false;
            } else if (agesGiven != children) {
                AppUtils.showToast(this, "Room " + (i + 1) + ": give the age of each child");
                return false;
            }
            Room room = new Room();
            room.setAdults(adults);
            room.setChild(children);
            room.setChildAges(ages);
            roomList.add(room);
        }
        return true;
    }

    private int toInt(String text) {
        return text.isEmpty() ? 0 : Integer.parseInt(text);
    }

    private void searchHotels() {
        // The city check also covers a failed or unfinished city load, while cities is still null.
        if (cities == null || cities.length == 0 || citySpinner.getSelectedItemPosition() < 0) {
            AppUtils.showToast(this, "Please select City");
            return;
        } else if (!readRooms()) {
            return;
        }
        // Per-room values are joined with "~" in room order. A room of 2 adults with one child
        // aged 7, plus a room of 1 adult, gives adults "2~1", children "1~0" and childAges "7~".
        String adults = "", children = "", childAges = "";
        int totalAdults = 0, totalChildren = 0;
        for (int i = 0; i < roomList.size(); i++) {
            String separator = i == 0 ? "" : "~";
            adults += separator + roomList.get(i).getAdults();
            children += separator + roomList.get(i).getChild();
            childAges += separator + roomList.get(i).getChildAges();
            totalAdults += roomList.get(i).getAdults();
            totalChildren += roomList.get(i).getChild();
        }
        // Written before the network check and any reply, so the stored guests always match the
        // rows just read.
        SessionStore sessionStore = new SessionStore(this);
        sessionStore.setValue("Adults", adults);
        sessionStore.setValue("Child", children);
        sessionStore.setValue("ChildAges", childAges);
        sessionStore.setValue("Rooms", roomList.size() + "");
        sessionStore.setValue("TotalADT", totalAdults + "");
        sessionStore.setValue("TotalCHD", totalChildren + "");

        if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
            AppUtils.showMessage(this, "No internet Connection");
            return;
        }
        // The dates come from the shown text, which showDates keeps in yyyy-MM-dd.
        String url = getResources().getString(R.string.get_available_hotels) + "cityId=" + selectedCity().getId()
                + "&checkIn=" + checkInTv.getText() + "&checkOut=" + checkOutTv.getText() + "&rooms=" + roomList.size()
                + "&adults=" + adults + "&children=" + children + "&childAges=" + childAges + "&nationality=" + nationalityId;
        ServerRequest request = new ServerRequest(url, this);
        request.execute();
        request.setListener(new ServerRequest.ResponseListener() {
            @Override
            public void onResult(String result) {
                // A null reply leaves the previous list and row mapping in place.
                if (result == null) {
                    AppUtils.showMessage(HotelSearchActivity.this, "No data received");
                    return;
                }
                showHotels(new Gson().fromJson(new InputStreamReader(new ByteArrayInputStream(result.getBytes())), AvailableHotelsDTO[].class));
            }
        });
    }

    private void showHotels(AvailableHotelsDTO[] hotels) {
        Currency_Utils currencyUtils = new Currency_Utils(this);
        // Each room total is multiplied by the stored rate: a total of 100 at rate 1.5 shows 150
        // after the stored symbol. The rate must parse as a number.
        double currencyValue = Double.parseDouble(currencyUtils.getCurrencyValue("Currency_Value"));
        String currencySymbol = currencyUtils.getCurrencyValue("Currency_Symbol");
        ArrayList<String> rows = new ArrayList<>();
        // Both are cleared along with the rows, so their indexes stay aligned with the list.
        rowHotels.clear();
        rowRooms.clear();
        // A null array lists nothing and shows the no-hotels message.
        for (AvailableHotelsDTO hotel : hotels != null ? hotels : new AvailableHotelsDTO[0]) {
            // One row per room offer, so a hotel with three offers fills three rows, each paired
            // with the same hotel object.
            for (RoomDetailsDTO room : hotel.getRoomDetails()) {
                rowHotels.add(hotel);
                rowRooms.add(room);
                rows.add(hotel.getHotelName() + "\n" + room.getRoomType() + " : " + currencySymbol
                        + AppUtils.formatAmount(Double.parseDouble(room.getRoomTotal()) * currencyValue) + " per night");
            }
        }
        if (rows.isEmpty())
            AppUtils.showMessage(this, "No hotels found");
        // Set even when empty, which clears the results of a previous search.
        hotelsList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    /**
     * Valid only once cities is loaded and an entry is selected, as searchHotels checks first.
     */
    private DetailsDTO selectedCity() {
        return cities[citySpinner.getSelectedItemPosition()];
    }

    private void openReview(int position) {
        AvailableHotelsDTO hotel = rowHotels.get(position);
        SelectionDetailsDTO selection = new SelectionDetailsDTO();
        selection.setCheckIn(checkInTv.getText().toString());
        selection.setCheckOut(checkOutTv.getText().toString());
        // Both calendars keep the time of day they were created with, so the gap is whole days
        // give or take a daylight-saving hour. Rounding absorbs that: 47 hours gives 47/24 = 1.96,
        // rounded to 2 nights.
        selection.setNoofDays((int) Math.round((checkOut.getTimeInMillis() - checkIn.getTimeInMillis()) / 86400000.0));
        selection.setNationalityid(nationalityId);
        selection.setCityId(selectedCity().getId() + "");
        selection.setCityName(selectedCity().getName());
        // "1" domestic (promo service 5), "2" international (promo service 18)
        selection.setHoteltype("IN".equals(hotel.getCountryCode()) ? "1" : "2");
        ArrayList<String> selectedRooms = new ArrayList<>();
        // Only the tapped offer's room index goes in the selection; the guests of every room go
        // through roomList.
        selectedRooms.add(rowRooms.get(position).getRoomIndex() + "");
        selection.setSelectedRooms(selectedRooms);

        Intent intent = new Intent(this, ReviewActivity.class);
        intent.putExtra("SelHotel", hotel);
        intent.putExtra("roomList", roomList);
        intent.putExtra("selDetails", selection);
        startActivity(intent);
    }
}
