/*
 * Called with the tapped row's view, its adapter position and the DetailsDTO shown there.
 */
package com.evvotec.holidays.adapter;

import android.view.View;

import com.evvotec.holidays.pojo.DetailsDTO;

/** A tap on a category or destination row. */
public interface DestinationClickListener {
    void onItemClick(View v, int position, DetailsDTO dto);
}
