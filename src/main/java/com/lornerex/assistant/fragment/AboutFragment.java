/*
 * Shows the about page: it inflates page_about, passes the result of new f_2().a() to the banner
 * AdView, and sets app_version to the version string resource followed by
 * DeviceHelper.getAppVersion. The p, q and r overrides pass calls on to the ad view only when it
 * exists.
 */
package com.lornerex.assistant.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornerex.assistant.R;
import com.lornerex.assistant.settings.DeviceHelper;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.f_2;

public class AboutFragment extends Fragment {
    private AdView adView;
    private TextView versionText;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.page_about, container, false);

        adView = root.findViewById(R.id.adView);
        adView.a(new f_2().a());

        versionText = root.findViewById(R.id.app_version);
        // The label is the resource text with the version appended directly; no separator is added
        // here.
        versionText.setText(a(R.string.version)
                + DeviceHelper.getAppVersion(g()));

        return root;
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
    }

    /**
     * p calls super before the ad view, while q and r call the ad view first. The null checks
     * cover calls made while adView is still unset.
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
