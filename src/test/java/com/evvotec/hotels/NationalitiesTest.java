/*
 * Opens the nationality picker with an empty intent and checks the list's size and one row's
 * label. It then taps that row and reads back the result code and the two extras the screen sets
 * before it finishes.
 */
package com.evvotec.hotels;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ipayworld.R;
import com.evvotec.common.activities.NationalitiesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The nationality picker lists the countries.json asset and hands the tapped one back with result 4. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class NationalitiesTest {

    @Test
    public void aTapReturnsTheNationalityAndItsCode() {
        NationalitiesActivity activity = Robolectric.buildActivity(NationalitiesActivity.class, new Intent()).setup().get();
        RecyclerView list = activity.findViewById(R.id.cities_view);
        assertEquals(33, list.getAdapter().getItemCount());
        // A RecyclerView creates view holders only during layout, so without this measure and
        // layout pass findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        // The 4000-pixel height is tall enough for position 31 to be laid out and bound; a shorter
        // box could leave that row unbound.
        list.layout(0, 0, 800, 4000);
        TextView row = (TextView) list.findViewHolderForAdapterPosition(31).itemView;
        assertEquals("British", row.getText().toString());
        row.performClick();

        assertEquals(4, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("British", result.getStringExtra("nationality"));
        assertEquals("GB", result.getStringExtra("nationalityId"));
    }
}
