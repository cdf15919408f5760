/*
 * Robolectric tests of the app's first screens: each launches Splash, lets its delay pass on the
 * main looper, then reads from the shadow application which service and activity it started. Tests
 * share state only through the app's preference file, where enable_service decides whether
 * SmartService starts and wizard, cleared by HelpActivity's done button, decides whether Splash
 * leads to HelpActivity or to SettingsActivity.
 */
package com.lornerex.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lornerex.assistant.fragment.SettingsActivity;
import com.lornerex.assistant.wizard.HelpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup() runs create, start and resume; idling for SPLASH_MS then runs main-looper tasks due
     * within that delay, so a delayed start has already happened when the caller checks.
     */
    private Activity launchSplash() {
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Splash.SPLASH_MS));
        return splash;
    }

    /**
     * Pops the next started activity off the shadow queue, so each call consumes one; with none
     * left the call fails with a NullPointerException.
     */
    private String nextActivity() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstLaunchStartsTheServiceThenHelpAndFinishes() {
        Activity splash = launchSplash();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals("easy.touch.SmartService", service.getAction());
        // The intent carries only an action, so resolving it through the package manager checks
        // that the manifest maps that action to SmartService.
        assertEquals(SmartService.class.getName(),
                app.getPackageManager().resolveService(service, 0).serviceInfo.name);
        assertEquals(HelpActivity.class.getName(), nextActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void disabledServiceIsNotStarted() {
        // commit() writes at once, so Splash reads false when it starts.
        app.getSharedPreferences("com.lornerex.assistant", Context.MODE_PRIVATE).edit()
                .putBoolean("enable_service", false).commit();
        launchSplash();
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void helpButtonLeavesForSettingsAndTheNextLaunchSkipsHelp() {
        Activity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        help.findViewById(R.id.help_done).performClick();
        // Read with default true, so this passes only if the click stored false.
        assertFalse(app.getSharedPreferences("com.lornerex.assistant", Context.MODE_PRIVATE)
                .getBoolean("wizard", true));
        assertEquals(SettingsActivity.class.getName(), nextActivity());
        assertTrue(help.isFinishing());

        // The preferences persist within the test, so this launch sees wizard false.
        launchSplash();
        assertEquals(SettingsActivity.class.getName(), nextActivity());
    }
}
