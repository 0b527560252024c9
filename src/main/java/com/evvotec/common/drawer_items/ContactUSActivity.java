/*
 * Shows the Contact Us page from the stored JSON that the login helper keeps. onCreate parses it
 * with Gson into Dynamic_Data_DTO entries, and loadPageContent loads the HTML of each entry tagged
 * page "2" into the WebView. Nothing is requested from the network, and the page stays blank when
 * no data is stored.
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

public class ContactUSActivity extends BackActivity {
    WebView webView;
    Login_utils loginUtils;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_loading);

        setupToolbar();
        TextView titleView=(TextView)findViewById(R.id.toolbartitle);
        titleView.setText("Contact Us");
        loginUtils=new Login_utils(ContactUSActivity.this);
        webView=(WebView)findViewById(R.id.webView);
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
            if(dto.getPage().equals("2")){
                // The content goes through loadDataWithBaseURL with an empty base URL and an empty
                // history URL; when several entries match, the last one loaded is shown.
                webView.loadDataWithBaseURL("", dto.getContentDescription(), "text/html", "UTF-8", "");
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
