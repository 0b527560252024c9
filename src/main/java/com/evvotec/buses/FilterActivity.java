/*
 * Lets the user narrow a bus search result by operator, boarding point and bus type, then hands
 * the choices back to the calling screen. onCreate fetches the bus list from SearchResultStore
 * using the sync code in the intent and reads any previously applied filter object. bindViews
 * wires the views and clicks. loadFilterOptions then derives distinct operators, boarding
 * locations and seat types, builds the check boxes and sets up the type toggles, restoring earlier
 * selections as it goes. The check boxes and toggles all change the shared lists and filterMap,
 * and buildFilters packs that state into a new filter object when Apply is pressed.
 */
package com.evvotec.buses;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ipayworld.R;
import com.evvotec.buses.pojo.AvailableBusesDTO;
import com.evvotec.buses.pojo.BoardingDetails_Pojo;
import com.evvotec.buses.pojo.Bus_Fliter_Data_DTO;
import com.evvotec.common.activities.SearchResultStore;
import com.evvotec.custom.FontLoader;
import com.evvotec.utils.BackActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TreeSet;

public class FilterActivity extends BackActivity implements View.OnClickListener {
    ImageView acImage;
    ImageView nonAcImage;
    ImageView sleeperImage;
    ImageView seaterImage;
    /**
     * Set by the Apply and Clear clicks and returned under the "Filter" extra, so the caller can
     * tell which of the two was chosen.
     */
    Boolean filterApplied;
    ArrayList<AvailableBusesDTO> availableBuses;
    /**
     * Filter object passed in under "filters", or null when none was sent; every restore step
     * checks for null, and buildFilters replaces it with a fresh object on Apply.
     */
    Bus_Fliter_Data_DTO filterData;
    LinearLayout acLayout;
    LinearLayout nonAcLayout;
    LinearLayout sleeperLayout;
    LinearLayout seaterLayout;
    TextView toolbarTitle;

    LinearLayout operatorLayout;
    LinearLayout boardingLayout;
    LinearLayout operatorsLayout;
    LinearLayout boardLayout;

    /**
     * Scratch reference reused for each bus while loadFilterOptions collects boarding locations.
     */
    ArrayList<BoardingDetails_Pojo> boardingTimes;
    TextView acButton;
    TextView nonAcButton;
    TextView sleeperButton;
    TextView nonSleeperButton;
    TextView operatorTextView;
    TextView boardTextView;
    TextView applyButton;
    TextView clearFilterButton;

    /**
     * These three lists are filled with raw values, one entry per bus or boarding stop, and are
     * then deduplicated and sorted in place before use.
     */
    ArrayList<String> travels = new ArrayList<String>();
    ArrayList<String> boardingLocations = new ArrayList<String>();
    ArrayList<String> seatTypes = new ArrayList<String>();
    /**
     * Each key is stored in filterMap with a fixed bus type code: AC seater "1", AC sleeper "2",
     * non-AC seater "3", non-AC sleeper "4".
     */
    String acSleeperKey = "ACSLEEPER";
    String acSeaterKey = "ACSEATER";
    String nonAcSeaterKey = "NONACSEATER";
    String nonAcSleeperKey = "NONACSLEEPER";

    /**
     * Selected operator names keep their case, while selected boarding points are stored
     * lowercased; these are the lists buildFilters hands on.
     */
    ArrayList<String> selectedOperators = new ArrayList<String>();
    ArrayList<String> selectedBoardingPoints = new ArrayList<String>();
    /**
     * Codes "1" to "4" for the chosen bus types. ArrayList allows repeats, so two overlapping
     * groups can add the same code twice, and remove drops just one occurrence.
     */
    ArrayList<String> busTypes = new ArrayList<>();
    /**
     * Holds one value per key. For "Operators" and "Boardings" it keeps only the name most
     * recently checked, and unchecking any box removes the key entirely.
     */
    HashMap<String, String> filterMap = new HashMap<String, String>();
    /**
     * buildFilters appends filterMap to this list each time it runs.
     */
    ArrayList<HashMap<String, String>> filterArray = new ArrayList<HashMap<String, String>>();



    // add boarding point check boxes dynamically

    private void addBoardingCheckBoxes(ArrayList<String> boardingLocations, LinearLayout checkBoxLayout) {
        // An empty list adds no views, so the boarding tab shows nothing.
        if (boardingLocations.size() > 0) {
            for (int i = 0; i < boardingLocations.size(); i++) {
                final CheckBox checkBox = new CheckBox(this);
                checkBox.setTypeface(new FontLoader(this).loadDefaultFont());
                checkBox.setText("" + boardingLocations.get(i));
                checkBoxLayout.addView(checkBox);
                if (filterData != null) {
                    // Saved boarding points are matched in lowercase. The box is checked before
                    // its listener is attached, so setChecked does not fire the toggle below and
                    // the point is added only once.
                    if (filterData.getBoardingPoints().contains(checkBox.getText().toString().toLowerCase())) {
                        checkBox.setChecked(true);
                        selectedBoardingPoints.add(checkBox.getText().toString().toLowerCase());
                    }
                }
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // The toggle is decided by list membership, not by the checked flag b. The
                        // selected list therefore has to stay in step with the box state.
                        if (selectedBoardingPoints.contains(checkBox.getText().toString().toLowerCase())) {
                            selectedBoardingPoints.remove(checkBox.getText().toString().toLowerCase());
                            filterMap.remove("Boardings");
                            System.out.println("Selected box  " + checkBox.getText().toString());
                        } else {
                            selectedBoardingPoints.add(checkBox.getText().toString().toLowerCase());
                            filterMap.put("Boardings", checkBox.getText().toString().toLowerCase());
                            System.out.println("Selected box  " + checkBox.getText().toString());
                        }
                    }
                });
            }
        }
    }

    private void addOperatorCheckBoxes(ArrayList<String> operators, LinearLayout checkBoxLayout) {
        // Same flow as the boarding boxes, except operator names are matched and stored with their
        // original case.
        if (operators.size() > 0) {
            for (int i = 0; i < operators.size(); i++) {
                final CheckBox checkBox = new CheckBox(this);
                checkBox.setTypeface(new FontLoader(this).loadDefaultFont());
                checkBox.setText("" + operators.get(i));
                checkBoxLayout.addView(checkBox);
                if (filterData != null) {
                    // Restores an operator chosen in the previous filter. The listener is attached
                    // afterwards, so this setChecked call does not toggle the list a second time.
                    if (filterData.getOperators().contains(checkBox.getText().toString())) {
                        checkBox.setChecked(true);
                        selectedOperators.add(checkBox.getText().toString());
                    }
                }
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // Membership in selectedOperators, not the checked flag, decides whether
                        // this click adds or removes the name.
                        if (selectedOperators.contains(checkBox.getText().toString())) {
                            selectedOperators.remove(checkBox.getText().toString());
                            filterMap.remove("Operators");
                            System.out.println("Selected box  " + checkBox.getText().toString());
                        } else {
                            selectedOperators.add(checkBox.getText().toString());
                            filterMap.put("Operators", checkBox.getText().toString());
                            System.out.println("Selected box  " + checkBox.getText().toString());
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onClick(View v) {
        Animation animSlideLeft, animSlideRight;
        // Both slide animations are loaded on every click, though only the tab-switch branches use
        // them.
        animSlideRight = AnimationUtils.loadAnimation(this, R.anim.move_right);
        animSlideLeft = AnimationUtils.loadAnimation(this, R.anim.move_left);
        int i = v.getId();
        // Apply builds a new filter object and returns it with Filter=true and result code 1.
        // Clear returns only Filter=false, with no "filters" extra.
        if (i == R.id.Apply) {
            filterApplied = true;
            buildFilters();
            Intent intent = new Intent();
            intent.putExtra("filters", filterData);
            intent.putExtra("Filter", filterApplied);
            setResult(1, intent);
            finish();
        } else if (i == R.id.Clear_filter) {
            filterApplied = false;
            Intent intent = new Intent();
            intent.putExtra("Filter", filterApplied);
            setResult(1, intent);
            finish();
        } else if (i == R.id.board_tv) {
            operatorsLayout.setVisibility(View.GONE);
            operatorLayout.setVisibility(View.GONE);
            boardLayout.setVisibility(View.VISIBLE);
            boardingLayout.setVisibility(View.VISIBLE);
            boardingLayout.startAnimation(animSlideLeft);
        } else if (i == R.id.operator_tv) {
            boardLayout.setVisibility(View.GONE);
            boardingLayout.setVisibility(View.GONE);
            operatorsLayout.setVisibility(View.VISIBLE);
            operatorLayout.setVisibility(View.VISIBLE);
            operatorLayout.startAnimation(animSlideRight);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        setupToolbar();
        toolbarTitle = (TextView) findViewById(R.id.toolbartitle);
        toolbarTitle.setText("" + getResources().getString(R.string.filter_by_txt));

        // The intent carries a sync code, not the bus list itself; -1 is used when the extra is
        // missing. loadFilterOptions calls size() on the result, so the store must return a list
        // for this code.
        int syncCode = getIntent().getIntExtra("bigdata:synccode", -1);
        availableBuses = SearchResultStore.getInstance().getBuses(syncCode);
        // The filter object must be read before loadFilterOptions, because building the check
        // boxes and type toggles restores selections from it.
        filterData = (Bus_Fliter_Data_DTO) getIntent().getSerializableExtra("filters");
        // Views must be bound first, because loadFilterOptions adds check boxes to operatorLayout
        // and boardingLayout and attaches click listeners to the type layouts.
        bindViews();
        loadFilterOptions();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

// bus_type

    public void deselectAc() {
        // AC covers codes "1" and "2". Deselecting resets the label colour and icon and drops both
        // codes and both AC keys.
        acButton.setTextColor(getResources().getColor(R.color.text_primary));
        acImage.setImageResource(R.drawable.ac_icon);
        busTypes.remove("1");
        busTypes.remove("2");
        filterMap.remove(acSeaterKey);
        filterMap.remove(acSleeperKey);

    }

    /**
     * Adds both AC codes without checking for existing ones, so a code already added by the seater
     * or sleeper group appears twice.
     */
    public void selectAc() {
        acButton.setTextColor(getResources().getColor(R.color.GreenLight));
        acImage.setImageResource(R.drawable.ac_green_icon);
        busTypes.add("1");
        busTypes.add("2");

        filterMap.put(acSeaterKey, "1");
        filterMap.put(acSleeperKey, "2");

    }

    /**
     * Non-AC covers codes "3" and "4".
     */
    public void deselectNonAc() {
        nonAcButton.setTextColor(getResources().getColor(R.color.text_primary));
        nonAcImage.setImageResource(R.drawable.non_ac_icon);
        busTypes.remove("3");
        busTypes.remove("4");
        filterMap.remove(nonAcSeaterKey);
        filterMap.remove(nonAcSleeperKey);

    }

    public void selectNonAc() {
        nonAcButton.setTextColor(getResources().getColor(R.color.GreenLight));
        nonAcImage.setImageResource(R.drawable.non_ac_green_icon);
        busTypes.add("3");
        busTypes.add("4");

        filterMap.put(nonAcSeaterKey, "3");
        filterMap.put(nonAcSleeperKey, "4");
    }

    /**
     * Seater covers codes "1" and "3", the seater half of both the AC and non-AC groups.
     */
    public void deselectSeater() {
        nonSleeperButton.setTextColor(getResources().getColor(R.color.text_primary));
        seaterImage.setImageResource(R.drawable.seat_available);
        busTypes.remove("1");
        busTypes.remove("3");
        filterMap.remove(acSeaterKey);
        filterMap.remove(nonAcSeaterKey);

    }

    public void selectSeater() {
        nonSleeperButton.setTextColor(getResources().getColor(R.color.GreenLight));
        seaterImage.setImageResource(R.drawable.seat_icon_green);

        busTypes.add("1");
        busTypes.add("3");

        filterMap.put(acSeaterKey, "1");
        filterMap.put(nonAcSeaterKey, "3");


    }

    /**
     * Sleeper covers codes "2" and "4".
     */
    public void deselectSleeper() {
        sleeperButton.setTextColor(getResources().getColor(R.color.text_primary));
        sleeperImage.setImageResource(R.drawable.sleeper_seat_icon_grey);

        busTypes.remove("2");
        busTypes.remove("4");
        filterMap.remove(acSleeperKey);
        filterMap.remove(nonAcSleeperKey);

    }

    public void selectSleeper() {
        sleeperButton.setTextColor(getResources().getColor(R.color.GreenLight));
        sleeperImage.setImageResource(R.drawable.sleeper_seat_icon_green);

        busTypes.add("2");
        busTypes.add("4");
        filterMap.put(acSleeperKey, "2");
        filterMap.put(nonAcSleeperKey, "4");
    }

    public void loadFilterOptions() {
        // Every bus and its boarding list must be non-null; each stop adds one location, so
        // repeats are expected and removed below.
        for (int i = 0; i < availableBuses.size(); i++) {
            travels.add(availableBuses.get(i).getTravels());
            boardingTimes = availableBuses.get(i).getBoardingTimes();
            for (int k = 0; k < boardingTimes.size(); k++) {
                boardingLocations.add(boardingTimes.get(k).getLocation());
            }
            seatTypes.add(availableBuses.get(i).getSeatType());
        }
        //remove duplicates from operators
        HashSet<String> hashSetofOperators = new HashSet<>();
        // The HashSet removes exact duplicates only. The natural sort is case-sensitive, so "Zeta"
        // comes before "alpha".
        hashSetofOperators.addAll(travels);
        travels.clear();
        travels.addAll(hashSetofOperators);
        Collections.sort(travels);
        addOperatorCheckBoxes(travels, operatorLayout);
        //remove duplicates from boardings
        TreeSet<String> treeSetofBoardings = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        treeSetofBoardings.addAll(boardingLocations);
        boardingLocations.clear();
        boardingLocations.addAll(treeSetofBoardings);
        Collections.sort(boardingLocations, String.CASE_INSENSITIVE_ORDER);
        addBoardingCheckBoxes(boardingLocations, boardingLayout);
        // Seat types only decide whether the type toggles get listeners; their values are not read
        // further.
        HashSet<String> hashSetofSeatTypes = new HashSet<>();
        hashSetofSeatTypes.addAll(seatTypes);
        seatTypes.clear();
        seatTypes.addAll(hashSetofSeatTypes);
        Collections.sort(seatTypes, String.CASE_INSENSITIVE_ORDER);
        setupTypeFilters(seatTypes);
    }

    protected void bindViews() {
        acImage = (ImageView) findViewById(R.id.ac_image);
        nonAcImage = (ImageView) findViewById(R.id.non_ac_image);
        sleeperImage = (ImageView) findViewById(R.id.sleeper_image);
        seaterImage = (ImageView) findViewById(R.id.seater_image);
        acLayout = (LinearLayout) findViewById(R.id.ac_lyt);
        nonAcLayout = (LinearLayout) findViewById(R.id.non_ac_lyt);
        sleeperLayout = (LinearLayout) findViewById(R.id.sleeper_lyt);
        seaterLayout = (LinearLayout) findViewById(R.id.seater_lyt);
        acButton = (TextView) findViewById(R.id.AC_Button);
        nonAcButton = (TextView) findViewById(R.id.Non_AcButton);
        sleeperButton = (TextView) findViewById(R.id.Sleeper_Button);
        nonSleeperButton = (TextView) findViewById(R.id.Non_Sleeper);
        boardTextView = (TextView) findViewById(R.id.board_tv);
        operatorTextView = (TextView) findViewById(R.id.operator_tv);
        applyButton = (TextView) findViewById(R.id.Apply);
        clearFilterButton = (TextView) findViewById(R.id.Clear_filter);
        operatorLayout = (LinearLayout) findViewById(R.id.check_box_operator_layout);
        boardingLayout = (LinearLayout) findViewById(R.id.check_box_boarding_layout);
        operatorsLayout = (LinearLayout) findViewById(R.id.operators_lyt);
        boardLayout = (LinearLayout) findViewById(R.id.board_lyt);

        boardTextView.setOnClickListener(this);
        operatorTextView.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        clearFilterButton.setOnClickListener(this);
    }

    public void buildFilters() {
        // A new filter object is created on each Apply, and it takes over filterData.
        filterData = new Bus_Fliter_Data_DTO();
        filterData.setBusType(busTypes);
        // collapse three selected bus types into the single type they have in common
        if (filterData.getBusType().contains("1") && filterData.getBusType().contains("2") && filterData.getBusType().contains("4") && !filterData.getBusType().contains("3")) {
            busTypes.clear();
            busTypes.add("2");
            filterMap.clear();
            filterMap.put(acSleeperKey, "2");
        }
        // AC plus seater, {1,2,3}, leaves only the AC seater code "1".
        if (filterData.getBusType().contains("1") && filterData.getBusType().contains("2") && filterData.getBusType().contains("3") && !filterData.getBusType().contains("4")) {
            busTypes.clear();
            busTypes.add("1");
            filterMap.clear();
            filterMap.put(acSeaterKey, "1");
        }
        // Non-AC plus sleeper, {2,3,4}, leaves only the non-AC sleeper code "4".
        if (filterData.getBusType().contains("2") && filterData.getBusType().contains("3") && filterData.getBusType().contains("4") && !filterData.getBusType().contains("1")) {
            busTypes.clear();
            busTypes.add("4");
            filterMap.clear();
            filterMap.put(nonAcSleeperKey, "4");
        }
        // Non-AC plus seater, {1,3,4}, leaves only the non-AC seater code "3".
        if (filterData.getBusType().contains("1") && filterData.getBusType().contains("3") && filterData.getBusType().contains("4") && !filterData.getBusType().contains("2")) {
            busTypes.clear();
            busTypes.add("3");
            filterMap.clear();
            filterMap.put(nonAcSeaterKey, "3");
        }
        // The selection lists are handed over as they are, and the current filterMap is appended
        // to filterArray before that array is stored.
        filterData.setOperators(selectedOperators);
        filterData.setBoardingPoints(selectedBoardingPoints);
        filterData.setBusType(busTypes);
        filterArray.add(filterMap);
        filterData.setFilter_Array(filterArray);
    }

    private void setupTypeFilters(ArrayList<String> seatTypes) {
        // Toggles are set up only when at least one bus reported a seat type; with no buses, the
        // type layouts do nothing when tapped.
        if (seatTypes.size() > 0) {
            // restore the bus type selection from the previously applied filters
            if (filterData != null) {
                // Restoring reverses the collapse in buildFilters. A saved pair of codes
                // re-selects one group: {1,2} AC, {3,4} non-AC, {2,4} sleeper, {1,3} seater. A
                // single saved code re-selects both of its groups.
                if (filterData.getBusType().contains("1") && filterData.getBusType().contains("2") && !filterData.getBusType().contains("3") && !filterData.getBusType().contains("4")) {
                    selectAc();
                }
                if (filterData.getBusType().contains("3") && filterData.getBusType().contains("4") && !filterData.getBusType().contains("1") && !filterData.getBusType().contains("2")) {
                    selectNonAc();
                }
                if (filterData.getBusType().contains("2") && filterData.getBusType().contains("4") && !filterData.getBusType().contains("1") && !filterData.getBusType().contains("3")) {
                    selectSleeper();
                }
                if (filterData.getBusType().contains("1") && filterData.getBusType().contains("3") && !filterData.getBusType().contains("2") && !filterData.getBusType().contains("4")) {
                    selectSeater();
                }
                // A lone "2" re-selects AC and sleeper, making busTypes [1,2,2,4]. Applying again
                // without changes collapses it back to [2].
                if (!filterData.getBusType().contains("1") && !filterData.getBusType().contains("3") && filterData.getBusType().contains("2") && !filterData.getBusType().contains("4")) {
                    selectAc();
                    selectSleeper();
                }
                if (filterData.getBusType().contains("1") && !filterData.getBusType().contains("3") && !filterData.getBusType().contains("2") && !filterData.getBusType().contains("4")) {
                    selectAc();
                    selectSeater();
                }
                if (!filterData.getBusType().contains("1") && !filterData.getBusType().contains("3") && !filterData.getBusType().contains("2") && filterData.getBusType().contains("4")) {
                    selectNonAc();
                    selectSleeper();
                }
                if (!filterData.getBusType().contains("1") && filterData.getBusType().contains("3") && !filterData.getBusType().contains("2") && !filterData.getBusType().contains("4")) {
                    selectNonAc();
                    selectSeater();
                }
            }
            // AC and non-AC are exclusive: a full non-AC selection is cleared first, then AC is
            // toggled. Example: [3,4] becomes empty, and then selectAc gives [1,2].
            acLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (busTypes.contains("3") && busTypes.contains("4")) {
                        deselectNonAc();
                    }
                    if (busTypes.contains("1") && busTypes.contains("2")) {
                        deselectAc();
                    } else {
                        selectAc();
                    }
                }
            });
            // Mirror of the AC handler: a full AC selection is cleared, then non-AC is toggled.
            nonAcLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (busTypes.contains("1") && busTypes.contains("2")) {
                        deselectAc();
                    }
                    if (busTypes.contains("3") && busTypes.contains("4")) {
                        deselectNonAc();
                    } else {
                        selectNonAc();
                    }
                }
            });

            // Sleeper and seater are exclusive: a full seater selection is cleared before sleeper
            // is toggled.
            sleeperLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (busTypes.contains("1") && busTypes.contains("3")) {
                        deselectSeater();
                    }
                    if (busTypes.contains("2") && busTypes.contains("4")) {
                        deselectSleeper();
                    } else {
                        selectSleeper();
                    }
                }
            });
            // Mirror of the sleeper handler: a full sleeper selection is cleared, then seater is
            // toggled.
            seaterLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (busTypes.contains("2") && busTypes.contains("4")) {
                        deselectSleeper();
                    }
                    if (busTypes.contains("1") && busTypes.contains("3")) {
                        deselectSeater();
                    } else {
                        selectSeater();
                    }
                }
            });


        }
    }

}
