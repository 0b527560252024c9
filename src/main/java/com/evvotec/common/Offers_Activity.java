/*
 * Hosts an OffersFragment in the shared fragment-holder layout, below a back toolbar whose title
 * is set to Offers.
 */
package com.evvotec.common;

import android.os.Bundle;
import android.widget.TextView;

import com.ipayworld.R;
import com.evvotec.common.fragments.OffersFragment;
import com.evvotec.utils.BackActivity;

/**
 * The offers as a screen of their own: the Offers tab's fragment under a back toolbar.
 */
public class Offers_Activity extends BackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_holder);
        setupToolbar();
        ((TextView) findViewById(R.id.toolbartitle)).setText("Offers");
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing one, and adding it again would stack a duplicate.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_holder, new OffersFragment()).commit();
    }
}
