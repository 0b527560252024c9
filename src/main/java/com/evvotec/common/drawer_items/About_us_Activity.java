/*
 * Shows one HTML page from content that the login helper stores as a JSON string. On creation it
 * reads that string, parses it with Gson into Dynamic_Data_DTO entries and hands them to
 * loadPageContent, which loads the body of each entry tagged page "1" into the WebView. Nothing is
 * fetched from the network here, so the page can only show what was saved earlier.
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
import com.evvotec.utils.BackActivity;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;

public class About_us_Activity extends BackActivity {
    WebView webView;
    Login_utils loginUtils;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_loading);

        setupToolbar();
        TextView titleView=(TextView)findViewById(R.id.toolbartitle);
        titleView.setText("About Us");
        loginUtils=new Login_utils(About_us_Activity.this);
        webView=(WebView)findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        String dynamicData=loginUtils.getDynamicData(AppConstants.DYNAMIC_DATA_KEY);
        // With no stored data, the WebView is left blank.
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
            // When several entries carry page "1", each is loaded in turn and the last one stays
            // on screen.
            if(dto.getPage().equals("1")){
                webView.getSettings().setDefaultTextEncodingName("utf-8");
                webView.loadData(dto.getContentDescription(), "text/html", "UTF-8");
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
