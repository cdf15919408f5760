/*
 * Immutable holder for one launchable activity on the Shortcut tab, set once by the constructor.
 */
package com.lornerex.assistant.view;

import android.content.ComponentName;
import android.graphics.drawable.Drawable;

/**
 * One launcher activity in the Shortcut tab's list.
 */
public class AppInfoItem {
    public final Drawable icon;
    public final String label;
    public final String packageName;
    /**
     * component names the exact activity, while shortcut slots store only the package name.
     */
    public final ComponentName component;

    public AppInfoItem(Drawable icon, String label, String packageName, ComponentName component) {
        this.icon = icon;
        this.label = label;
        this.packageName = packageName;
        this.component = component;
    }
}
