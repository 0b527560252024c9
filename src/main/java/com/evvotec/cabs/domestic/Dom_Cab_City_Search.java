/*
 * Shows a bundled list of popular cities, fetches the full city list in the background, and
 * returns the city the user picks. onCreate binds the search field, starts the request, reads the
 * trip type and then shows the popular cities read from an asset file. The parsed server response
 * is stored in the cities field, and the search field's focus and click listeners swap that list
 * in once. Each call to showCities builds a new adapter and points query filtering at it. A pick
 * comes back through returnSelectedCity, which finishes with result code 1 or 2 depending on the
 * trip type.
 */
package com.evvotec.cabs.domestic;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import app.network.ServerRequest;

import com.ipayworld.R;
import com.evvotec.cabs.domestic.adapters.DomesticCityAdapter;
import com.evvotec.cabs.international.pojo.Cab_Cities_DTO;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.BackActivity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lets the user pick a city: a bundled list of popular cities is shown first, and the server list
 * replaces it the first time the search box is focused or tapped once that list has arrived. The
 * pick is returned to the caller.
 */
public class Dom_Cab_City_Search extends BackActivity {
    private RecyclerView cityRecyclerView;
    private DomesticCityAdapter cityAdapter;
    private SearchView citySearchView;
    /**
     * Set once the server list has been shown and never reset, so the list is swapped at most once
     * per activity.
     */
    boolean listShown;
    /**
     * Read from the TripType extra. Only "Onward" selects result code 1 in returnSelectedCity.
     */
    String tripType;
    /**
     * Created by showProgress on its first call and reused after that.
     */
    private ProgressDialog progressDialog;
    /**
     * Starts empty and stays empty until a non-null parsed response replaces it. The listeners
     * treat an empty list as not loaded yet.
     */
    ArrayList<Cab_Cities_DTO> cities = new ArrayList<>();

    private void fetchCities() {
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            showProgress("Getting Cities", Dom_Cab_City_Search.this);
            // The parameter is appended directly to the resource string, so that string must
            // already end where a query parameter can begin.
            String serverURL = getResources().getString(R.string.get_cab_cities) + "cabType=" + 1;
            ServerRequest sr = new ServerRequest(serverURL, Dom_Cab_City_Search.this);
            sr.execute();
            sr.setListener(new ServerRequest.ResponseListener() {
                @Override
                public void onResult(String response) {
                    // The dialog is closed before the null check, so it also goes away when no
                    // body comes back.
                    dismissProgress();
                    if (response != null) {
                        InputStream stream = new ByteArrayInputStream(response.getBytes());
                        Gson mapper = new Gson();
                        InputStreamReader reader = new InputStreamReader(stream);
                        // The body must be a JSON array. Gson builds one Cab_Cities_DTO per
                        // element.
                        Cab_Cities_DTO[] cityDtos = mapper.fromJson(reader, Cab_Cities_DTO[].class);
                        if (cityDtos != null) {
                            // Replaces the field rather than adding to it, so the focus and click
                            // listeners show whichever list is held when they run. Before this
                            // response arrives, that list is empty and they keep the popular list.
                            cities = new ArrayList<>(Arrays.asList(cityDtos));
                        }
                    }
                }
            });
        } else {
            // With no connection nothing is fetched, so cities stays empty and opening the search
            // keeps the popular list.
            AppUtils.showMessage(Dom_Cab_City_Search.this, "No internet Connection");
        }

    }

    private void dismissProgress() {
        // The check makes this do nothing when the dialog was never created or is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            // dismiss() frees the dialog's window; showProgress can show the same instance again.
            progressDialog.dismiss();
        }

    }

    private void initViews() {
        citySearchView = findViewById(R.id.searchCityView);
        cityRecyclerView = findViewById(R.id.cities_view);
        cityRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        cityRecyclerView.setLayoutManager(layoutManager);
        // text field inside the SearchView
        int id = citySearchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        final EditText editText = citySearchView.findViewById(id);
        // The focus listener handles the first time the field is entered.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // listShown makes the full list replace the popular list only once, and only
                    // once it has arrived. Later focus changes keep the current adapter and its
                    // filter.
                    if (!listShown && !cities.isEmpty()) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.showSoftInput(editText, 0);
                        showCities(cities);
                        listShown = true;
                    }
                }
            }
        });
        // The click listener handles a field that already had focus before the server list
        // arrived. No new focus event comes then, so a tap is the next chance to swap the list in.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!listShown && !cities.isEmpty()) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editText, 0);
                    showCities(cities);
                    listShown = true;
                }

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cab_city_search);
        final TextView toolBarTitle = findViewById(R.id.toolbartitle);
        setupToolbar();
        toolBarTitle.setText("Select City");
        initViews();
        // The fetch starts before the popular list is loaded. Its result only lands in the cities
        // field and never changes what is on screen by itself.
        fetchCities();
        Intent intent = getIntent();
        // tripType is used only when a city is picked, so reading it after the fetch starts is
        // enough.
        tripType = intent.getStringExtra("TripType");
        loadPopularCities();
    }

    public void loadPopularCities() {
        String jsonString = readAssetFile("populardomcabcities.json");
        // A null string means the asset could not be read. Nothing is shown then until the server
        // list is swapped in.
        if (jsonString != null) {
            InputStream stream = new ByteArrayInputStream(jsonString.getBytes());
            Gson mapper = new Gson();
            InputStreamReader streamReader = new InputStreamReader(stream);
            Cab_Cities_DTO[] cities = mapper.fromJson(streamReader, Cab_Cities_DTO[].class);
            ArrayList<Cab_Cities_DTO> cityList = new ArrayList<>(Arrays.asList(cities));
            showCities(cityList);
        }
    }

    public void showCities(ArrayList<Cab_Cities_DTO> cities) {
        // Each call builds a fresh adapter, so the previous adapter's filter is lost. Text already
        // in the search box is not applied again until it changes.
        cityAdapter = new DomesticCityAdapter(cities, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        cityRecyclerView.setLayoutManager(linearLayoutManager);
        cityRecyclerView.setAdapter(cityAdapter);
        // The listener reads the cityAdapter field each time the text changes, so it always
        // filters the adapter installed last.
        setupSearchListener(citySearchView);
    }

    private void setupSearchListener(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each text change filters the current adapter again through its Filter.
                cityAdapter.getFilter().filter(newText);
                return true;
            }
        });
    }

    public String readAssetFile(String jsonFilePath) {
        String jsonString = null;
        try {
            InputStream is = getAssets().open(jsonFilePath);
            // The buffer is sized from available() and filled by one read, then decoded as UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            jsonString = new String(buffer, "UTF-8");

        } catch (IOException e) {
            e.printStackTrace();
        }
        return jsonString;
    }

    public void returnSelectedCity(Cab_Cities_DTO cityDto) {
        // Both branches put the same three extras. The caller tells the trips apart by result
        // code: 1 for "Onward", 2 for anything else.
        if (tripType.equals("Onward")) {
            Intent intent = new Intent();
            intent.putExtra("CITY_NAME", cityDto.getName());
            intent.putExtra("CITY_ID", cityDto.getId());
            // The full DTO goes along under CITY_DTO, the same key and type that
            // Dom_Cab_Transfer_Search reads its city from.
            intent.putExtra("CITY_DTO", cityDto);
            setResult(1, intent);
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("CITY_NAME", cityDto.getName());
            intent.putExtra("CITY_ID", cityDto.getId());
            intent.putExtra("CITY_DTO", cityDto);
            setResult(2, intent);
            finish();
        }
    }

    private void showProgress(String msg, Context mContext) {
        // Message, indeterminate mode and the non-cancelable flag are set only when the dialog is
        // first built. Later calls reuse it with its first message.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage(msg);
            progressDialog.setIndeterminate(true);
            // The user cannot dismiss it with back or an outside tap. Only dismissProgress closes
            // it.
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }
}
