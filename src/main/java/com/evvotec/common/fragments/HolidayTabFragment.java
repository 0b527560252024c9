/*
 * Shows one tab of holiday packages in a two-column grid, fetched from the server when the view is
 * built. onCreateView reads the tab name from the fragment arguments, maps it to a category id and
 * hands the grid to loadHolidays. loadHolidays builds a query URL, runs a ServerRequest and, in
 * its callback, parses the JSON reply with Gson and attaches a HolidayPackageAdapter. Tapping a
 * package goes through itemClickListener, which opens HolidayDetailActivity with the package and a
 * freshly built selection. tabName and progressBarLayout are set in onCreateView and read later by
 * the request and its callback.
 */
package com.evvotec.common.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ServerRequest;

import com.ipayworld.R;
import com.evvotec.autoscroll.GridSpacingDecoration;
import com.evvotec.autoscroll.ItemClickListener;
import com.evvotec.common.adapters.HolidayPackageAdapter;
import com.evvotec.holidays.HolidayDetailActivity;
import com.evvotec.holidays.pojo.AvailableHolidayDTO;
import com.evvotec.holidays.pojo.AvailableHolidayPackagesDTO;
import com.evvotec.holidays.pojo.SelectedHolidayDetailsDTO;
import com.evvotec.loginpackage.pojo.Login_utils;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.AppUtils;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

public class HolidayTabFragment extends Fragment {
    private String tabName;
    private RelativeLayout progressBarLayout;

    /**
     * Builds a new fragment that carries the tab name under "TAB_NAME"; it is called on an
     * existing instance, and that instance's own state is not used.
     */
    public HolidayTabFragment newInstance(String tabName) {
        HolidayTabFragment fragment = new HolidayTabFragment();
        Bundle args = new Bundle();
        args.putString("TAB_NAME", tabName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * "Domestic" maps to category "1" and any other tab name maps to "2". tabName must already
     * hold the value read from the arguments, so this belongs after that step in onCreateView.
     */
    public String getCategoryId() {
        return tabName.equals("Domestic") ? "1" : "2";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.holidays_tab_fragment, container, false);
        Bundle b = getArguments();
        // When there are no arguments or no "TAB_NAME" key, tabName is left unchanged.
        if (b != null && b.containsKey("TAB_NAME"))
            tabName = b.getString("TAB_NAME");
        progressBarLayout = (RelativeLayout) layout.findViewById(R.id.progress_bar_layout);
        TextView progressBarText = (TextView) layout.findViewById(R.id.progress_bar_text);

        RecyclerView recyclerView = (RecyclerView) layout.findViewById(R.id.recycler_view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),2);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingDecoration(2, 15, false));
        recyclerView.setFocusableInTouchMode(false);
        // The fetch starts on every view creation, so each time the view is recreated the request
        // runs again.
        loadHolidays(recyclerView,getCategoryId());
        return layout;
    }

    private void loadHolidays(final RecyclerView recyclerView,String categoryId) {
        // Without a network nothing is requested, and the grid stays without an adapter.
        if (AppUtils.isNetworkAvailable(getContext())) {
            progressBarLayout.setVisibility(View.VISIBLE);
            Login_utils loginUtils=new Login_utils(getActivity());
            String user=null;
            // The user name is sent only when a non-empty user type is stored. Otherwise user
            // stays null, and string concatenation writes it into the query as the text null.
            if (loginUtils.getUserDetails(AppConstants.KEY_USER_TYPE)!=null&&!loginUtils.getUserDetails(AppConstants.KEY_USER_TYPE).equals("")) {
                user = loginUtils.getUserDetails(AppConstants.KEY_USER);
            }

            String base_service_holidays = getContext().getResources().getString(R.string.get_holidays);
            // Most query values are fixed: destination 0, today's date, duration 1, an empty
            // package name, package id 0, category name ALL and sub-category 0. Only the category
            // id and the two user fields vary.
            String url = base_service_holidays + "destinationId=" + 0 + "&journeyDate=" + AppUtils.getCurrentDate() + "&duration=1&holidayPackageName=&holidayPackageId=0&categoryId=" + categoryId + "&categoryName=ALL&subCategoryId=0&userType="+ AppUtils.getUserType(loginUtils)+"&user="+user;
            Log.v("url==", url);
            ServerRequest sr = new ServerRequest(url, getContext());
            sr.execute();
            sr.setListener(new ServerRequest.ResponseListener() {
                @Override
                public void onResult(String result) {
                    // The overlay is hidden on every callback, including a null result, so a
                    // failed request leaves an empty grid rather than a spinner.
                    progressBarLayout.setVisibility(View.GONE);
                    if (result != null) {
                        InputStream input = new ByteArrayInputStream(result.getBytes());
                        Gson mapper = new Gson();
                        AvailableHolidayDTO availableHolidayDTO = mapper.fromJson(new InputStreamReader(input), AvailableHolidayDTO.class);
                        // The adapter is attached only when the reply holds at least one package;
                        // an empty or missing list leaves the grid without an adapter.
                        if (availableHolidayDTO != null && availableHolidayDTO.getAvailableHolidayPackages() != null && availableHolidayDTO.getAvailableHolidayPackages().size() > 0) {
                            HolidayPackageAdapter adapter = new HolidayPackageAdapter(getContext(), availableHolidayDTO.getAvailableHolidayPackages(), AppConstants.HOLIDAY_TAB_VIEW_TYPE);
                            adapter.setItemClickListener(itemClickListener);
                            recyclerView.setAdapter(adapter);
                        }
                    }
                }
            });
        }
    }

    public final ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position, String clickedText, int type) {

        }

        @Override
        public void onItemClick(View view, int position, AvailableHolidayPackagesDTO holidayPackagesDTO) {
            Intent intent = new Intent(getActivity(), HolidayDetailActivity.class);
            intent.putExtra("SelHoliday", holidayPackagesDTO);
            SelectedHolidayDetailsDTO selDetails = new SelectedHolidayDetailsDTO();
            selDetails.setJourneyDate(AppUtils.getCurrentDate());
            selDetails.setCategoryId(1);
            selDetails.setDestinationId(0);
            intent.putExtra("selDetails", selDetails);
            startActivity(intent);
        }
    };
}
