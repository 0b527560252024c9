/*
 * Builds a filter screen from the cabs passed in and returns the user's choices. onCreate binds
 * the views, then reads an earlier Filter_details_DTO and the cab list from the intent.
 * populateFilters collects each cab's name, seating capacity and converted price, and removes
 * duplicate names and seating values. It then sets the price slider's bounds and adds one checkbox
 * per distinct name and seating value. Checkbox listeners keep selectedCarNames, selectedSeats and
 * filterParams in step. Apply packs these and the slider's chosen range into a new
 * Filter_details_DTO. Apply and Clear both finish with result code 1, and the Filter boolean tells
 * them apart.
 */
package com.evvotec.cabs.domestic;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.ipayworld.R;
import com.evvotec.cabs.international.pojo.AvailableCabsDTO;
import com.evvotec.cabs.international.pojo.Filter_details_DTO;
import com.evvotec.common.pojo.Currency_Utils;
import com.evvotec.custom.FontLoader;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.BackActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class Dom_Cab_Filters_Activity extends BackActivity implements View.OnClickListener {
    LinearLayout carNameLayout, seatingLayout;
    TextView applyButton, clearButton, maxPriceView, minPriceView;
    CrystalRangeSeekbar priceSeekbar;
    Currency_Utils currencyUtils;
    String currencySymbol;
    Filter_details_DTO filterDetails;
    ArrayList<AvailableCabsDTO> cabsList;
    /**
     * Null until Apply or Clear sets it. It is sent as the Filter extra.
     */
    Boolean filterApplied;
    /**
     * The current choices. They are seeded from the earlier filter when the boxes are built, then
     * toggled by the box listeners.
     */
    ArrayList<String> selectedCarNames = new ArrayList<>();
    ArrayList<String> selectedSeats = new ArrayList<>();
    ArrayList<String> carNames = new ArrayList<>();
    ArrayList<String> seatingCapacities = new ArrayList<>();
    /**
     * One converted price per cab, duplicates kept. Only its minimum and maximum are used.
     */
    private ArrayList<Double> prices = new ArrayList<>();
    /**
     * Holds at most one Carname and one Seats entry, each being the value checked most recently.
     */
    HashMap<String, String> filterParams = new HashMap<>();
    ArrayList<HashMap<String, String>> filterList = new ArrayList<HashMap<String, String>>();


    /**
     * Called once, with the distinct names already sorted.
     */
    private void addCarNameBoxes(ArrayList<String> names, LinearLayout parent) {
        if (names.size() > 0) {
            for (int i = 0; i < names.size(); i++) {
                final CheckBox checkBox = new CheckBox(this);
                FontLoader fontLoader = new FontLoader(this);
                Typeface typeface = fontLoader.loadDefaultFont();
                checkBox.setTypeface(typeface);
                checkBox.setText("" + names.get(i));
                parent.addView(checkBox);
                // A name in the earlier filter starts checked and is added to selectedCarNames
                // directly. This happens before the listener is attached, so setChecked does not
                // fire it and the name is not added twice.
                if (filterDetails != null) {
                    boolean isSelected = filterDetails.getCar_Name().contains(checkBox.getText().toString());
                    if (isSelected) {
                        checkBox.setChecked(true);
                        selectedCarNames.add(checkBox.getText().toString());
                    }
                }
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The toggle follows membership in selectedCarNames rather than isChecked.
                        // Every box starts in step with the list, so the two stay matched.
                        if (selectedCarNames.contains(checkBox.getText().toString())) {
                            selectedCarNames.remove(checkBox.getText().toString());
                            // filterParams keeps only the last name checked. Checking A then B
                            // leaves Carname=B. Unchecking A leaves it in place, and unchecking B
                            // removes it.
                            if (checkBox.getText().toString().equals(filterParams.get("Carname"))) {
                                filterParams.remove("Carname");
                            }
                            System.out.println("Selected box  " + checkBox.getText().toString());
                        } else {
                            selectedCarNames.add(checkBox.getText().toString());
                            filterParams.put("Carname", checkBox.getText().toString());
                            System.out.println("Selected box  " + checkBox.getText().toString());
                        }
                    }
                });

            }
        }

    }


    private void addSeatingBoxes(ArrayList<String> seats, LinearLayout parent) {
        if (seats.size() > 0) {
            for (int i = 0; i < seats.size(); i++) {
                final CheckBox checkBox = new CheckBox(this);
                FontLoader fontLoader = new FontLoader(this);
                Typeface typeface = fontLoader.loadDefaultFont();
                checkBox.setTypeface(typeface);
                checkBox.setText("" + seats.get(i));
                parent.addView(checkBox);
                // Seeded the same way as car names: earlier seating choices start checked before
                // the listener exists.
                if (filterDetails != null) {
                    boolean isChecked = filterDetails.getSeating_capacity().contains(checkBox.getText().toString());
                    if (isChecked) {
                        checkBox.setChecked(true);
                        selectedSeats.add(checkBox.getText().toString());
                    }
                }
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (selectedSeats.contains(checkBox.getText().toString())) {
                            selectedSeats.remove(checkBox.getText().toString());
                            // As with Carname, Seats holds only the latest checked value. It is
                            // cleared only when that same value is unchecked.
                            if (checkBox.getText().toString().equals(filterParams.get("Seats"))) {
                                filterParams.remove("Seats");
                            }
                            System.out.println("Selected box  " + checkBox.getText().toString());
                        } else {
                            selectedSeats.add(checkBox.getText().toString());
                            filterParams.put("Seats", checkBox.getText().toString());
                            System.out.println("Selected box  " + checkBox.getText().toString());
                        }
                    }
                });

            }
        }

    }


    private void updatePriceRange() {
        // prices must not be empty, because Collections.min and max throw on an empty list. The
        // cab list therefore needs at least one cab.
        double minRate = Collections.min(prices);
        double maxRate = Collections.max(prices);
        // The slider bounds and both labels use the values returned by AppUtils.formatAmount.
        priceSeekbar.setMinValue(AppUtils.formatAmount(minRate));
        priceSeekbar.setMaxValue(AppUtils.formatAmount(maxRate));
        String minRateVal = String.valueOf(AppUtils.formatAmount(minRate));
        String maxRateVal = String.valueOf(AppUtils.formatAmount(maxRate));
        minPriceView.setText(currencySymbol + minRateVal);
        maxPriceView.setText(currencySymbol + maxRateVal);
        System.out.println("Min Rate:: " + minRate);
        System.out.println("Max Rate:: " + maxRate);
    }


    private void buildFilterResult() {
        // A new DTO replaces the one received from the caller.
        filterDetails = new Filter_details_DTO();
        filterDetails.setCar_Name(selectedCarNames);
        filterDetails.setSeating_capacity(selectedSeats);
        // The selected value goes through its string form into Integer.parseInt. It parses only
        // when it prints as a whole number: 1500 works, 1500.0 does not.
        filterDetails.setMin_Rate(Integer.parseInt(String.valueOf(priceSeekbar.getSelectedMinValue())));
        filterDetails.setMax_Rate(Integer.parseInt(String.valueOf(priceSeekbar.getSelectedMaxValue())));
        // filterParams is added once per call. Apply calls this once and then finishes.
        filterList.add(filterParams);
        filterDetails.setFilter_Array(filterList);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Apply:
                filterApplied = true;
                buildFilterResult();
                Intent intent = new Intent();
                // Filter=true comes with the new details under Filteredlist.
                intent.putExtra("Filter", filterApplied);
                intent.putExtra("Filteredlist", filterDetails);
                setResult(1, intent);
                finish();
                break;
            case R.id.Clear_filter:
                // Clear sends Filter=false with no Filteredlist extra.
                filterApplied = false;
                Intent clearIntent = new Intent();
                clearIntent.putExtra("Filter", filterApplied);
                setResult(1, clearIntent);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dom_cab_filter);
        setupToolbar();
        ((TextView) findViewById(R.id.toolbartitle)).setText("Filters");
        initViews();
        Intent intent = getIntent();
        // Null when no earlier filter was sent. The box builders then leave every box unchecked.
        filterDetails = (Filter_details_DTO) intent.getSerializableExtra("Filteredlist");
        // Must be present, because populateFilters reads it with no null check.
        cabsList = (ArrayList<AvailableCabsDTO>) intent.getSerializableExtra("CabsList");
        priceSeekbar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(Number minValue, Number maxValue) {
                // The labels follow the handles using the raw Number text, not the formatAmount
                // form used for the bounds.
                minPriceView.setText(currencySymbol + minValue);
                maxPriceView.setText(currencySymbol + maxValue);
            }
        });
        // Runs after initViews, so the layouts, slider and currency symbol already exist.
        populateFilters();
    }

    public void initViews() {
        carNameLayout = findViewById(R.id.car_name_layout);
        seatingLayout = findViewById(R.id.seating_capacity);
        applyButton = findViewById(R.id.Apply);
        clearButton = findViewById(R.id.Clear_filter);
        priceSeekbar = findViewById(R.id.price_rangeSeekbar);
        minPriceView = findViewById(R.id.price_min_value);
        maxPriceView = findViewById(R.id.price_max_value);
        currencyUtils = new Currency_Utils(this);
        // Read once here and put in front of every price label.
        currencySymbol = currencyUtils.getCurrencyValue("Currency_Symbol");
        applyButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
    }


    public void populateFilters() {
        // Currency_Value multiplies each cab's total. For example, a total of "1000" with a value
        // of "0.5" gives 500.0.
        String currencyValue = currencyUtils.getCurrencyValue("Currency_Value");
        for (int i = 0; i < cabsList.size(); i++) {
            carNames.add(cabsList.get(i).getName());
            seatingCapacities.add(cabsList.get(i).getSeatingCapacity());
            // Both strings must parse as numbers, or parseDouble throws.
            double amount = Double.parseDouble(cabsList.get(i).getTotalAmount());
            double total = amount * Double.parseDouble(currencyValue);
            prices.add(total);
        }
        // The HashSet drops repeats but leaves the order undefined. Names are sorted afterwards
        // and seating values are not, so the seating boxes can appear in any order.
        Set<String> set = new HashSet<String>();
        set.addAll(carNames);
        carNames.clear();
        carNames.addAll(set);

        Set<String> seatingSet = new HashSet<String>();
        seatingSet.addAll(seatingCapacities);
        seatingCapacities.clear();
        seatingCapacities.addAll(seatingSet);
        Collections.sort(carNames);
        updatePriceRange();
        addCarNameBoxes(carNames, carNameLayout);
        addSeatingBoxes(seatingCapacities, seatingLayout);
    }
}
