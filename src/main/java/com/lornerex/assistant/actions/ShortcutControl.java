/*
 * Backs page 4, where the six buttons are app shortcut slots 1 to 6, kept in shared preferences as
 * shortcut_1 to shortcut_6. Launches read package names from the panel's shortcutNames. While
 * panel.pending is set, a click stores panel.shortcutPackage into the clicked slot.
 */
package com.lornerex.assistant.actions;

import android.content.Context;
import android.content.SharedPreferences;

import com.lornerex.assistant.settings.DeviceHelper;

public class ShortcutControl extends Control {

    // Long click clears the slot; a click stores a pending shortcut or launches the stored one.
    public void runShortcut(int idx, boolean longClick) {
        SharedPreferences prefs = context.getSharedPreferences(
                "com.lornerex.assistant", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (longClick) {
            editor.putString("shortcut_" + idx, null);
            editor.commit();
            // Clearing redisplays page 4 and returns before closePanel, so the panel stays open.
            panel.setMode(4);
            return;
        } else {
            if (panel.pending) {
                editor.putString("shortcut_" + idx, panel.shortcutPackage);
                editor.commit();
                // Clearing pending means the next click launches instead of storing again.
                panel.pending = false;
            } else {
                // idx runs 1 to 6, so idx - 1 gives array slots 0 to 5. Example: func3 reads
                // shortcutNames[2]. An empty slot opens the settings shortcut screen instead.
                String packageName = panel.shortcutNames[idx - 1];
                if (packageName != null) {
                    DeviceHelper.launchAppByPackage(context, packageName);
                } else {
                    DeviceHelper.openSettingsShortcut(context);
                }
            }
        }
        panel.closePanel();
    }

    @Override
    public void runFunc1(boolean longClick) {
        runShortcut(1, longClick);
    }

    @Override
    public void runFunc2(boolean longClick) {
        runShortcut(2, longClick);
    }

    @Override
    public void runFunc3(boolean longClick) {
        runShortcut(3, longClick);
    }

    @Override
    public void runFunc4(boolean longClick) {
        runShortcut(4, longClick);
    }

    @Override
    public void runFunc5(boolean longClick) {
        runShortcut(5, longClick);
    }

    @Override
    public void runFunc6(boolean longClick) {
        runShortcut(6, longClick);
    }
}
