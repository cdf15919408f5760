/*
 * Robolectric tests for the floating panel. Each test creates SmartService fresh and destroys it
 * afterwards, so it starts with only the dot attached, although the FloatingDot instance itself
 * carries over. Tests find the current window through floatingView, click, long-press and touch
 * the six buttons, and check results through shadows: started intents, toasts, stored preferences,
 * audio, Wi-Fi, telephony, Bluetooth and system settings. Touch timing uses the looper's fake
 * clock to tell single, double and long taps apart.
 */
package com.lornerex.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornerex.assistant.fragment.SettingsActivity;
import com.lornerex.assistant.fragment.SettingsTest;
import com.lornerex.assistant.resources.PanelResources;
import com.lornerex.assistant.settings.LockActivity;
import com.lornerex.assistant.settings.LockReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PanelTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs =
            app.getSharedPreferences("com.lornerex.assistant", Context.MODE_PRIVATE);
    private ServiceController<SmartService> service;
    private FloatingDot dot;

    /** The dot or the panel, whichever the floating service shows. */
    public static View floatingView() {
        // The dot is the ImageView window and the panel is the window that holds func1; it returns
        // the first match, or null when neither is attached.
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (view instanceof ImageView || view.findViewById(R.id.func1) != null) {
                return view;
            }
        }
        return null;
    }

    /** A camera with no flash: setting the torch mode throws. */
    @Implements(android.hardware.Camera.class)
    public static class ShadowNoFlash extends ShadowCamera {
        /**
         * Keeps the camera opened through open() so a test can check that it was released.
         */
        static android.hardware.Camera opened;

        @Implementation
        protected static android.hardware.Camera open() {
            return opened = ShadowCamera.open();
        }

        @Implementation
        @Override
        protected void setParameters(android.hardware.Camera.Parameters parameters) {
            // Every parameter change fails, as on a device without a torch.
            throw new RuntimeException("no flash");
        }
    }

    @Before
    public void startService() {
        // Past the double-tap window of a clock that starts near zero.
        SystemClock.sleep(1000);
        // Only create() runs, because onCreate alone starts the dot.
        service = Robolectric.buildService(SmartService.class).create();
        dot = FloatingDot.getInstance();
    }

    @After
    public void stopService() {
        // Detaches the window and unregisters the receiver, so the next test's create() starts
        // clean.
        service.destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View panel() {
        return floatingView();
    }

    private TextView func(int n) {
        // n counts from 1, matching the button numbers in the assertions.
        int[] ids = {R.id.func1, R.id.func2, R.id.func3, R.id.func4, R.id.func5, R.id.func6};
        return (TextView) panel().findViewById(ids[n - 1]);
    }

    private void openPage(int page) {
        // When the dot shows, this click opens page 1 and attaches the panel; when the panel
        // already shows, the click on its root does nothing and setMode alone redraws.
        panel().performClick();
        dot.setMode(page);
    }

    private String label(int n) {
        return func(n).getText().toString();
    }

    private int icon(int n) {
        // Index 1 is the top drawable, where the panel puts icons; the resource id it came from is
        // what the tests compare.
        Drawable top = func(n).getCompoundDrawables()[1];
        return shadowOf(top).getCreatedFromResId();
    }

    private boolean panelShows() {
        // False means the dot is back.
        return panel().findViewById(R.id.func1) != null;
    }

    private String nextActivity() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Launches by action carry no component, so the action string is returned instead, letting
        // one helper cover both kinds.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    private void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Both event times are now, at position 0, 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, 0, 0));
    }

    /** A single tap, delivered once the double-tap window has passed. */
    private void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN);
        touch(view, MotionEvent.ACTION_UP);
        // The 200 ms advance lets ButtonPanel's delayed single-tap handling run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void dotOpensPageOneAndBackWalksThePages() {
        panel().performClick();
        assertTrue(panelShows());
        assertEquals("Flashlight", label(1));
        assertEquals(View.GONE, panel().findViewById(R.id.back).getVisibility());
        // Each step is {button, page it should reach}, with 0 meaning back. From page 1: button 4
        // gives page 2, button 4 gives page 3, back gives 2, back gives 1, button 5 gives page 4,
        // and back returns to 1. firstLabels[page] is button 1's label on that page.
        int[][] steps = {{4, 2}, {4, 3}, {0, 2}, {0, 1}, {5, 4}, {0, 1}};
        String[] firstLabels = {"", "Flashlight", "Settings", "Wi-Fi", "Empty"};
        for (int[] step : steps) {
            (step[0] == 0 ? panel().findViewById(R.id.back) : func(step[0])).performClick();
            assertEquals(firstLabels[step[1]], label(1));
        }
        // ACTION_OUTSIDE sent to the panel root hits the listener that start set, which swaps the
        // dot back in.
        touch(panel(), MotionEvent.ACTION_OUTSIDE);
        assertFalse(panelShows());
    }

    @Test
    public void flashlightTurnsOnAndOff() {
        openPage(1);
        func(1).performClick();
        assertTrue(prefs.getBoolean("flashlight_on", false));
        assertEquals("Flashlight on", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_flashlight_on, icon(1));
        assertEquals(android.hardware.Camera.Parameters.FLASH_MODE_TORCH,
                android.hardware.Camera.open().getParameters().getFlashMode());

        func(1).performClick();
        assertFalse(prefs.getBoolean("flashlight_on", true));
        assertEquals("Flashlight off", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_flashlight_off, icon(1));
    }

    @Test
    @Config(shadows = ShadowNoFlash.class)
    public void noFlashLeavesTheFlagSaysSoAndFreesTheCamera() {
        openPage(1);
        func(1).performClick();
        assertFalse(prefs.getBoolean("flashlight_on", false));
        assertEquals("No flashlight on this device", ShadowToast.getTextOfLatestToast());
        assertTrue(((ShadowCamera) Shadow.extract(ShadowNoFlash.opened)).isReleased());
    }

    @Test
    public void batteryAndLockCloseThePanel() {
        openPage(1);
        func(2).performClick();
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, nextActivity());
        assertFalse(panelShows());

        openPage(1);
        func(3).performClick();
        assertEquals(LockActivity.class.getName(), nextActivity());
        assertFalse(panelShows());
        Activity lock = Robolectric.buildActivity(LockActivity.class).setup().get();
        Intent ask = shadowOf(lock).getNextStartedActivityForResult().intent;
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.getAction());
        ComponentName admin = new ComponentName(app, LockReceiver.class);
        assertEquals(admin, ask.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        shadowOf(lock).receiveResult(ask, Activity.RESULT_OK, null);
        assertTrue(lock.isFinishing());
        // Clears the queue so the final assertNull only sees what the last lock click started.
        shadowOf(app).clearNextStartedActivities();

        shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE))
                .setActiveAdmin(admin);
        openPage(1);
        func(3).performClick();
        assertTrue(((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void homeOnATapRecentsOnALongPressMemoryOnADoubleTap() {
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo();
        other.pkgList = new String[] {"org.example.notes"};
        ShadowActivityManager am = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        am.setProcesses(Collections.singletonList(other));

        openPage(1);
        tap(func(6));
        Intent home = shadowOf(app).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(panelShows());

        openPage(1);
        View button = func(6);
        touch(button, MotionEvent.ACTION_DOWN);
        // The long press falls between down and up, so the tap that would follow is dropped and
        // only recents starts, as the assertNull confirms.
        button.performLongClick();
        touch(button, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("com.android.systemui.recents.RecentsActivity", nextActivity());
        assertNull(shadowOf(app).getNextStartedActivity());

        openPage(1);
        touch(func(6), MotionEvent.ACTION_DOWN);
        touch(func(6), MotionEvent.ACTION_UP);
        // The second tap comes 100 ms after the first, inside the double-tap window, so memory is
        // cleaned and home never starts.
        SystemClock.sleep(100);
        touch(func(6), MotionEvent.ACTION_DOWN);
        touch(func(6), MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("org.example.notes", am.getBackgroundPackage());
        assertEquals("Memory cleaned", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pageTwoSettingsAirplaneAndVolume() {
        openPage(2);
        func(1).performClick();
        assertEquals(SettingsActivity.class.getName(), nextActivity());
        openPage(2);
        func(2).performClick();
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, nextActivity());

        openPage(2);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        func(3).performClick();
        View volume = panel().findViewById(R.id.volume);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(View.VISIBLE, volume.getVisibility());
        func(5).performClick();
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Two seconds after the last press the delayed hide runs and sets the bar INVISIBLE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.INVISIBLE, volume.getVisibility());
    }

    @Test
    public void ringerCyclesSilentVibrateNormal() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        openPage(2);
        int[] modes = {AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_NORMAL,
                AudioManager.RINGER_MODE_SILENT};
        String[] toasts = {"Vibrate on", "Normal on", "Silent on"};
        for (int i = 0; i < modes.length; i++) {
            tap(func(6));
            assertEquals(modes[i], audio.getRingerMode());
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void pageThreeTogglesShowTheirStateAndLongPressesOpenSettings() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        openPage(3);
        assertEquals(R.drawable.ic_wifi_blue, icon(1));
        assertEquals(R.drawable.ic_brightness_auto, icon(5));

        func(1).performClick();
        assertFalse(wifi.isWifiEnabled());
        assertEquals("Wi-Fi off", ShadowToast.getTextOfLatestToast());
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        boolean data = phone.isDataEnabled();
        func(2).performClick();
        assertEquals(!data, phone.isDataEnabled());
        // data is the old state, so the new one picks row 0 when data was on and row 1 when it was
        // off.
        assertEquals(PanelResources.iconsPage3[data ? 0 : 1][1], icon(2));
        func(5).performClick();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, Settings.System.getInt(
                app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0));
        assertEquals(R.drawable.ic_brightness_auto_blue, icon(5));
        tap(func(6));
        assertEquals(1, Settings.System.getInt(app.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0));
        assertEquals("Auto rotate on", ShadowToast.getTextOfLatestToast());

        func(1).performLongClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, nextActivity());
        // The long press started a screen and closed the panel, so page 3 is opened again.
        openPage(3);
        func(3).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextActivity());
    }

    @Test
    public void bluetoothTurnsOnWhenOffAndOffWhenOnAndWaitsWhileTurningOn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        openPage(3);
        shadowOf(adapter).setState(BluetoothAdapter.STATE_OFF);
        func(4).performClick();
        assertTrue(adapter.isEnabled());
        assertEquals("Bluetooth on", ShadowToast.getTextOfLatestToast());
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        func(4).performClick();
        assertFalse(adapter.isEnabled());
        assertEquals("Bluetooth off", ShadowToast.getTextOfLatestToast());
        shadowOf(adapter).setState(BluetoothAdapter.STATE_TURNING_ON);
        // Cleared so the count reflects only the last click.
        ShadowToast.reset();
        func(4).performClick();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void shortcutSlotsLaunchOpenSettingsClearAndTakeTheWaitingApp() {
        SettingsTest.installNotes();
        prefs.edit().putString("shortcut_1", "org.example.notes").commit();
        openPage(4);
        assertEquals("Notes", label(1));
        assertEquals("Empty", label(2));
        func(1).performClick();
        assertEquals("org.example.notes", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        assertFalse(panelShows());

        openPage(4);
        func(2).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertTrue(settings.getBooleanExtra(SettingsActivity.EXTRA_SHORTCUT_TAB, false));

        // openSettingsShortcut left the panel up, so this only redraws page 4.
        openPage(4);
        func(1).performLongClick();
        assertNull(prefs.getString("shortcut_1", null));
        assertEquals("Empty", label(1));
        assertTrue(panelShows());

        app.sendBroadcast(new Intent("show_shortcut").putExtra("package_name", "org.example.notes"));
        // The broadcast reaches the receiver only once the main looper runs.
        idle();
        // The waiting package goes into slot 3, pending is cleared and nothing is launched.
        func(3).performClick();
        assertEquals("org.example.notes", prefs.getString("shortcut_3", null));
        assertFalse(dot.pending);
        assertNull(shadowOf(app).getNextStartedActivity());

        openPage(4);
        assertEquals("Notes", label(3));
        prefs.edit().remove("shortcut_3").commit();
        // The stored slot is removed first, so the redraw that clean_shortcut triggers shows it
        // empty.
        app.sendBroadcast(new Intent("clean_shortcut"));
        idle();
        assertEquals("Empty", label(3));
    }
}
