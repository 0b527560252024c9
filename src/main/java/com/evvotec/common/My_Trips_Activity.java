/*
 * Reports screen with one tab per service, shown in a ViewPager linked to a TabLayout. onCreate
 * sets the layout and toolbar, creates Login_utils, titles the toolbar and then builds the tabs.
 * The service list depends on the user type and, for agents, on the allowed service ids held in
 * AppCache.
 */
package com.evvotec.common;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ipayworld.R;
import com.evvotec.common.adapters.ServicesPagerAdapter;
import com.evvotec.common.pojo.ReportServicesDTO;
import com.evvotec.loginpackage.pojo.Login_utils;
import com.evvotec.utils.AppCache;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.BackActivity;
import com.evvotec.utils.IntentKeys;

import java.util.ArrayList;

public class My_Trips_Activity extends BackActivity {

    Login_utils loginUtils;

    /**
     * Builds the tab entries in display order. Money transfer comes first, but only for agents
     * whose allowed ids include it. Then come recharge, bill payment, bus, flight, hotel, holiday
     * and cab, giving 7 or 8 tabs.
     */
    private ArrayList<ReportServicesDTO> buildServiceList() {

        ReportServicesDTO busService = new ReportServicesDTO();
        busService.setServiceId(IntentKeys.BUS);
        busService.setServiceName("Bus");

        ReportServicesDTO flightService = new ReportServicesDTO();
        flightService.setServiceId(IntentKeys.FLIGHT);
        flightService.setServiceName(getResources().getString(R.string.flight_text));

        ReportServicesDTO hotelService = new ReportServicesDTO();
        hotelService.setServiceId(IntentKeys.HOTEL);
        hotelService.setServiceName(getResources().getString(R.string.hotel_text));

        ReportServicesDTO holidayService = new ReportServicesDTO();
        holidayService.setServiceId(IntentKeys.HOLIDAY);
        holidayService.setServiceName(getResources().getString(R.string.holiday_text));


        ReportServicesDTO cabService = new ReportServicesDTO();
        cabService.setServiceId(IntentKeys.CAB);
        cabService.setServiceName(getResources().getString(R.string.cab_text));

        ReportServicesDTO mobileRecharge = new ReportServicesDTO();
        mobileRecharge.setServiceId(IntentKeys.RECHARGE);
        mobileRecharge.setServiceName(getResources().getString(R.string.recharges_text));

        ReportServicesDTO moneyTransfer = new ReportServicesDTO();
        moneyTransfer.setServiceId(IntentKeys.MONEY_TRANSFER);
        moneyTransfer.setServiceName(getResources().getString(R.string.money_transfer_text));

        ReportServicesDTO billPayment = new ReportServicesDTO();
        // Bill payment uses a literal id rather than an IntentKeys constant.
        billPayment.setServiceId(11);
        billPayment.setServiceName(getResources().getString(R.string.bill_payments_text));

        ArrayList<ReportServicesDTO> services = new ArrayList<>();
        // Reads loginUtils, so it must run after onCreate has assigned it.
        if (AppUtils.getUserType(loginUtils).equals(AppConstants.USER_TYPE_AGENT)) {
            if (AppCache.getInstance().getAllowedServiceIds().contains(IntentKeys.MONEY_TRANSFER)) {
                services.add(moneyTransfer);
            }

        }
        services.add(mobileRecharge);
        services.add(billPayment);
        services.add(busService);
        services.add(flightService);
        services.add(hotelService);
        services.add(holidayService);
        services.add(cabService);
        return services;
    }

    private void setupTabs() {
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new ServicesPagerAdapter(getSupportFragmentManager(), 0, buildServiceList(), getApplicationContext()));
        // The list is built again only to count it, and both builds return the same size while the
        // user type and cache are unchanged. A limit of size - 1 keeps every page alive. With 8
        // services the limit is 7, so no tab is destroyed when the user swipes away from it.
        viewPager.setOffscreenPageLimit(buildServiceList().size()-1);
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setupToolbar follows setContentView because it works on the inflated views. loginUtils
        // is created before setupTabs, which depends on it through buildServiceList.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_trips);
        setupToolbar();
        loginUtils = new Login_utils(My_Trips_Activity.this);
        TextView textView = (TextView) findViewById(R.id.toolbartitle);
        textView.setText("Reports");
        setupTabs();

    }

}
