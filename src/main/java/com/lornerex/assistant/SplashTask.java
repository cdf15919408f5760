/*
 * Leaves the splash screen. It first runs the Splash setup if needsSetup was given, then opens
 * help when showHelp is set and settings otherwise, and finishes the splash activity.
 */
package com.lornerex.assistant;

import android.content.Intent;

import com.lornerex.assistant.fragment.SettingsActivity;
import com.lornerex.assistant.wizard.HelpActivity;

class SplashTask implements Runnable {

    final Splash activity;
    private final boolean needsSetup;
    private final boolean showHelp;

    SplashTask(Splash activity, boolean needsSetup, boolean showHelp) {
        this.activity = activity;
        this.needsSetup = needsSetup;
        this.showHelp = showHelp;
    }

    @Override
    public void run() {
        if (needsSetup) {
            activity.runSetup();
        }
        Intent intent;
        if (showHelp) {
            intent = new Intent(activity, HelpActivity.class);
        } else {
            intent = new Intent(activity, SettingsActivity.class);
        }
        activity.startActivity(intent);
        activity.finish();
    }
}
