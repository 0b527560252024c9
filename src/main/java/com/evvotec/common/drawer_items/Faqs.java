/*
 * Shows the FAQ page from the stored JSON content list. onCreate parses it with Gson into
 * Dynamic_Data_DTO entries, and loadPageContent loads the HTML of each entry tagged page "6" into
 * the WebView, which stays blank when nothing is stored.
 */
package com.evvotec.common.drawer_items;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;

import com.ipayworld.R;
import com.evvotec.common.drawer_items.pojo.Dynamic_Data_DTO;
import com.evvotec.loginpackage.pojo.Login_utils;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.BackActivity;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;

public class Faqs extends BackActivity {
    WebView webView;
    Login_utils loginUtils;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_loading);

        setupToolbar();
        TextView titleView = (TextView) findViewById(R.id.toolbartitle);
        titleView.setText("FAQ's");
        loginUtils=new Login_utils(Faqs.this);
        webView=(WebView)findViewById(R.id.webView);
        // JavaScript is enabled so scripts inside the stored HTML can run.
        webView.getSettings().setJavaScriptEnabled(true);

        String dynamicData=loginUtils.getDynamicData(AppConstants.DYNAMIC_DATA_KEY);
        if(dynamicData!=null){
            ByteArrayInputStream in = new ByteArrayInputStream(dynamicData.getBytes());
            Gson mapper=new Gson();
            InputStreamReader reader=new InputStreamReader(in);
            Dynamic_Data_DTO[] dynamic_data_dtos=mapper.fromJson(reader,Dynamic_Data_DTO[].class);
            loadPageContent(dynamic_data_dtos);

        }
    }

    private void loadPageContent(Dynamic_Data_DTO[] dynamic_data_dtos){
        for(Dynamic_Data_DTO dto:dynamic_data_dtos){
            // If several entries carry page "6", the last one loaded is what remains visible.
            if(dto.getPage().equals("6")){
                webView.loadDataWithBaseURL("", dto.getContentDescription(), "text/html", "UTF-8", "");
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the exit transition from AppUtils is applied and finish
        // is called directly.
        AppUtils.applyExitTransition(Faqs.this);
        finish();
    }
}
