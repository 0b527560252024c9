/*
 * Shows cities with their country in a list that narrows as the user types, and returns the tapped
 * city to the activity through returnCity. allCities holds the full list from the constructor, and
 * filteredCities holds the shown one. Both start as the same object, and the filter rebuilds the
 * shown list from the full one. Binding, counting and clicks all read the shown list.
 */
package com.evvotec.cabs.international.b;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ipayworld.R;
import com.evvotec.cabs.international.Cab_City_Search_Activity;
import com.evvotec.cabs.international.pojo.Cab_Cities_DTO;

import java.util.ArrayList;

public class CitySearchAdapter extends RecyclerView.Adapter<CitySearchAdapter.CityViewHolder> implements Filterable {

    /**
     * The full list the filter searches. Nothing here changes it after construction.
     */
    private ArrayList<Cab_Cities_DTO> allCities;
    /**
     * The rows shown, replaced by each filter result.
     */
    private ArrayList<Cab_Cities_DTO> filteredCities;

    private Cab_City_Search_Activity activity;

    public CitySearchAdapter(ArrayList<Cab_Cities_DTO> cabCitiesDTOS, Cab_City_Search_Activity searchActivity) {
        this.allCities = cabCitiesDTOS;
        filteredCities = cabCitiesDTOS;
        this.activity = searchActivity;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Lowering both the query and the names makes the match case-insensitive, and
                // contains lets it match anywhere, so "par" finds "Paris".
                String charString = charSequence.toString().toLowerCase();
                ArrayList<Cab_Cities_DTO> shownCities;
                // An empty query shows the full list object itself again.
                if (charString.isEmpty()) {
                    shownCities = allCities;
                } else {

                    ArrayList<Cab_Cities_DTO> filteredList = new ArrayList<>();

                    // search by city name
                    for (Cab_Cities_DTO cabCitiesDTO : allCities) {

                        if (cabCitiesDTO.getName().toLowerCase().contains(charString)) {
                            filteredList.add(cabCitiesDTO);
                        }
                    }

                    shownCities = filteredList;
                }

                // This runs on the filter's worker thread, so the field is only assigned in
                // publishResults, on the UI thread, before redrawing.
                FilterResults filterResults = new FilterResults();
                filterResults.values = shownCities;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast holds because performFiltering stores only an
                // ArrayList<Cab_Cities_DTO>.
                filteredCities = (ArrayList<Cab_Cities_DTO>) filterResults.values;

                notifyDataSetChanged();
            }
        };
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View view = inflater.inflate(R.layout.cities_list_item, parent, false);

        return new CityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CityViewHolder vh, final int position) {

        vh.cityNameText.setText(filteredCities.get(position).getName());
        vh.countryNameText.setText(filteredCities.get(position).getCountryName());

        // The tapped city is read from the shown list at click time, using this bind's position.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.returnCity(filteredCities.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return filteredCities.size();
    }

    /**
     * Holds the city and country labels of one row, looked up once when the row is created.
     */
    public class CityViewHolder extends RecyclerView.ViewHolder {

        private TextView cityNameText, countryNameText;

        public CityViewHolder(View itemView) {
            super(itemView);

            cityNameText = itemView.findViewById(R.id.cityNameTv);
            countryNameText = itemView.findViewById(R.id.countryNameTv);
        }
    }
}
