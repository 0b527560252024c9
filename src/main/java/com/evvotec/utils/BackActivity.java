/*
 * Base activity whose setupToolbar wires the layout's back button to onBackPressed, so the button
 * acts like the system back key. Call it after setContentView: before that, or in a layout without
 * R.id.backBtn, findViewById gives null and nothing is wired.
 */
package com.evvotec.utils;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ipayworld.R;

/**
 * The base of the screens whose layout carries a toolbar with a back button (R.id.backBtn) and
 * a title (R.id.toolbartitle, set by each screen).
 */
public class BackActivity extends AppCompatActivity {

    protected void setupToolbar() {
        View back = findViewById(R.id.backBtn);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }
}
