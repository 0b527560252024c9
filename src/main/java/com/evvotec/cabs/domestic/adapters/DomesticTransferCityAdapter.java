/*
 * Shows transfer locations in a RecyclerView, filtered as the user types by a case-insensitive
 * substring match on getCityName. cities keeps the complete set and filteredCities the visible
 * subset; they start as one list object, and each filter result replaces the visible reference. A
 * tapped row passes its Transfer_City_DTO to the search screen through returnSelectedLocation.
 */
package com.evvotec.cabs.domestic.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ipayworld.R;
import com.evvotec.cabs.domestic.Dom_Cab_Transfer_Search;
import com.evvotec.cabs.domestic.pojo.Transfer_City_DTO;

import java.util.ArrayList;

public class DomesticTransferCityAdapter extends RecyclerView.Adapter<DomesticTransferCityAdapter.TransferCityViewHolder> implements Filterable {
    private Dom_Cab_Transfer_Search searchScreen;

    private ArrayList<Transfer_City_DTO> cities;
    /**
     * The visible list that getItemCount and binding read; only the constructor and publishResults
     * assign it.
     */
    private ArrayList<Transfer_City_DTO> filteredCities;

    public DomesticTransferCityAdapter(ArrayList<Transfer_City_DTO> cities, Dom_Cab_Transfer_Search searchScreen) {
        this.cities = cities;
        this.filteredCities = cities;
        this.searchScreen = searchScreen;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Lower-casing both sides makes the match case-insensitive, e.g. "AIR" finds any
                // name containing "air".
                String charString = charSequence.toString().toLowerCase();
                ArrayList<Transfer_City_DTO> matches;
                if (charString.isEmpty()) {
                    // No text returns the whole list as the same object, not a copy.
                    matches = cities;
                } else {
                    ArrayList<Transfer_City_DTO> filteredList = new ArrayList<>();
                    for (Transfer_City_DTO city : cities) {
                        if (city.getCityName().toLowerCase().contains(charString)) {
                            filteredList.add(city);
                        }
                    }
                    matches = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = matches;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread once performFiltering finishes in the background; every
                // row is then rebound.
                filteredCities = (ArrayList<Transfer_City_DTO>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public void onBindViewHolder(TransferCityViewHolder holder, int position) {
        holder.cityNameText.setText(filteredCities.get(position).getCityName());
        // The shared cities_list_item layout has a country line that this adapter keeps hidden.
        holder.countryNameText.setVisibility(View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the item at the bind-time position from the current filteredCities when
                // tapped.
                searchScreen.returnSelectedLocation(filteredCities.get(position));
            }
        });
    }

    @Override
    public TransferCityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.cities_list_item, parent, false);

        return new TransferCityViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return filteredCities.size();
    }


    public class TransferCityViewHolder extends RecyclerView.ViewHolder {
        private TextView cityNameText, countryNameText;

        public TransferCityViewHolder(View itemView) {
            super(itemView);
            cityNameText = itemView.findViewById(R.id.cityNameTv);
            countryNameText = itemView.findViewById(R.id.countryNameTv);
        }
    }
}
