/*
 * Two overloads that an implementer must both supply, told apart by their last arguments: a tile's
 * label and id, or a holiday package.
 */
package com.evvotec.autoscroll;

import android.view.View;

import com.evvotec.holidays.pojo.AvailableHolidayPackagesDTO;

/** Taps on a feature tile (its label and id) and on a holiday package. */
public interface ItemClickListener {
    void onItemClick(View view, int position, String name, int id);

    void onItemClick(View view, int position, AvailableHolidayPackagesDTO holidayPackage);
}
