/*
 * Shows a list of promo-code offers: inflating the view binds its widgets and at once starts a
 * server request for the codes, if the device is online. The request's callback hides the progress
 * layout, parses the reply with Gson, and fills the recycler view through an OffersAdapter. Views
 * must be bound before the fetch starts, since the callback reads the view fields.
 */
package com.evvotec.common.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ServerRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ipayworld.R;
import com.evvotec.common.adapters.OffersAdapter;
import com.evvotec.common.pojo.GetPromoCodesDTO;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.BannerUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;

public class OffersFragment extends Fragment {

    /**
     * These three fields are set in bindViews and are null until onCreateView runs.
     */
    private RecyclerView recyclerView;
    private RelativeLayout progressBarLayout;
    private TextView progressText;


    /**
     * Each call starts a fresh request.
     */
    private void fetchPromoCodes(){
        if (AppUtils.isNetworkConnected(getActivity())){

            progressBarLayout.setVisibility(View.VISIBLE);
            ServerRequest serverRequest = new ServerRequest(getResources().getString(R.string.get_promocodes),getActivity());
            serverRequest.execute();
            serverRequest.setListener(new ServerRequest.ResponseListener() {
                @Override
                public void onResult(String results) {
                    // Hidden first, so the spinner goes away even when the result is null or
                    // cannot be parsed.
                    progressBarLayout.setVisibility(View.GONE);
                    // A null result shows nothing, and the list keeps whatever it had before.
                    if (results != null) {
                        ByteArrayInputStream inputStream = new ByteArrayInputStream(results.getBytes());

                        // The body should be a JSON array of promo codes; an empty body, or one
                        // that is no such array (an error object, say), leaves the list blank.
                        GetPromoCodesDTO[] getPromoCodesDTOS = null;
                        try {
                            getPromoCodesDTOS = new Gson().fromJson(new InputStreamReader(inputStream), GetPromoCodesDTO[].class);
                        } catch (JsonSyntaxException e) {
                            // The parse error is only logged, and the array stays null.
                            e.printStackTrace();
                        }
                        if(getPromoCodesDTOS != null){
                            // The adapter is given the OFFERS_SCREEN constant, and each successful
                            // reply replaces the earlier layout manager and adapter.
                            OffersAdapter offersAdapter = new OffersAdapter(BannerUtils.toList(getPromoCodesDTOS), getActivity(), AppConstants.OFFERS_SCREEN);
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                            recyclerView.setLayoutManager(mLayoutManager);
                            recyclerView.setAdapter(offersAdapter);
                        }
                    }
                }
            });
        }else {
            // When offline, only a toast is shown and the progress layout is never made visible.
            AppUtils.showToast(getActivity(),"No internet Connection");
        }
    }

    private void bindViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        progressBarLayout = view.findViewById(R.id.progress_bar_layout);
        progressText = view.findViewById(R.id.progress_bar_text);
        // The label is set before fetching, so it is in place when the progress layout appears.
        progressText.setText("Fetching Best offer for you");
        fetchPromoCodes();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.offerscontentlayout,container,false);
        bindViews(view);

        return view;
    }

}
