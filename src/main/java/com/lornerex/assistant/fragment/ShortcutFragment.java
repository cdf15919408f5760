/*
 * Builds the shortcut page: a list of launcher apps loaded in the background and a button that
 * clears saved shortcuts. The view setup creates an empty apps list and adapter, attaches them,
 * then starts LoadAppsTask, which fills apps through loadApps and hands the list to the adapter
 * when done. LoadAppsTask, ShortcutAdapter and CleanShortcutsListener read the package-private
 * apps, adapter, progressBar and prefs fields directly.
 */
package com.lornerex.assistant.fragment;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.lornerex.assistant.R;
import com.lornerex.assistant.view.AppInfoItem;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.f_2;

import java.util.ArrayList;
import java.util.List;

public class ShortcutFragment extends Fragment implements OnClickListener {
    /**
     * Package-private so LoadAppsTask can hide it once loading ends.
     */
    ProgressBar progressBar;
    private PackageManager packageManager;
    private Button cleanButton;
    private ListView appsList;
    private AdView adView;

    /**
     * Filled by loadApps on the background thread. The adapter only sees the contents after
     * LoadAppsTask calls setItems.
     */
    ArrayList<AppInfoItem> apps;
    SharedPreferences prefs;
    ShortcutAdapter adapter;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.page_shortcut, container, false);

        adView = root.findViewById(R.id.adView);
        adView.a(new f_2().a());

        // Same preferences file as BasicFragment; CleanShortcutsListener clears the shortcut keys
        // in it.
        prefs = g().getSharedPreferences(
                "com.lornerex.assistant", Context.MODE_PRIVATE);

        progressBar = root.findViewById(R.id.progressBar);
        appsList = root.findViewById(R.id.apps_list);

        // apps and the adapter must exist before the task starts, because loadApps adds to apps
        // and the task's finish step calls adapter.setItems.
        apps = new ArrayList<>();
        adapter = new ShortcutAdapter(this);
        adapter.setItems(apps);
        appsList.setAdapter(adapter);
        new LoadAppsTask(this).execute();

        cleanButton = root.findViewById(R.id.clean_shortcuts);
        cleanButton.setOnClickListener(this);
        return root;
    }

    private void showCleanDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(g());
        builder.setTitle(R.string.dialog_title);
        builder.setMessage(R.string.shortcut_dialog_msg);
        // Only OK clears shortcuts; Cancel just closes the dialog.
        builder.setPositiveButton(android.R.string.ok, new CleanShortcutsListener(this));
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.create().show();
    }

    public void loadApps() {
        // A NullPointerException anywhere in loading ends it silently and leaves apps with
        // whatever was added before it.
        try {
            packageManager = g().getPackageManager();
            // Queries every activity that handles MAIN with the LAUNCHER category. An app with
            // several such activities yields several items.
            Intent main = new Intent(Intent.ACTION_MAIN, null);
            main.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(main, 0);
            for (int i = 0; i < resolveInfos.size(); i++) {
                ActivityInfo activityInfo = resolveInfos.get(i).activityInfo;
                // Each item is built from the activity's icon, its label as a string, its package
                // name and a ComponentName for the activity.
                apps.add(new AppInfoItem(activityInfo
                        .loadIcon(packageManager), activityInfo.loadLabel(
                        packageManager).toString(), activityInfo.applicationInfo.packageName, new ComponentName(
                                activityInfo.applicationInfo.packageName, activityInfo.name)));
            }
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.clean_shortcuts:
            showCleanDialog();
            break;
        default:
            break;
        }
    }

    @Override
    public void p() {
        super.p();
        if (adView != null) {
            adView.c();
        }
    }

    @Override
    public void q() {
        adView.b();
        if (adView != null) {
            super.q();
        }
    }

    @Override
    public void r() {
        if (adView != null) {
            adView.a();
        }
        super.r();
    }
}
