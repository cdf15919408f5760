/*
 * Shows the uninstall page, whose faq_button opens the system security settings screen through
 * DeviceHelper.launchAction. The page also carries the same banner ad handling as the other pages.
 */
package com.lornerex.assistant.fragment;

import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;

import com.lornerex.assistant.R;
import com.lornerex.assistant.settings.DeviceHelper;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.f_2;

public class UninstallFragment extends Fragment implements OnClickListener {
    private AdView adView;
    private Button faqButton;
    
    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.page_uninstall, container, false);
        
        adView = root.findViewById(R.id.adView);
        // The ad view is looked up and used before the button, so page_uninstall must contain
        // adView for the page to build.
        adView.a(new f_2().a());
        
        faqButton = root.findViewById(R.id.faq_button);
        faqButton.setOnClickListener(this);
        return root;
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        // The view is not checked: faqButton is the only view given this listener, so every click
        // opens Settings.ACTION_SECURITY_SETTINGS.
        DeviceHelper.launchAction(
                g(), Settings.ACTION_SECURITY_SETTINGS);
        
    }

    /**
     * p calls super before the ad view, while q and r below call the ad view first.
     */
    @Override
    public void p() {
        super.p();
        if (adView != null) {
            adView.c();
        }
    }

    @Override
    public void q() {
        if (adView != null) {
            adView.b();
        }
        super.q();
    }

    @Override
    public void r() {
        if (adView != null) {
            adView.a();
        }
        super.r();
    }
}
