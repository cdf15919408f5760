/*
 * Stand-in for the support library's Fragment, under the one-letter names that the app calls. It
 * hands on to the platform's android.app.Fragment: a builds the view (onCreateView), d runs from
 * onActivityCreated, p, q and r from onResume, onPause and onDestroy.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The support library's Fragment does not extend android.app.Fragment; this stub does, so the
 * platform's fragment manager hosts it and drives its lifecycle.
 */
public class Fragment extends android.app.Fragment {

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void d(Bundle savedInstanceState) {
    }

    public void p() {
    }

    public void q() {
    }

    public void r() {
    }

    /** The activity that holds this fragment. */
    public final Activity g() {
        return getActivity();
    }

    public final Resources h() {
        return getResources();
    }

    /** The manager of the fragments inside this one. */
    public final x i() {
        return new x(getChildFragmentManager());
    }

    public final String a(int resId) {
        return getString(resId);
    }

    public void a(Intent intent) {
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        d(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        p();
    }

    @Override
    public void onPause() {
        super.onPause();
        q();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        r();
    }
}
