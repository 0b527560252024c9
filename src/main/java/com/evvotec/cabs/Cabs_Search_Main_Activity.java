/*
 * Hosts the cab search screen as a two-tab pager with a toolbar title and a back button. The first
 * tab shows the domestic search fragment. The second tab holds an empty fragment and works only as
 * a launcher: selecting it opens the international search activity, then the pager is sent back to
 * the first tab.
 */
package com.evvotec.cabs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ipayworld.R;
import com.evvotec.cabs.domestic.DomesticCabSearchFragment;
import com.evvotec.cabs.international.CabSearchActivity;
import com.evvotec.utils.BackActivity;

import java.util.ArrayList;
import java.util.List;

public class Cabs_Search_Main_Activity extends BackActivity {

    /**
     * Tab order follows the order of addFragment calls, so position 0 is domestic and position 1
     * is the launcher page that the page-change listener checks for.
     */
    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new DomesticCabSearchFragment(), "Domestic");
        // The international search is a screen of its own; this page only opens it.
        adapter.addFragment(new Fragment(), "International");
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cab_search);

        TextView tvTitle = findViewById(R.id.toolbartitle);
        tvTitle.setText(getResources().getString(R.string.cab_text));
        ImageView backBtn = findViewById(R.id.backBtn);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        final ViewPager viewPager = findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 1) {
                    startActivity(new Intent(Cabs_Search_Main_Activity.this, CabSearchActivity.class));
                    // The switch back to tab 0 is posted so it runs after the current page
                    // selection has finished, rather than changing the page from inside the
                    // pager's own callback.
                    viewPager.post(new Runnable() {
                        @Override
                        public void run() {
                            viewPager.setCurrentItem(0);
                        }
                    });
                }
            }
        });
        // setupWithViewPager builds the tabs from the adapter's count and getPageTitle, so it has
        // to run after setupViewPager has set the adapter.
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);


    }


    /**
     * Keeps two parallel lists filled together by addFragment, so the same index gives a page's
     * fragment and its title.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // number of pages
        @Override
        public int getCount() {
            return fragments.size();
        }

        // fragment shown on the given page
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        // tab title of the given page
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
