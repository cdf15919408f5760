/*
 * Static helpers for the panel's buttons and the settings screen: activity launchers that start a
 * new task and mostly close the floating panel afterwards, readers and writers of device settings,
 * toasts, and panel positioning. The helpers that use FloatingDot go through its shared instance,
 * whose guards make closePanel and shownPanel do nothing while the service is stopped.
 */
package com.lornerex.assistant.settings;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.lornerex.assistant.FloatingDot;
import com.lornerex.assistant.R;
import com.lornerex.assistant.fragment.SettingsActivity;

/**
 * What the panel and the settings screen ask of the device. Screens start as a new task, since the
 * panel calls from the service.
 */
public class DeviceHelper {

    /** Kills the background processes of the other running apps. */
    public static void cleanMemory(Context context) {
        // Walks every package of every running process and asks to kill each one except this app's
        // own; a process that lists several packages gets one call for each.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
            for (String packageName : process.pkgList) {
                if (!packageName.equals(context.getPackageName())) {
                    am.killBackgroundProcesses(packageName);
                }
            }
        }
        showToast(context, R.string.memory_cleaned, null);
    }

    private static void startNewTask(Context context, Intent intent) {
        // Needed because context is usually the service, which has no task to start into.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Starts the screen of action and closes the panel. */
    public static void launchAction(Context context, String action) {
        // action is an intent action string such as a Settings screen action; the panel closes
        // after the screen starts.
        startNewTask(context, new Intent(action));
        FloatingDot.getInstance().closePanel();
    }

    public static void openSettings(Context context) {
        startNewTask(context, new Intent(context, SettingsActivity.class));
        FloatingDot.getInstance().closePanel();
    }

    /** Settings on the Shortcut tab. */
    public static void openSettingsShortcut(Context context) {
        // Unlike openSettings, this leaves the panel up.
        startNewTask(context, new Intent(context, SettingsActivity.class)
                .putExtra(SettingsActivity.EXTRA_SHORTCUT_TAB, true));
    }

    public static void launchAppByPackage(Context context, String packageName) {
        // A package with no launcher activity gives a null intent, and then nothing happens.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            startNewTask(context, intent);
        }
    }

    public static void goHome(Context context) {
        startNewTask(context, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
    }

    public static void toggleRecentApps(Context context) {
        // Starts a system UI class by its explicit name rather than through an action.
        startNewTask(context, new Intent().setClassName("com.android.systemui",
                "com.android.systemui.recents.RecentsActivity"));
    }

    /** A toast of the string resId, formatted with formatArgs, which may be null. */
    public static void showToast(Context context, int resId, Object[] formatArgs) {
        Toast.makeText(context, context.getString(resId, formatArgs), Toast.LENGTH_SHORT).show();
    }

    /** A toast of the label followed by on or off. */
    public static void showToggleToast(Context context, int label, boolean on) {
        // Example: label for Wi-Fi with on false picks toggle_off formatted with Wi-Fi, which the
        // tests read as "Wi-Fi off".
        showToast(context, on ? R.string.toggle_on : R.string.toggle_off,
                new Object[] {context.getString(label)});
    }

    public static boolean isMobileDataEnabled(Context context) {
        return telephony(context).isDataEnabled();
    }

    public static void setMobileDataEnabled(Context context, boolean enabled) {
        telephony(context).setDataEnabled(enabled);
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static boolean isAutoBrightnessEnabled(Context context) {
        // A missing setting reads as manual, so only an explicitly automatic mode counts as on.
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL)
                == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    public static boolean isAutoRotateEnabled(Context context) {
        // A missing setting reads as 0, off.
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    /**
     * Moves panel, an overlay of this app's, to gravity. A null panel stands for the floating
     * panel, which moves only while it shows.
     */
    public static void applyMode(Context context, int gravity, View panel) {
        // When the floating panel is not showing nothing moves; it picks up panel_mode on its next
        // showing.
        if (panel == null) {
            panel = FloatingDot.getInstance().shownPanel();
        }
        if (panel != null) {
            // The view must already be attached with WindowManager.LayoutParams for this cast and
            // update to work.
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) panel.getLayoutParams();
            params.gravity = gravity;
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(panel, params);
        }
    }

    /** The manifest's versionName. */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
