/*
 * Backs a ViewPager with one PlansFragment per record in a RechargePlansDTO, titling each tab with
 * that record's title. Count, titles and fragments all index the same record list, so position n
 * always pairs record n's title with record n's data.
 */
package app.recharge.ui;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evvotec.recharges_and_bills.activities.PlansFragment;
import com.evvotec.recharges_and_bills.pojo.RechargePlansDTO;
import com.evvotec.utils.BannerUtils;

public class RechargePlansPagerAdapter extends FragmentPagerAdapter {

    private RechargePlansDTO plans;

    private Context context;

    public RechargePlansPagerAdapter(FragmentManager fm, int behavior, RechargePlansDTO plans,Context context) {
        super(fm, behavior);
        this.plans = plans;
        this.context = context;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // The title is styled through BannerUtils with the stored context and a size argument of
        // 12.
        return BannerUtils.toStyledText(plans.getRecords().get(position).getTitle(),context,12);
    }

    @Override
    public Fragment getItem(int position) {
        return new PlansFragment().newInstance(plans.getRecords().get(position).getData());
    }

    @Override
    public int getCount() {
        return plans.getRecords().size();
    }
}
