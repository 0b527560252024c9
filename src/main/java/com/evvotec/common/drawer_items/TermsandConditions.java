/*
 * Shows the terms screen by reading cached dynamic-content JSON through Login_utils and parsing it
 * with Gson into Dynamic_Data_DTO entries. It then loads the HTML of the page "3" entry into the
 * WebView, which stays empty when nothing is cached.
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

public class TermsandConditions extends BackActivity {

    WebView webView;
    Login_utils loginUtils;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because findViewById below searches this layout and would
        // return null without it.
        setContentView(R.layout.webview_loading);
        setupToolbar();
        ((TextView)findViewById(R.id.toolbartitle)).setText("Terms and Conditions");
        loginUtils = new Login_utils(this);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        String dynamc_data = loginUtils.getDynamicData(AppConstants.DYNAMIC_DATA);
        // With no stored data the screen stays blank, since no content is fetched here.
        if (dynamc_data != null) {
            ByteArrayInputStream inputStream = new ByteArrayInputStream(dynamc_data.getBytes());
            // Gson expects a JSON array, and fills each element's Page and ContentDescription
            // fields from keys of the same names.
            Dynamic_Data_DTO[] dynamicDTO = new Gson().fromJson(new InputStreamReader(inputStream), Dynamic_Data_DTO[].class);
            loadTermsContent(dynamicDTO);
        }
    }

    private void loadTermsContent(Dynamic_Data_DTO[] dynamicDTO) {
        // If several entries have page "3", each is loaded in turn and the last one stays
        // displayed.
        for (Dynamic_Data_DTO data_dto : dynamicDTO) {
            // page "3" carries the terms and conditions HTML
            if (data_dto.getPage().equals("3"))
                webView.loadDataWithBaseURL("", data_dto.getContentDescription(), "text/html", "UTF-8", "");
        }
    }
}
