/*
 * Presents a searchable list of cab cities and hands the picked city back to the calling screen.
 * onCreate first shows a bundled list of popular cities read from an asset JSON file, then asks
 * the server for the full list. The server's reply is parsed into the cities field but is not
 * shown until the user taps the search text field; the tap swaps in the full list once, guarded by
 * listLoaded. Each showCities call builds a fresh adapter, and typing in the SearchView filters
 * whichever adapter is current. returnCity finishes with the city's name and id under result code
 * 2 or 3.
 */
package com.evvotec.cabs.international;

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

import app.network.ServerRequest;

import com.google.gson.Gson;

import com.ipayworld.R;
import com.evvotec.cabs.international.b.CitySearchAdapter;
import com.evvotec.cabs.international.pojo.Cab_Cities_DTO;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.BackActivity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

public class Cab_City_Search_Activity extends BackActivity {

    /**
     * Full server list; it stays empty until a reply is parsed, and the tap handler checks that
     * emptiness so it never swaps in an empty list.
     */
    ArrayList<Cab_Cities_DTO> cities = new ArrayList<>();
    private ArrayList<Cab_Cities_DTO> mCityList = new ArrayList<Cab_Cities_DTO>();
    private CitySearchAdapter cityAdapter;
    private RecyclerView citiesView;
    private SearchView searchView;
    String tripType;
    /**
     * Becomes true once the server list has been shown, so later taps keep the current adapter.
     */
    boolean listLoaded;
    private ProgressDialog progressDialog;

    /**
     * Without a network it only shows a message, leaving the popular list in place. With a
     * network, a null reply or a null parse leaves cities unchanged, so the user keeps seeing the
     * popular cities.
     */
    private void fetchCities() {
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            showProgress("Getting Cities",this);
        // The query parameter is appended directly to the resource string, so that string must
        // already end with its separator, e.g. a base ending in "?" yields "...?cabType=2".
        ServerRequest request = new ServerRequest(getResources().getString(R.string.get_cab_cities)+"cabType="+2, this);
        request.execute();

        request.setListener(new ServerRequest.ResponseListener() {
            @Override
            public void onResult(String response) {
                dismissProgressDialog();
                if(response != null){
                    ByteArrayInputStream stream = new ByteArrayInputStream(response.getBytes());
                    Gson mapper = new Gson();
                    Cab_Cities_DTO[] citiesArray = mapper.fromJson(new InputStreamReader(stream), Cab_Cities_DTO[].class);
                    if (citiesArray != null) {
                        ArrayList<Cab_Cities_DTO> citiesList = new ArrayList<Cab_Cities_DTO>(
                                Arrays.asList(citiesArray));
                        cities = citiesList;

                    }

                }
            }
        });
    } else{
            AppUtils.showMessage(this, "No internet Connection");
        }
    }
    /**
     * hide keeps the dialog object, so showProgress can show the same instance again.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.hide();
        }
    }
    private void initViews() {
        searchView = findViewById(R.id.searchCityView);
        citiesView = findViewById(R.id.cities_view);
        citiesView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        citiesView.setLayoutManager(layoutManager);
        // The SearchView does not expose its inner text field, so its platform id is looked up by
        // name to attach the tap listener.
        int searchSrcTextId = searchView.getContext().getResources()
                .getIdentifier("android:id/search_src_text", null, null);
        final EditText searchText = searchView.findViewById(searchSrcTextId);

        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps in the fetched list only once, after it has arrived. Later taps keep the
                // current adapter and any filter typed into it.
                if (!listLoaded && !cities.isEmpty()) {
                    InputMethodManager inputMethodManager =
                            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(searchText, InputMethodManager.SHOW_IMPLICIT);
                    showCities(cities);
                    listLoaded = true;
                }
            }
        });


    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cab_city_search);
        TextView textView = findViewById(R.id.toolbartitle);
        setupToolbar();
        textView.setText("Search City");
        initViews();
        tripType = getIntent().getStringExtra("TripType");
        loadPopularCities();
        fetchCities();

    }
    /**
     * If the asset cannot be read, readAssetFile returns null and nothing is shown until the
     * server list is tapped in.
     */
    public void loadPopularCities() {
        String jsonFileString = readAssetFile("popularcabcities.json");
        if(jsonFileString != null){
            ByteArrayInputStream stream = new ByteArrayInputStream(jsonFileString.getBytes());
            Gson mapper = new Gson();
            Cab_Cities_DTO[] citiesArray = mapper.fromJson(new InputStreamReader(stream), Cab_Cities_DTO[].class);
            ArrayList<Cab_Cities_DTO> citiesList = new ArrayList<Cab_Cities_DTO>(
                    Arrays.asList(citiesArray));
            showCities(citiesList);

        }


    }

    /**
     * Sizes the buffer from available() and reads the asset in one call. Returns null on an
     * IOException, which callers treat as no data.
     */
    public String  readAssetFile(String fileName){
        String json = null;
        try {
            InputStream is = getAssets().open(fileName);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }
    /**
     * Called for the popular list and again for the server list; each call replaces the adapter
     * the RecyclerView shows.
     */
    public void showCities(ArrayList<Cab_Cities_DTO> cities){
        cityAdapter = new CitySearchAdapter(cities, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        citiesView.setLayoutManager(layoutManager);
        citiesView.setAdapter(cityAdapter);
        setupSearch(searchView);
    }


    /**
     * The listener reads the cityAdapter field on every change, so typing always filters the most
     * recently shown list. Returning false on submit leaves submit handling to the SearchView.
     */
    private void setupSearch(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                cityAdapter.getFilter().filter(s);
                return true;
            }
        });
    }
    /**
     * The caller tells the two cases apart by result code: 2 for an "Onward" trip, 3 for any other
     * trip type. Both carry CITY_NAME and CITY_ID.
     */
    public void returnCity(Cab_Cities_DTO city) {
        if (tripType.equals("Onward")) {
            Intent intent = new Intent();
            intent.putExtra("CITY_NAME", city.getName());
            intent.putExtra("CITY_ID", city.getId());
            setResult(2, intent);
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("CITY_NAME", city.getName());
            intent.putExtra("CITY_ID", city.getId());
            setResult(3, intent);
            finish();
        }
    }
    /**
     * The dialog is built only on the first call, so a later message argument is ignored. It
     * cannot be cancelled, so it stays up until dismissProgressDialog runs.
     */
    private void showProgress(String message, Context context) {
        if (progressDialog == null) {

            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(message);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }

        progressDialog.show();
    }

}
