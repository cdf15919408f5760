/*
 * On first creation, puts TabsFragment in R.id.container, on the Shortcut tab if the intent asks
 * for it; on every creation, builds an h and hands it an AdCallback.
 */
package com.lornerex.assistant.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.lornerex.assistant.R;
import com.google.android.gms.ads.f_2;
import com.google.android.gms.ads.h;

/**
 * Holds TabsFragment, on the Shortcut tab when EXTRA_SHORTCUT_TAB is true, and an interstitial ad
 * that AdCallback shows once it has loaded.
 */
public class SettingsActivity extends Activity {
    public static final String EXTRA_SHORTCUT_TAB = "shortcut_tab";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        // After a recreate the fragment manager restores the fragment, so adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.container, TabsFragment.newInstance(
                            getIntent().getBooleanExtra(EXTRA_SHORTCUT_TAB, false)))
                    .commit();
        }
        // Runs on every onCreate, recreates included; AdCallback gets both the activity and the h.
        h interstitial = new h(this);
        interstitial.a(new AdCallback(this, interstitial));
        interstitial.a(new f_2().a());
    }
}
