/*
 * Row click handler for the shortcut list. It broadcasts the show_shortcut action with the row
 * app's package name in the package_name extra and leaves the response to whatever receives that
 * action.
 */
package com.lornerex.assistant.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.lornerex.assistant.view.AppInfoItem;

class ShortcutClickListener implements OnClickListener {
    final ShortcutAdapter adapter;
    private final AppInfoItem shortcut;

    ShortcutClickListener(ShortcutAdapter shortcutAdapter,
            AppInfoItem shortcut) {
        this.adapter = shortcutAdapter;
        this.shortcut = shortcut;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setAction("show_shortcut");
        intent.putExtra("package_name", shortcut.packageName);
        adapter.fragment.g().sendBroadcast(intent);
    }
}
