/*
 * Callback for a tapped circle row, giving the row view, its adapter position and the CircleDTO at
 * that position.
 */
package app.recharges.listeners;

import android.view.View;

import com.evvotec.recharges_and_bills.pojo.CircleDTO;

public interface CircleSelectListener {
    void onCircleSelected(View view, int position, CircleDTO circle);
}
