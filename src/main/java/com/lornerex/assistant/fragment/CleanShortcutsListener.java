/*
 * OK handler for the clean dialog: it clears the six shortcut keys in the shared preferences file,
 * then broadcasts the clean_shortcut action.
 */
package com.lornerex.assistant.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

class CleanShortcutsListener implements DialogInterface.OnClickListener {
    final ShortcutFragment fragment;

    CleanShortcutsListener(ShortcutFragment shortcutFragment) {
        this.fragment = shortcutFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = fragment.prefs.edit();
        // Putting a null string removes the key, because SharedPreferences treats a null value
        // like remove.
        editor.putString("shortcut_1", null);
        editor.putString("shortcut_2", null);
        editor.putString("shortcut_3", null);
        editor.putString("shortcut_4", null);
        editor.putString("shortcut_5", null);
        editor.putString("shortcut_6", null);
        editor.commit();
        // The broadcast goes out after commit, so any receiver that reads the file sees the
        // cleared keys.
        Intent intent = new Intent();
        intent.setAction("clean_shortcut");
        fragment.g().sendBroadcast(intent);
    }
}
