/*
 * Builds one input row per guest from the "roomList" extra, adults before children within each
 * room. On save it walks the rows in that same order and returns the joined strings to the caller.
 * A row's tag carries its guest type, so position and tag are the only link between a row and its
 * guest. An empty first name, last name or age in any row stops the save with a toast and returns
 * nothing.
 */
package com.evvotec.hotels;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ipayworld.R;
import com.evvotec.hotels.pojo.Room;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.BackActivity;

import java.util.ArrayList;

/**
 * Guest details for the review: one row per guest the rooms hold (title, names, age; a child's
 * age comes from the search). Returns "totalNames" ("adt|Mr|First|Last" per guest), "totalAges"
 * and "totalGenders" (M/F), each joined with "~" in room order.
 */
public class AddDetailsActivity extends BackActivity implements View.OnClickListener {

    /**
     * The spinner lists these in order, so Mr and Master are each row's default title.
     */
    private static final String[] ADULT_TITLES = {"Mr", "Mrs", "Ms"};
    private static final String[] CHILD_TITLES = {"Master", "Miss"};

    LinearLayout guestsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_details);
        setupToolbar();
        ((TextView) findViewById(R.id.toolbartitle)).setText("Guest Details");

        guestsLayout = (LinearLayout) findViewById(R.id.guests_layout);
        findViewById(R.id.save_details).setOnClickListener(this);

        // The caller must pass "roomList"; the loop needs a non-null list.
        ArrayList<Room> roomList = (ArrayList<Room>) getIntent().getSerializableExtra("roomList");
        for (int i = 0; i < roomList.size(); i++) {
            Room room = roomList.get(i);
            for (int a = 0; a < room.getAdults(); a++) {
                addGuestRow("Room " + (i + 1) + " - Adult " + (a + 1), "adt", "", ADULT_TITLES);
            }
            // ChildAges is comma-separated: with "4,9" child 1 gets age 4 and child 2 age 9. A
            // null list, or fewer ages than children, leaves the age empty for the guest to fill.
            String[] ages = room.getChildAges() == null ? new String[0] : room.getChildAges().split(",");
            for (int c = 0; c < room.getChild(); c++) {
                addGuestRow("Room " + (i + 1) + " - Child " + (c + 1), "chd", c < ages.length ? ages[c] : "", CHILD_TITLES);
            }
        }
    }

    private void addGuestRow(String label, String type, String age, String[] titles) {
        View row = LayoutInflater.from(this).inflate(R.layout.guest_details_item, guestsLayout, false);
        ((TextView) row.findViewById(R.id.guest_label)).setText(label);
        ((Spinner) row.findViewById(R.id.guest_title)).setAdapter(
                new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, titles));
        ((EditText) row.findViewById(R.id.guest_age)).setText(age);
        // The tag, "adt" or "chd", is read back in saveDetails as the first part of the guest's
        // name entry.
        row.setTag(type);
        guestsLayout.addView(row);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.save_details) {
            saveDetails();
        }
    }

    private void saveDetails() {
        String names = "", ages = "", genders = "";
        for (int i = 0; i < guestsLayout.getChildCount(); i++) {
            View row = guestsLayout.getChildAt(i);
            String title = ((Spinner) row.findViewById(R.id.guest_title)).getSelectedItem().toString();
            EditText firstName = (EditText) row.findViewById(R.id.first_name);
            EditText lastName = (EditText) row.findViewById(R.id.last_name);
            EditText age = (EditText) row.findViewById(R.id.guest_age);
            // Checking stops at the first incomplete row, so nothing partial is ever returned.
            if (!AppUtils.hasText(firstName) || !AppUtils.hasText(lastName) || !AppUtils.hasText(age)) {
                AppUtils.showToast(this, "Please fill the details of every guest");
                return;
            }
            // For three guests the names read "adt|Mr|A|B~adt|Mrs|C|D~chd|Miss|E|F". Ages and
            // genders are joined the same way, so entry n of each belongs to guest n.
            String separator = i == 0 ? "" : "~";
            names += separator + row.getTag() + "|" + title + "|" + firstName.getText().toString().trim()
                    + "|" + lastName.getText().toString().trim();
            ages += separator + age.getText().toString().trim();
            // Only Mr and Master give M; Mrs, Ms and Miss all give F.
            genders += separator + (title.equals("Mr") || title.equals("Master") ? "M" : "F");
        }
        Intent intent = new Intent();
        intent.putExtra("totalNames", names);
        intent.putExtra("totalAges", ages);
        intent.putExtra("totalGenders", genders);
        setResult(RESULT_OK, intent);
        finish();
    }
}
