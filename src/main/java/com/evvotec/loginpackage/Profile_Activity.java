/*
 * Hosts ProfileFragment in the fragment_holder container under a toolbar titled Profile.
 */
package com.evvotec.loginpackage;

import android.os.Bundle;
import android.widget.TextView;

import com.ipayworld.R;
import com.evvotec.common.fragments.ProfileFragment;
import com.evvotec.utils.BackActivity;

/**
 * The profile as a screen of its own: the Profile tab's fragment under a back toolbar.
 */
public class Profile_Activity extends BackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_holder);
        setupToolbar();
        ((TextView) findViewById(R.id.toolbartitle)).setText("Profile");
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the one already added, and adding again would stack a second copy.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_holder, new ProfileFragment()).commit();
    }
}
