/*
 * Listener whose a() calls b() on the given interstitial only when that interstitial is non-null
 * and its own a() returns true. The error code passed to a(int) is ignored.
 */
package com.lornerex.assistant.fragment;

import com.google.android.gms.ads.a_2;

class AdCallback extends a_2 {
    final SettingsActivity owner;
    private final com.google.android.gms.ads.h interstitial;

    AdCallback(SettingsActivity settingsActivity, com.google.android.gms.ads.h interstitial) {
        super();
        this.owner = settingsActivity;
        this.interstitial = interstitial;
    }

    @Override
    public void a() {
        if(interstitial != null && interstitial
                .a()) 
                interstitial.b();
    }
    
    @Override
    public void a(int errorCode) {

    }
}
