/*
 * Shows an array of country records in a RecyclerView, one row per element, with each row's text
 * taken from the record's nationality. The adapter keeps one click listener, set through
 * setOnItemClickListener. onBindViewHolder copies it into each holder, so a listener set after
 * rows are bound reaches a row only when that row is bound again. A tap on a row passes the view,
 * its adapter position and the matching array element to the listener.
 */
package com.evvotec.common.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ipayworld.R;
import com.evvotec.common.listeners.CountryClickListener;
import com.evvotec.hotels.pojo.CountriesListDTO;

public class CountriesAdapter extends RecyclerView.Adapter<CountriesAdapter.CountryViewHolder> {

    /**
     * Rows index straight into this array, and getItemCount returns its length, so the array must
     * be set before the list asks for a count.
     */
    private CountriesListDTO[] countries;

    private CountryClickListener listener;


    public class CountryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private CountryClickListener listener;
        private TextView countryName;

        public CountryViewHolder(View itemView) {
            super(itemView);
            countryName = (TextView) itemView.findViewById(R.id.operator_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Both checks guard the callback: with no listener or no array the tap is ignored.
            if (listener != null && countries != null){
                // getAdapterPosition is read twice, once for the callback and once to index the
                // array, so both refer to the same element.
                listener.onCountryClick(v, getAdapterPosition(), countries[getAdapterPosition()]);
            }
        }

        public void setListener(CountryClickListener listener) {
            this.listener = listener;
        }
    }

    public CountriesAdapter(CountriesListDTO[] countries) {
        this.countries = countries;
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, int position) {
        CountriesListDTO dto = countries[position];
        holder.countryName.setText(dto.getNationality());
        // The holder's listener is refreshed on every bind because holders are reused across
        // positions.
        holder.setListener(listener);
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows use the operators_list_item layout, whose operator_name text view holds the
        // nationality.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.operators_list_item, parent, false);
        CountryViewHolder viewHolder = new CountryViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return countries.length;
    }

    public void setOnItemClickListener(CountryClickListener l){
        listener = l;
    }
}
