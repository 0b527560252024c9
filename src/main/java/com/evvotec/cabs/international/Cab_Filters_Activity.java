/*
 * Lets the user narrow a list of available cabs by price range, air conditioning, fuel type and
 * transmission, and returns the choice to the caller. onCreate reads the previous filter details
 * and the cab list from the intent and ticks the options chosen before. collectCabAttributes then
 * converts each cab's total into the display currency and records its attributes. These values set
 * the seekbar bounds and decide which option rows become visible. Apply packs the ticked boxes and
 * the selected range into a new Filter_details_DTO. Both Apply and Clear finish with result code
 * 1, and the "Filter" extra tells them apart.
 */
package com.evvotec.cabs.international;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.ipayworld.R;
import com.evvotec.cabs.international.pojo.AvailableCabsDTO;
import com.evvotec.cabs.international.pojo.Filter_details_DTO;
import com.evvotec.common.pojo.Currency_Utils;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.BackActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class Cab_Filters_Activity extends BackActivity {

    TextView applyButton, clearButton;
    CrystalRangeSeekbar priceSeekbar;
    TextView maxValueView;
    TextView minValueView;
    CheckBox acCheck, nonAcCheck, dieselCheck, petrolCheck, autoCheck, manualCheck;
    LinearLayout acLayout, nonAcLayout, petrolLayout, dieselLayout, autoLayout, manualLayout;
    /**
     * Boxed flag, set only just before a result is returned.
     */
    Boolean filterApplied;
    Filter_details_DTO filterDetails;
    Currency_Utils currencyUtils;
    String currencySymbol;
    ArrayList<AvailableCabsDTO> availableCabs;
    /**
     * rates, acFlags, fuelTypes and transmissionTypes are filled in step, one entry per cab in
     * list order, with duplicates kept. Only their extremes or membership are read later.
     */
    private ArrayList<Double> rates = new ArrayList<>();
    private ArrayList<Boolean> acFlags = new ArrayList<>();
    private ArrayList<String> fuelTypes = new ArrayList<>();
    private ArrayList<String> transmissionTypes = new ArrayList<>();
    /**
     * Keys are the option names ("Manual", "Automatic", "AC", "NONAC", "Diesel", "Petrol").
     * restoreCheckedFilters reads these same keys back.
     */
    HashMap<String, String> selectedFilters = new HashMap<>();
    ArrayList<HashMap<String, String>> filterArray = new ArrayList<>();

    /**
     * Requires at least one rate, because Collections.min and max throw on an empty list. Example:
     * rates 102.4 and 250.6 give seekbar bounds 102 and 251, and the labels show the currency
     * symbol followed by those numbers.
     */
    private void initPriceRange() {
        double minRate = Collections.min(rates);
        double maxRate = Collections.max(rates);
        priceSeekbar.setMinValue(roundRate(minRate));
        priceSeekbar.setMaxValue(roundRate(maxRate));

        String min = String.valueOf(roundRate(minRate));
        String max = String.valueOf(roundRate(maxRate));

        minValueView.setText(currencySymbol + min);
        maxValueView.setText(currencySymbol + max);
        System.out.println("Min Rate:: " + minRate);
        System.out.println("Max RAte:: " + maxRate);
    }

    /**
     * Only the first map of the previous filter array is consulted. Boxes are only ticked here,
     * never cleared. The null checks cover a first visit, when the caller sent no filter details.
     */
    private void restoreCheckedFilters() {
        if (filterDetails != null && filterDetails.getFilter_Array() != null) {

            if (filterDetails.getFilter_Array().get(0).containsKey("Petrol")) {
                petrolCheck.setChecked(true);
            }
            if (filterDetails.getFilter_Array().get(0).containsKey("Diesel")) {
                dieselCheck.setChecked(true);
            }
            if (filterDetails.getFilter_Array().get(0).containsKey("Automatic")) {
                autoCheck.setChecked(true);
            }
            if (filterDetails.getFilter_Array().get(0).containsKey("Manual")) {
                manualCheck.setChecked(true);
            }
            if (filterDetails.getFilter_Array().get(0).containsKey("AC")) {
                acCheck.setChecked(true);
            }
            if (filterDetails.getFilter_Array().get(0).containsKey("NONAC")) {
                nonAcCheck.setChecked(true);
            }
        }
    }

    /**
     * A row is made visible only when at least one cab has that value; the other rows keep
     * whatever visibility the layout gives them.
     */
    private void showAvailableFilters() {
        if (transmissionTypes.contains("Manual")) {
            manualLayout.setVisibility(View.VISIBLE);
        }
        if (transmissionTypes.contains("Automatic")) {
            autoLayout.setVisibility(View.VISIBLE);
        }
        if (acFlags.contains(true)) {
            acLayout.setVisibility(View.VISIBLE);
        }
        if (acFlags.contains(false)) {
            nonAcLayout.setVisibility(View.VISIBLE);
        }
        if (fuelTypes.contains("Petrol")) {
            petrolLayout.setVisibility(View.VISIBLE);
        }
        if (fuelTypes.contains("Diesel")) {
            dieselLayout.setVisibility(View.VISIBLE);
        }

    }

    private void initViews() {
        applyButton = findViewById(R.id.Apply);
        clearButton = findViewById(R.id.Clear_filter);
        priceSeekbar = findViewById(R.id.rangeSeekbar);
        minValueView = findViewById(R.id.min_value);
        maxValueView = findViewById(R.id.max_value);
        acCheck = findViewById(R.id.ac_check);
        nonAcCheck = findViewById(R.id.non_ac_check);
        petrolCheck = findViewById(R.id.petrol_check);
        dieselCheck = findViewById(R.id.deisel_check);
        autoCheck = findViewById(R.id.auto_check);
        manualCheck = findViewById(R.id.manual_check);
        acLayout = findViewById(R.id.ac_layout);
        nonAcLayout = findViewById(R.id.non_ac_layout);
        petrolLayout = findViewById(R.id.petrol_layout);
        dieselLayout = findViewById(R.id.deisel_layout);
        autoLayout = findViewById(R.id.auto_layout);
        manualLayout = findViewById(R.id.manual_layout);
    }

    /**
     * AC is stored as "true" and NONAC as "false", the string forms of the cabs' air-condition
     * flags; the other options store their own names.
     */
    private void buildFilters() {
        if (manualCheck.isChecked()) {
            selectedFilters.put("Manual", "Manual");
        }
        if (autoCheck.isChecked()) {
            selectedFilters.put("Automatic", "Automatic");
        }
        if (acCheck.isChecked()) {
            selectedFilters.put("AC", "true");

        }
        if (nonAcCheck.isChecked()) {
            selectedFilters.put("NONAC", "false");
        }
        if (dieselCheck.isChecked()) {
            selectedFilters.put("Diesel", "Diesel");
        }
        if (petrolCheck.isChecked()) {
            selectedFilters.put("Petrol", "Petrol");
        }
        filterDetails = new Filter_details_DTO();
        // The map is wrapped as element 0 of the filter array, where restoreCheckedFilters looks
        // for it on the next visit.
        filterArray.add(selectedFilters);
        filterDetails.setFilter_Array(filterArray);
        // The seekbar's selected Number is turned into text and then into an int, e.g. 102 becomes
        // "102" and then 102.
        filterDetails.setMin_Rate(Integer.parseInt(String.valueOf(priceSeekbar.getSelectedMinValue())));
        filterDetails.setMax_Rate(Integer.parseInt(String.valueOf(priceSeekbar.getSelectedMaxValue())));


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cab_filters_layout);

        filterDetails = new Filter_details_DTO();
        currencyUtils = new Currency_Utils(this);
        currencyUtils.getCurrencyValue("Currency");
        // Replaces the empty DTO created above. It is null when the caller sent no filter, which
        // restoreCheckedFilters allows for.
        filterDetails = (Filter_details_DTO) getIntent().getSerializableExtra("Filteredlist");
        availableCabs = (ArrayList<AvailableCabsDTO>) getIntent().getSerializableExtra("CabsList");
        initViews();
        // Must run after initViews, because it ticks the checkboxes found there.
        restoreCheckedFilters();
        currencySymbol = currencyUtils.getCurrencyValue("Currency_Symbol");

        // The dirham symbol needs special styling on the price labels
        if (currencySymbol.equals("د.إ ")) {
            AppUtils.setArabicCurrencyStyle(minValueView);
            AppUtils.setArabicCurrencyStyle(maxValueView);
        }

        TextView textView = findViewById(R.id.toolbartitle);
        setupToolbar();
        textView.setText("Filters");
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buildFilters();
                filterApplied = true;
                Intent intent = new Intent();
                intent.putExtra("Filter", filterApplied);
                intent.putExtra("Filteredlist", filterDetails);
                setResult(1, intent);
                finish();

            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterApplied = false;
                Intent intent = new Intent();
                intent.putExtra("Filter", filterApplied);
                setResult(1, intent);
                finish();
            }
        });
        // Keeps the labels in step with the thumbs while they move, printing each Number in its
        // default text form.
        priceSeekbar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(Number minValue, Number maxValue) {
                minValueView.setText(currencySymbol + minValue);
                maxValueView.setText(currencySymbol + maxValue);
            }
        });
        // Runs last because it needs the views, the currency symbol and the cab list that were set
        // up above.
        collectCabAttributes();


    }

    /**
     * Each total is turned into text, then parsed as a double and multiplied by the stored
     * conversion factor. For example, a total of 100 with a factor of "0.5" gives a rate of 50.0.
     * After the loop, the collected rates and attributes set up the price range and the visible
     * option rows.
     */
    public void collectCabAttributes() {
        String conversionValue = currencyUtils.getCurrencyValue("Currency_Value");
        for (int i = 0; i < availableCabs.size(); i++) {
            transmissionTypes.add(availableCabs.get(i).getAdditionalInfo().getTransmissionType());
            fuelTypes.add(availableCabs.get(i).getAdditionalInfo().getFuelType());
            acFlags.add(availableCabs.get(i).getAdditionalInfo().getAirConditionInd());
            String rateValue = String.valueOf(availableCabs.get(i).getTotalAmount());
            Double rate = Double.valueOf(rateValue) * Double.parseDouble(conversionValue);
            rates.add(rate);
        }
        initPriceRange();
        showAvailableFilters();
    }

    // Rounds half away from the whole part of the absolute value
    private int roundRate(double rateValue) {
        double whole = Math.abs(rateValue);
        double fraction = whole - (int) whole;
        return fraction < 0.5 ? (int) Math.floor(rateValue) : (int) Math.ceil(rateValue);
    }

}
