/*
 * Shows the circles listed in the bundled circles.json asset and returns the one the user taps.
 * initViews runs loadCircles, which reads the asset through readCirclesJson and parses it with
 * Gson into CircleDTO entries. It then shows them through a CircleListAdapter wired to
 * circleSelectListener. A tap sets result code 300 with the circle's name under
 * AppConstants.CIRCLE_NAME and finishes the activity.
 */
package com.evvotec.recharges_and_bills.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import app.recharge.ui.CircleListAdapter;
import app.recharges.listeners.CircleSelectListener;

import com.ipayworld.R;
import com.evvotec.recharges_and_bills.pojo.CircleDTO;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.BackActivity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;

public class SelectCircleActivity extends BackActivity {

    private RecyclerView recyclerView;
    private TextView progressText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.operator_search);
        setupToolbar();
        ((TextView) findViewById(R.id.toolbartitle)).setText("Select Circle");
        initViews();
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.cities_view);
        progressText = (TextView)findViewById(R.id.progress_bar_text);
        progressText.setText("Fetching Circles");
        loadCircles();
    }

    private void loadCircles() {
        String circlesJson = readCirclesJson();
        // A failed read leaves the RecyclerView without an adapter or layout manager, so nothing
        // is listed, although the progress text stays set.
        if (circlesJson != null) {
            InputStream stream = new ByteArrayInputStream(circlesJson.getBytes());
            Gson jsonParser = new Gson();
            Reader reader = new InputStreamReader(stream);
            // The asset must hold a top-level JSON array of circle objects for this parse to yield
            // a list.
            CircleDTO[] circleArray = jsonParser.fromJson(reader, CircleDTO[].class);
            ArrayList<CircleDTO> circlesList = new ArrayList<>(Arrays.asList(circleArray));
            LinearLayoutManager linearMgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearMgr);
            CircleListAdapter adapter = new CircleListAdapter(circlesList);
            recyclerView.setAdapter(adapter);
            // The listener is set after the adapter is attached, before any tap can arrive.
            adapter.setListener(circleSelectListener);
        }
    }

    public final CircleSelectListener circleSelectListener = new CircleSelectListener() {
        @Override
        public void onCircleSelected(View view, int position, CircleDTO circle) {
            Intent data = new Intent();
            data.putExtra(AppConstants.CIRCLE_NAME, circle.getCircleName());
            setResult(300, data);
            finish();
        }
    };

    public String readCirclesJson() {
        String json = null;
        try {
            InputStream is = getAssets().open("circles.json");

            // The whole asset is read in one call into a buffer sized by available(), then decoded
            // as UTF-8.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            // A read failure is printed and returns null, which loadCircles treats as having no
            // circles to show.
            return null;
        }
        return json;
    }
}
