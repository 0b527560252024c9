/*
 * Receives a tapped plan from PlansAdapter, with the row view, its adapter position and the
 * PlanDetailsDTO.
 */
package app.recharges.listeners;

import android.view.View;

import com.evvotec.recharges_and_bills.pojo.PlanDetailsDTO;

public interface PlanSelectListener {

    void onPlanSelected(View view, int position, PlanDetailsDTO data);
}
