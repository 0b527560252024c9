/*
 * Lists cities in a RecyclerView and narrows them as the user types, through the Filter returned
 * by getFilter. The cities field always holds the full list. filteredCities is what the rows show
 * and count, and it is swapped only in publishResults, which then calls notifyDataSetChanged. A
 * tap on a row passes the shown city to the SearchCityBus listener's onCitySelected.
 */
package com.evvotec.buses.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ipayworld.R;
import com.evvotec.buses.SearchCityBus;
import com.evvotec.buses.pojo.Top_city_DTO;

import java.util.ArrayList;

public class CityFilterAdapter extends RecyclerView.Adapter<CityFilterAdapter.CityViewHolder>
        implements Filterable {

    private ArrayList<Top_city_DTO> cities;
    private ArrayList<Top_city_DTO> filteredCities;
    private SearchCityBus listener;

    public CityFilterAdapter(ArrayList<Top_city_DTO> cities, SearchCityBus listener) {
        this.cities = cities;
        // Starts as the same list as cities, so every city shows until a filter publishes.
        filteredCities = cities;
        this.listener = listener;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            // Runs off the main thread under Android's Filter; it reads cities but never writes
            // adapter state.
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Matching is a case-insensitive substring test on the name, so "del" matches both
                // "New Delhi" and "Delhi Cantt". An empty constraint returns the full list itself
                // rather than a copy.
                String filterString = constraint.toString().toLowerCase();
                ArrayList<Top_city_DTO> matchingCities;

                if (filterString.isEmpty()) {
                    matchingCities = cities;
                } else {
                    ArrayList<Top_city_DTO> filteredList = new ArrayList<>();
                    for (Top_city_DTO city : cities) {
                        if (city.getName().toLowerCase().contains(filterString)) {
                            filteredList.add(city);
                        }
                    }

                    matchingCities = filteredList;
                }

                // The shown list is replaced only in publishResults, on the main thread.
                FilterResults filterResults = new FilterResults();
                filterResults.values = matchingCities;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The cast is unchecked; results.values always holds the ArrayList built in
                // performFiltering above.
                filteredCities = (ArrayList<Top_city_DTO>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public void onBindViewHolder(final CityViewHolder viewHolder, final int i) {
        try {
            viewHolder.locationView.setText(filteredCities.get(i).getName());
        } catch (Exception e) {
        }
        // Reads filteredCities at tap time using the bind-time position; each new filter result
        // rebinds the rows through notifyDataSetChanged, which keeps the two in step.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCitySelected(filteredCities.get(i));
            }
        });
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.availablelist_item,
                viewGroup, false);
        return new CityViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, so a filter with no matches shows no rows.
        return filteredCities.size();
    }

    public class CityViewHolder extends RecyclerView.ViewHolder {
        private TextView locationView;

        public CityViewHolder(View view) {
            super(view);
            locationView = (TextView) view.findViewById(R.id.location);
        }
    }
}
