/*
 * Caches one shortcut row's child views, stored as that row's tag.
 */
package com.lornerex.assistant.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    public TextView appName;
    public ImageView icon;
    public TextView startApp;
}
