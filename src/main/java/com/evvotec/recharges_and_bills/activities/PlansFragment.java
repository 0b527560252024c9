/*
 * Shows a list of plans passed in through the fragment arguments and ends the host activity with
 * the chosen plan. newInstance packs the list under "PLANS_DATA". onCreateView unpacks it into
 * plans, and setupRecyclerView hands it to a PlansAdapter wired to planSelectListener. A selection
 * sets result code 200 with the plan's getRs value and finishes the activity.
 */
package com.evvotec.recharges_and_bills.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.recharge.ui.PlansAdapter;
import app.recharges.listeners.PlanSelectListener;

import com.ipayworld.R;
import com.evvotec.recharges_and_bills.pojo.PlanDetailsDTO;
import com.evvotec.utils.AppConstants;

import java.util.ArrayList;

public class PlansFragment extends Fragment {
    ArrayList<PlanDetailsDTO> plans;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.holidays_tab_fragment, container, false);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            if (bundle.containsKey("PLANS_DATA")) {
                // This is an unchecked cast of the serialized list. If the arguments or the key
                // are missing, plans stays null and the adapter receives null.
                plans = (ArrayList<PlanDetailsDTO>) bundle.getSerializable("PLANS_DATA");
            }
        }
        setupRecyclerView(view);
        return view;
    }

    private void setupRecyclerView(View view) {
        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.recycler_view);
        PlansAdapter adapter = new PlansAdapter(plans);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setListener(planSelectListener);
        recycler.setAdapter(adapter);
    }

    /**
     * This can be called on any instance. It builds and returns a separate fragment carrying
     * plansData and leaves this one unchanged.
     */
    public Fragment newInstance(ArrayList<PlanDetailsDTO> plansData) {
        PlansFragment fragment = new PlansFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("PLANS_DATA",plansData);
        fragment.setArguments(bundle);
        return fragment;
    }

    public final PlanSelectListener planSelectListener = new PlanSelectListener() {
        @Override
        public void onPlanSelected(View view, int position, PlanDetailsDTO plan) {
            Intent data = new Intent();
            data.putExtra(AppConstants.PLAN_RS, plan.getRs());
            // The value goes under AppConstants.PLAN_RS, and finish hands the result back to the
            // caller.
            getActivity().setResult(200,data);
            getActivity().finish();
        }
    };
}
