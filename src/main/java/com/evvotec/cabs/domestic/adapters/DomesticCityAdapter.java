/*
 * Lists cab cities in a RecyclerView and narrows the rows by a case-insensitive substring match on
 * the city name. The full list in cities stays fixed while filteredCities holds what is shown; the
 * two begin as the same list object and each filter result swaps the shown reference. Tapping a
 * row hands that city back to the search screen through returnSelectedCity.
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
import com.evvotec.cabs.domestic.Dom_Cab_City_Search;
import com.evvotec.cabs.international.pojo.Cab_Cities_DTO;

import java.util.ArrayList;

public class DomesticCityAdapter extends RecyclerView.Adapter<DomesticCityAdapter.DomesticCityViewHolder> implements Filterable {
    private Dom_Cab_City_Search citySearchScreen;

    private ArrayList<Cab_Cities_DTO> cities;
    /**
     * Starts as the same object as cities; only publishResults replaces it, and it is never edited
     * in place.
     */
    private ArrayList<Cab_Cities_DTO> filteredCities;

    public DomesticCityAdapter(ArrayList<Cab_Cities_DTO> cities, Dom_Cab_City_Search citySearchScreen) {
        this.cities = cities;
        this.filteredCities = cities;
        this.citySearchScreen = citySearchScreen;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // E.g. "DEL" becomes "del" and matches any name containing "del" in any case.
                String charString = charSequence.toString().toLowerCase();
                ArrayList<Cab_Cities_DTO> matches;
                if (charString.isEmpty()) {
                    // Empty text restores the complete list itself rather than a copy.
                    matches = cities;
                } else {
                    ArrayList<Cab_Cities_DTO> filteredList = new ArrayList<>();
                    for (Cab_Cities_DTO city : cities) {
                        if (city.getName().toLowerCase().contains(charString)) {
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
                // Filter delivers this on the main thread after the background performFiltering,
                // so the swap and notify happen where views may be touched.
                filteredCities = (ArrayList<Cab_Cities_DTO>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public void onBindViewHolder(DomesticCityViewHolder holder, int position) {
        holder.cityNameText.setText(filteredCities.get(position).getName());
        // The shared row layout's country line is hidden, leaving only the city name.
        holder.countryNameText.setVisibility(View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time to look up the item in whatever
                // filteredCities holds when the tap happens.
                citySearchScreen.returnSelectedCity(filteredCities.get(position));
            }
        });
    }

    @Override
    public DomesticCityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.cities_list_item, parent, false);

        return new DomesticCityViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return filteredCities.size();
    }

    public class DomesticCityViewHolder extends RecyclerView.ViewHolder {
        private TextView cityNameText, countryNameText;

        public DomesticCityViewHolder(View itemView) {
            super(itemView);
            cityNameText = itemView.findViewById(R.id.cityNameTv);
            countryNameText = itemView.findViewById(R.id.countryNameTv);
        }
    }
}
