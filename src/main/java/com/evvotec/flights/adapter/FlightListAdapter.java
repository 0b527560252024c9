/*
 * Base for the flight result adapters: it holds the list, inflates one flight_list_item row per
 * entry, and reads the currency rate and symbol once so that subclasses can show each unconverted
 * fare converted through bindFare. Reordering takes two steps: sorted makes a copy, then
 * updateList swaps it in.
 */
package com.evvotec.flights.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvotec.common.pojo.Currency_Utils;
import com.evvotec.utils.AppUtils;
import com.ipayworld.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * What the flight result lists share: rows of flight_list_item, fares shown in the stored
 * currency, sorts that give back a sorted copy for updateList.
 */
public abstract class FlightListAdapter<T> extends RecyclerView.Adapter<FlightListAdapter.FlightViewHolder> {

    protected ArrayList<T> flights;
    /**
     * Read once in the constructor, so a currency changed later shows only in a new adapter.
     */
    private double currencyRate;
    private String currencySymbol;

    public static class FlightViewHolder extends RecyclerView.ViewHolder {
        public TextView onwardView, returnView, fareView;

        public FlightViewHolder(View view) {
            super(view);
            onwardView = view.findViewById(R.id.onward_leg);
            returnView = view.findViewById(R.id.return_leg);
            fareView = view.findViewById(R.id.flight_fare);
        }
    }

    protected FlightListAdapter(Context context, ArrayList<T> flights) {
        this.flights = flights;
        Currency_Utils currencyUtils = new Currency_Utils(context);
        // Currency_Value is stored as text and must parse as a double, or construction throws.
        currencyRate = Double.parseDouble(currencyUtils.getCurrencyValue("Currency_Value"));
        currencySymbol = currencyUtils.getCurrencyValue("Currency_Symbol");
    }

    protected ArrayList<T> sorted(Comparator<T> comparator) {
        // Sorts a copy, leaving the shown list and its row positions untouched until updateList
        // swaps it in.
        ArrayList<T> list = new ArrayList<>(flights);
        Collections.sort(list, comparator);
        return list;
    }

    public void updateList(ArrayList<T> list) {
        flights = list;
        // Redraws every row, since the new list may differ at any position.
        notifyDataSetChanged();
    }

    /** Shows the unconverted fare in the stored currency; a tap on the row runs onSelect. */
    protected void bindFare(FlightViewHolder holder, double fare, View.OnClickListener onSelect) {
        // A fare of 5000 at rate 1.5 shows the symbol followed by 7500, as formatted by
        // formatAmount.
        holder.fareView.setText(currencySymbol + AppUtils.formatAmount(fare * currencyRate));
        holder.itemView.setOnClickListener(onSelect);
    }

    @Override
    public FlightViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FlightViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.flight_list_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return flights.size();
    }
}
