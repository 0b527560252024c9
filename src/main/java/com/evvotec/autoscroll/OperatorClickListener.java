/*
 * A single callback giving the tapped view, its list position and the operator object behind it.
 */
package com.evvotec.autoscroll;

import android.view.View;

import com.evvotec.recharges_and_bills.pojo.Operators_Bill_DTO;

/** A tap on an operator of the list. */
public interface OperatorClickListener {
    void onOperatorClick(View view, int position, Operators_Bill_DTO operator);
}
