/*
 * Drives the holiday search screen: domestic or international, a destination, a category and a
 * journey date, then a search. Choices live in activity fields; switching the kind resets
 * destination and category, and the pickers report back through onActivityResult by result code.
 * The date picker updates journeyDate, whose yyyy-MM-dd text in journeyDateTv is what the request
 * and the detail screen read. A search builds a get_holidays URL from those fields and the
 * logged-in user, parses the reply with Gson and lists one text row per package. A row tap opens
 * the detail screen with that package and a new selection object.
 */
package com.evvotec.holidays;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import app.network.ServerRequest;

import com.ipayworld.R;
import com.evvotec.common.pojo.Currency_Utils;
import com.evvotec.holidays.pojo.AvailableHolidayDTO;
import com.evvotec.holidays.pojo.AvailableHolidayPackagesDTO;
import com.evvotec.holidays.pojo.SelectedHolidayDetailsDTO;
import com.evvotec.loginpackage.pojo.Login_utils;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.BackActivity;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Holiday search: domestic or international, a destination and a category picked through
 * DestinationCategoryActivity (results 2 and 1), and the journey date. get_holidays lists the
 * packages; a tap opens HolidayDetailActivity with the package and the selection.
 */
public class HolidaySearchActivity extends BackActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    TextView domesticTv, internationalTv, destinationTv, categoryTv, journeyDateTv;
    ListView holidaysList;
    /**
     * categoryId 1 is domestic and 2 international; destinationId and subCategoryId of 0 go with
     * the "All destinations" and "All categories" labels.
     */
    int categoryId = 1, destinationId = 0, subCategoryId = 0;
    /**
     * Sent through Uri.encode, so spaces in a chosen name don't break the query.
     */
    String categoryName = "ALL";
    Calendar journeyDate = Calendar.getInstance();
    /**
     * Starts empty, matching the empty list shown before the first search.
     */
    ArrayList<AvailableHolidayPackagesDTO> packages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holiday_search);
        setupToolbar();
        ((TextView) findViewById(R.id.toolbartitle)).setText("Holidays");

        domesticTv = (TextView) findViewById(R.id.domestic);
        internationalTv = (TextView) findViewById(R.id.international);
        destinationTv = (TextView) findViewById(R.id.destination);
        categoryTv = (TextView) findViewById(R.id.category);
        journeyDateTv = (TextView) findViewById(R.id.journey_date);
        holidaysList = (ListView) findViewById(R.id.holidays_list);

        // Starts the default at tomorrow, so a screen opened on the 10th shows the 11th.
        journeyDate.add(Calendar.DAY_OF_YEAR, 1);
        showJourneyDate();
        domesticTv.setOnClickListener(this);
        internationalTv.setOnClickListener(this);
        destinationTv.setOnClickListener(this);
        categoryTv.setOnClickListener(this);
        journeyDateTv.setOnClickListener(this);
        findViewById(R.id.search).setOnClickListener(this);
        holidaysList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexes packages, which showPackages replaces together with the adapter, so list
                // positions line up with packages.
                openDetail(packages.get(position));
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.domestic || id == R.id.international) {
            categoryId = id == R.id.domestic ? 1 : 2;
            // The two tabs always get opposite backgrounds, so exactly one looks selected.
            domesticTv.setBackground(getResources().getDrawable(categoryId == 1 ? R.drawable.selected_background : R.drawable.unselected_background));
            internationalTv.setBackground(getResources().getDrawable(categoryId == 2 ? R.drawable.selected_background : R.drawable.unselected_background));
            // the categories and the destinations belong to the chosen kind
            subCategoryId = 0;
            categoryName = "ALL";
            categoryTv.setText("All categories");
            destinationId = 0;
            destinationTv.setText("All destinations");
        } else if (id == R.id.destination || id == R.id.category) {
            Intent intent = new Intent(this, DestinationCategoryActivity.class);
            // true asks the picker for categories, false for destinations; Category passes the
            // current kind along.
            intent.putExtra("IsDestinationOrCategory", id == R.id.category);
            intent.putExtra("Category", categoryId);
            // Request code 1 means category and 2 destination, but onActivityResult branches on
            // the result code the picker sets, not on this request code.
            startActivityForResult(intent, id == R.id.category ? 1 : 2);
        } else if (id == R.id.journey_date) {
            DatePickerDialog picker = DatePickerDialog.newInstance(this, journeyDate.get(Calendar.YEAR),
                    journeyDate.get(Calendar.MONTH), journeyDate.get(Calendar.DAY_OF_MONTH));
            // Past days cannot be picked, though today can, even though the default is tomorrow.
            picker.setMinDate(Calendar.getInstance());
            picker.setAccentColor(getResources().getColor(R.color.calender_color));
            picker.setTitle("Select Journey Date");
            picker.show(getFragmentManager(), "DatePickerDialog");
        } else if (id == R.id.search) {
            searchHolidays();
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Only the date fields change; the time of day from creation stays but never reaches the
        // yyyy-MM-dd text.
        journeyDate.set(year, monthOfYear, dayOfMonth);
        showJourneyDate();
    }

    private void showJourneyDate() {
        // This text is what the search sends and the detail screen receives, so its format is the
        // request's date format.
        journeyDateTv.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(journeyDate.getTime()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without an answer may return no data, which leaves every choice as it
        // was.
        if (data == null) {
            return;
        }
        // Result code 1 carries a category and 2 a destination; any other code, such as the
        // standard cancel, changes nothing.
        if (resultCode == 1) {
            subCategoryId = data.getIntExtra(AppConstants.CATEGORY_ID_EXTRA, 0);
            categoryName = data.getStringExtra(AppConstants.CATEGORY_NAME_EXTRA);
            categoryTv.setText(categoryName);
        } else if (resultCode == 2) {
            destinationId = data.getIntExtra(AppConstants.DESTINATION_ID_EXTRA, 0);
            destinationTv.setText(data.getStringExtra(AppConstants.DESTINATION_NAME_EXTRA));
        }
    }

    private void searchHolidays() {
        // Checked first so no request starts while offline.
        if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
            AppUtils.showMessage(this, "No internet Connection");
            return;
        }
        Login_utils loginUtils = new Login_utils(this);
        // Example with nothing picked on the domestic tab: destinationId=0, categoryId=1,
        // categoryName=ALL and subCategoryId=0; duration, holidayPackageName and holidayPackageId
        // are always sent with the same values.
        String url = getResources().getString(R.string.get_holidays) + "destinationId=" + destinationId + "&journeyDate="
                + journeyDateTv.getText() + "&duration=1&holidayPackageName=&holidayPackageId=0&categoryId=" + categoryId
                + "&categoryName=" + Uri.encode(categoryName) + "&subCategoryId=" + subCategoryId + "&userType="
                + AppUtils.getUserType(loginUtils) + "&user=" + loginUtils.getUserDetails(AppConstants.KEY_USER);
        ServerRequest request = new ServerRequest(url, this);
        request.execute();
        request.setListener(new ServerRequest.ResponseListener() {
            @Override
            public void onResult(String result) {
                // No reply at all is reported apart from a reply that lists no packages.
                if (result == null) {
                    AppUtils.showMessage(HolidaySearchActivity.this, "No data received");
                    return;
                }
                // Gson throws JsonSyntaxException if the reply is not valid JSON for
                // AvailableHolidayDTO.
                AvailableHolidayDTO holidays = new Gson().fromJson(new InputStreamReader(new ByteArrayInputStream(result.getBytes())), AvailableHolidayDTO.class);
                // A missing object or list becomes an empty list, so showPackages still clears the
                // old rows and reports that none were found.
                showPackages(holidays == null || holidays.getAvailableHolidayPackages() == null
                        ? new ArrayList<AvailableHolidayPackagesDTO>() : holidays.getAvailableHolidayPackages());
            }
        });
    }

    private void showPackages(ArrayList<AvailableHolidayPackagesDTO> found) {
        // Replaced before the adapter so the rows and a later tap refer to the same list.
        packages = found;
        Currency_Utils currencyUtils = new Currency_Utils(this);
        // The first fare entry is used for each row, e.g. an adult fare of "2500" at rate 0.5
        // shows as 1250 after the symbol; a package with no fare entries makes get(0) throw.
        double currencyValue = Double.parseDouble(currencyUtils.getCurrencyValue("Currency_Value"));
        ArrayList<String> rows = new ArrayList<>();
        for (AvailableHolidayPackagesDTO holiday : packages) {
            rows.add(holiday.getName() + "\n" + holiday.getDuration() + " nights : " + currencyUtils.getCurrencyValue("Currency_Symbol")
                    + AppUtils.formatAmount(Double.valueOf(holiday.getFareDetails().get(0).getAdultFare()) * currencyValue));
        }
        // The empty adapter is still set, so rows from an earlier search don't stay on screen.
        if (rows.isEmpty())
            AppUtils.showMessage(this, "No holidays found");
        holidaysList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    private void openDetail(AvailableHolidayPackagesDTO holiday) {
        Intent intent = new Intent(this, HolidayDetailActivity.class);
        intent.putExtra("SelHoliday", holiday);
        // A new selection object per tap, holding only the date, the kind and the destination; the
        // category name and sub-category are not passed on.
        SelectedHolidayDetailsDTO selDetails = new SelectedHolidayDetailsDTO();
        // Takes the date text shown now, which differs from the last search's date if the date was
        // changed after searching.
        selDetails.setJourneyDate(journeyDateTv.getText().toString());
        selDetails.setCategoryId(categoryId);
        selDetails.setDestinationId(destinationId);
        intent.putExtra("selDetails", selDetails);
        startActivity(intent);
    }
}
