/*
 * Ties the floating dot to the service's life: onCreate starts the shared FloatingDot and
 * registers a receiver for show_shortcut and clean_shortcut, and onDestroy undoes the two in
 * reverse order. Binding isn't supported.
 */
package com.lornerex.assistant;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * The floating service, started by the action "easy.touch.SmartService": it shows the dot while it
 * runs and hears the Shortcut tab's broadcasts.
 */
public class SmartService extends Service {

    private final BroadcastReceiver shortcutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            FloatingDot dot = FloatingDot.getInstance();
            if ("show_shortcut".equals(intent.getAction())) {
                // The chosen app waits on page 4 for the slot that the next tap picks.
                dot.pending = true;
                dot.shortcutPackage = intent.getStringExtra("package_name");
                dot.setMode(4);
            } else {
                dot.reloadShortcuts();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        FloatingDot.getInstance().start(this);
        IntentFilter filter = new IntentFilter("show_shortcut");
        filter.addAction("clean_shortcut");
        // RECEIVER_NOT_EXPORTED only delivers broadcasts that come from this app.
        registerReceiver(shortcutReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroy() {
        // Unregistering first means no broadcast reaches FloatingDot after its windows are gone.
        unregisterReceiver(shortcutReceiver);
        FloatingDot.getInstance().stop();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
