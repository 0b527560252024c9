/*
 * Builds one pager page per string in the titles list: the list size sets the page count, each
 * title is styled with the given activity for its tab label, and the same title is passed on to
 * make that page's fragment.
 */
package com.evvotec.common.cabreports;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evvotec.common.fragments.HolidayTabFragment;
import com.evvotec.utils.BannerUtils;

import java.util.List;

public class TabTitlePagerAdapter extends FragmentPagerAdapter {
    /**
     * All three overrides index this list by position, so its size and order must stay as they are
     * while the pager shows it.
     */
    private List<String> titles;
    private FragmentActivity activity;

    public TabTitlePagerAdapter(FragmentManager fm, int behaviour, List<String> titles, FragmentActivity activity) {
        super(fm, behaviour);
        this.titles = titles;
        this.activity = activity;
    }

    // Page title
    @Override
    public CharSequence getPageTitle(int position) {
        return BannerUtils.styleText(titles.get(position), activity, 12);
    }

    // Page fragment
    @Override
    public Fragment getItem(int position) {
        return new HolidayTabFragment().newInstance(titles.get(position));
    }


    // Page count
    @Override
    public int getCount() {
        return titles.size();
    }

}
