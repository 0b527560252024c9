/*
 * Shows a list of cities in a ListView and reports a tapped city to the SearchCityBus screen's
 * onCitySelected. The count, the items and the row text all come from cities, the list given to
 * the constructor. Rows are reused through a CityListHolder stored as each view's tag, so
 * findViewById runs once per row view.
 */
package com.evvotec.buses.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ipayworld.R;
import com.evvotec.buses.SearchCityBus;
import com.evvotec.buses.pojo.Top_city_DTO;

import java.util.ArrayList;
import java.util.List;

public class CityListAdapter extends BaseAdapter {

    SearchCityBus context;
    LayoutInflater inflater;
    private List<Top_city_DTO> cities = null;
    private ArrayList<Top_city_DTO> visibleCities;

    public CityListAdapter(SearchCityBus context, List<Top_city_DTO> cityList) {
        this.context = context;
        this.cities = cityList;
        // SearchCityBus serves as the Context for the inflater.
        inflater = LayoutInflater.from(this.context);
        visibleCities = new ArrayList<>();
        visibleCities.addAll(cityList);
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Top_city_DTO getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list order stays the
        // same.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final CityListHolder holder;
        if (view == null) {
            holder = new CityListHolder();
            // Inflated with no parent, so the row's root layout params from XML are not resolved
            // against the ListView.
            view = inflater.inflate(R.layout.availablelist_item, null);
            holder.nameView = (TextView) view.findViewById(R.id.location);
            view.setTag(holder);
        } else {
            holder = (CityListHolder) view.getTag();
        }

        holder.nameView.setText(cities.get(position).getName());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.onCitySelected(cities.get(position));
            }
        });
        return view;
    }

    public class CityListHolder {
        TextView nameView;
    }
}
