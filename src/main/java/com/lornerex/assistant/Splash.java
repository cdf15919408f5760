/*
 * Launcher screen that waits SPLASH_MS on the main looper, then passes the stored enable_service
 * and wizard flags, both true by default, to SplashTask; runSetup starts SmartService by its
 * action.
 */
package com.lornerex.assistant;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * The launcher activity: shows the splash, then SplashTask opens help or settings.
 */
public class Splash extends Activity {
    /**
     * Package-private so AppStart can move the looper forward by exactly this delay.
     */
    static final long SPLASH_MS = 1500L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        SharedPreferences prefs = getSharedPreferences("com.lornerex.assistant", MODE_PRIVATE);
        new Handler(Looper.getMainLooper()).postDelayed(new SplashTask(this,
                prefs.getBoolean("enable_service", true), prefs.getBoolean("wizard", true)), SPLASH_MS);
    }

    /** Starts the floating service, so the dot is up before help or settings opens. */
    void runSetup() {
        // setPackage limits the implicit action to this app, since Android refuses implicit
        // service intents.
        startService(new Intent("easy.touch.SmartService").setPackage(getPackageName()));
    }
}
