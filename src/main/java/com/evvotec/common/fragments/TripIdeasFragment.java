/*
 * Shows a two-tab screen by binding a ViewPager to a TabTitlePagerAdapter built from a list of tab
 * titles and the child fragment manager, then letting the TabLayout create its tabs from that
 * pager.
 */
package com.evvotec.common.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ipayworld.R;
import com.evvotec.common.cabreports.TabTitlePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TripIdeasFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view= inflater.inflate(R.layout.trip_ideas_fragment,container,false);

        TabLayout tabLayout= (TabLayout) view.findViewById(R.id.tabs);
        final ViewPager viewPager= (ViewPager) view.findViewById(R.id.viewpager);

        // The order of this list sets the tab order, Domestic first.
        final List<String> title = new ArrayList<String>();
        title.add("Domestic");
        title.add("International");

        // The child fragment manager ties the pages to this fragment rather than to the activity.
        TabTitlePagerAdapter fragmentAdapter = new TabTitlePagerAdapter(getChildFragmentManager(), 0, title, getActivity());
        viewPager.setAdapter(fragmentAdapter);
        tabLayout.setupWithViewPager(viewPager);


        return view;
    }
}
