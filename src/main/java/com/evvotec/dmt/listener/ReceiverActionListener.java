/*
 * Callbacks for the select, validate and delete actions on a receiver row, each given the view,
 * position and record.
 */
package com.evvotec.dmt.listener;

import android.view.View;

import com.evvotec.dmt.pojo.DmtResponseData;

public interface ReceiverActionListener {
    void onSelect(View view, int position, DmtResponseData item);

    void onValidate(View view, int position, DmtResponseData item);

    void onDelete(View view, int position, DmtResponseData item);
}
