/*
 * Backs a tabbed pager with one ReportsFragment per report service. Tab titles are built from each
 * service name through BannerUtils.getStyledText. The page count and the page for each position
 * come straight from the reports list.
 */
package com.evvotec.common.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evvotec.common.fragments.ReportsFragment;
import com.evvotec.common.pojo.ReportServicesDTO;
import com.evvotec.utils.BannerUtils;

import java.util.ArrayList;

public class ServicesPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<ReportServicesDTO> reports;
    private Context context;

    public ServicesPagerAdapter(FragmentManager fm, int behavior, ArrayList<ReportServicesDTO> reports, Context context) {
        // The behavior flag is passed unchanged to FragmentPagerAdapter, which uses it to decide
        // how pages that are not current are handled in the fragment lifecycle.
        super(fm, behavior);
        this.reports = reports;
        this.context = context;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return BannerUtils.getStyledText(reports.get(position).getServiceName(), context, 12);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it holds no fragment for the position yet,
        // so each call builds a fresh fragment for that position's service.
        return new ReportsFragment().newInstance(reports.get(position));
    }

    @Override
    public int getCount() {
        return reports.size();
    }

}
