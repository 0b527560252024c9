package com.evvotec.common.cabreports;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.i;
import androidx.fragment.app.m;

import com.evvotec.common.fragments.HolidayTabFragment;
import com.evvotec.utils.BannerUtils;

import java.util.List;

/**
 * Titles, fragments and page count all read one list; its size sets the page count and bounds
 * every position.
 */
public class TabTitlePagerAdapter extends m {
    private List<String> titles;
    private androidx.fragment.app.d_2 activity;

    public TabTitlePagerAdapter(i fm, int behaviour, List<String> titles, androidx.fragment.app.d_2 activity) {
        super(fm, behaviour);
        this.titles = titles;
        this.activity = activity;
    }

    // Page title
    @Override
    public CharSequence a(int position) {
        return BannerUtils.styleText(titles.get(position), activity, 12);
    }

    // Page fragment
    @Override
    public Fragment c(int position) {
        // Each page gets a new fragment keyed by its title.
        return new HolidayTabFragment().newInstance(titles.get(position));
    }


    // Page count
    @Override
    public int a() {
        return titles.size();
    }

}
