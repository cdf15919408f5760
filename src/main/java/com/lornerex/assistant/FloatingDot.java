/*
 * Keeps one shared instance that owns two overlay windows, the dot and the panel, of which only
 * one is attached to the WindowManager at a time, as panelShown records. start builds both and
 * attaches the dot. A dot tap goes through ButtonPanel.setMode, which calls back into showPage to
 * draw one of four pages and swap the dot for the panel. closePanel and goBack swap back, and stop
 * detaches whichever window is up and clears context, which shownPanel, closePanel and goBack
 * check first. Sizes and shortcut slots are read from SharedPreferences each time they are drawn.
 */
package com.lornerex.assistant;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lornerex.assistant.resources.PanelResources;
import com.lornerex.assistant.settings.DeviceHelper;

/**
 * The floating dot and its panel, both overlays in the WindowManager. SmartService starts and stops
 * them. The panel's buttons go to one ButtonPanel, which draws each page through showPage. The
 * sizes dot_hw, panel_hw and shortcut_hw run from 1 to 1000, 1000 being full size.
 */
public class FloatingDot {

    /**
     * The six buttons in slot order: index i here is index i in funcs, in the PanelResources label
     * and icon arrays, and slot i + 1 on page 4.
     */
    private static final int[] FUNC_IDS = {
            R.id.func1, R.id.func2, R.id.func3, R.id.func4, R.id.func5, R.id.func6};
    /**
     * Full sizes in dp, which scaled shrinks by the stored size value.
     */
    private static final int DOT_DP = 64;
    private static final int PANEL_DP = 320;
    private static final int SHORTCUT_DP = 48;
    /** How long the volume level stays up after a change. */
    private static final long VOLUME_SHOW_MS = 2000L;

    /**
     * Made lazily by getInstance and never cleared, so it outlives a stopped service; start must
     * run again before the window fields are used.
     */
    private static FloatingDot instance;

    /** The service, while it runs; null before. */
    public Context context;
    /**
     * The panel's R.id.volume view; changeVolume casts it to ProgressBar, so the layout must keep
     * a ProgressBar under that id.
     */
    public View volumeLayout;
    /** True while an app chosen on the Shortcut tab waits for the slot that will hold it. */
    public boolean pending;
    /**
     * The package that came with show_shortcut; it only has meaning while pending is true.
     */
    public String shortcutPackage;
    /** The packages in slots 1 to 6, null for an empty slot, as last read for page 4. */
    public String[] shortcutNames = new String[6];

    private ButtonPanel buttonPanel;
    private WindowManager windowManager;
    private SharedPreferences prefs;
    private ImageView dot;
    private View panel;
    private final TextView[] funcs = new TextView[6];
    private View back;
    private WindowManager.LayoutParams dotParams;
    private WindowManager.LayoutParams panelParams;
    /**
     * True when the panel is attached, false when the dot is; every removeView and addView pair
     * flips it, so neither view is added twice or removed while detached.
     */
    private boolean panelShown;

    /**
     * Not synchronized; the shown callers all run on the main thread.
     */
    public static FloatingDot getInstance() {
        if (instance == null) {
            instance = new FloatingDot();
        }
        return instance;
    }

    /**
     * Runs on the main thread, from SmartService.onCreate: builds the dot and the panel, wires the
     * panel's buttons to a new ButtonPanel and shows the dot.
     */
    void start(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        prefs = context.getSharedPreferences("com.lornerex.assistant", Context.MODE_PRIVATE);

        dot = new ImageView(context);
        dot.setImageResource(R.drawable.ic_dot);
        dot.setScaleType(ImageView.ScaleType.FIT_XY);
        // A dot tap always opens page 1, the root page.
        dot.setOnClickListener(v -> setMode(1));
        dotParams = overlayParams(0);
        // The dot hugs the right edge, vertically centred; its width and height are set by
        // resizeDot before it is first added.
        dotParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

        panel = LayoutInflater.from(context).inflate(R.layout.panel, null);
        // Outside touches reach this listener only because panelParams carries
        // FLAG_WATCH_OUTSIDE_TOUCH; returning false leaves every other touch to the panel's
        // children.
        panel.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                closePanel();
            }
            return false;
        });
        panelParams = overlayParams(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

        // One ButtonPanel serves all six buttons and back, as click, long-click and touch
        // listener, and gets the service context before any event can arrive.
        buttonPanel = new ButtonPanel();
        buttonPanel.context = context;
        for (int i = 0; i < funcs.length; i++) {
            funcs[i] = panel.findViewById(FUNC_IDS[i]);
            funcs[i].setOnLongClickListener(buttonPanel);
            // func6's tap comes through onTouch, which tells a single tap from a double one.
            if (i < 5) {
                funcs[i].setOnClickListener(buttonPanel);
            }
        }
        funcs[5].setOnTouchListener(buttonPanel);
        back = panel.findViewById(R.id.back);
        back.setOnClickListener(buttonPanel);
        volumeLayout = panel.findViewById(R.id.volume);

        // Resets the state if start runs again on the same instance; resizeDot has to come before
        // addView so the dot is attached at its stored size.
        panelShown = false;
        resizeDot();
        windowManager.addView(dot, dotParams);
    }

    /** From SmartService.onDestroy: takes the dot or the panel off the screen. */
    void stop() {
        // Only the attached view can be removed. Clearing context afterwards turns shownPanel,
        // closePanel and goBack into no-ops.
        windowManager.removeView(panelShown ? panel : dot);
        context = null;
    }

    /**
     * Both windows are overlays that never take key focus, so typing stays with the app
     * underneath; flags adds per-window extras.
     */
    private static WindowManager.LayoutParams overlayParams(int flags) {
        return new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | flags,
                PixelFormat.TRANSLUCENT);
    }

    /** dp scaled by the stored size under key, at least one pixel. */
    private int scaled(int dp, String key) {
        float density = context.getResources().getDisplayMetrics().density;
        // The float product is truncated only once, by the cast. Example: 64 dp at density 2.0
        // with dot_hw 500 gives 64 * 2 * 500 / 1000 = 64 px, and with nothing stored (1000) gives
        // 128 px; the max keeps a tiny stored size from giving zero.
        return Math.max(1, (int) (dp * density * prefs.getInt(key, 1000) / 1000));
    }

    private void resizeDot() {
        dotParams.width = dotParams.height = scaled(DOT_DP, "dot_hw");
    }

    /** Opens page mode through ButtonPanel, so its mode and controls stay in step. */
    public void setMode(int mode) {
        buttonPanel.setMode(mode);
    }

    /** Called by ButtonPanel.setMode: draws page mode and shows the panel in place of the dot. */
    public void showPage(int mode) {
        // A mode outside 1 to 4 draws nothing but still sets back and shows the panel.
        switch (mode) {
            case 1:
                drawPage(PanelResources.labelsPage1, PanelResources.iconsPage1);
                // drawPage puts page 1's fixed icon on button 0; this replaces it with the on or
                // off icon from the stored flag.
                refreshFlashlight();
                break;
            case 2:
                drawPage(PanelResources.labelsPage2, PanelResources.iconsPage2);
                break;
            case 3:
                drawPage3();
                break;
            case 4:
                drawShortcuts();
                break;
        }
        // Back is hidden only on page 1, the root.
        back.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
        // Gravity and size are read only when the panel goes from hidden to shown, so switching
        // pages keeps its place; panel_mode (default 1) indexes panelGravities, and applyMode
        // moves a panel that is already showing.
        if (!panelShown) {
            panelParams.gravity = PanelResources.panelGravities[prefs.getInt("panel_mode", 1)];
            panelParams.width = panelParams.height = scaled(PANEL_DP, "panel_hw");
            windowManager.removeView(dot);
            windowManager.addView(panel, panelParams);
            panelShown = true;
        }
    }

    /** The panel while it shows, or null. */
    public View shownPanel() {
        return context != null && panelShown ? panel : null;
    }

    /**
     * labels and icons need at least six entries; labels are string resource ids, which
     * setText(int) resolves.
     */
    private void drawPage(int[] labels, int[] icons) {
        for (int i = 0; i < funcs.length; i++) {
            funcs[i].setText(labels[i]);
            setIcon(i, icons[i]);
        }
    }

    private void setIcon(int index, int icon) {
        funcs[index].setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
    }

    /** Page 3, each icon from iconsPage3 row 1 when its setting is on and row 0 when it is off. */
    private void drawPage3() {
        // Each on[i] belongs to button i: Wi-Fi, mobile data, GPS, Bluetooth, auto brightness,
        // auto rotate; a device with no Bluetooth adapter counts as off.
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        LocationManager location = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        boolean[] on = {
                wifi.isWifiEnabled(),
                DeviceHelper.isMobileDataEnabled(context),
                location.isProviderEnabled(LocationManager.GPS_PROVIDER),
                bluetooth != null && bluetooth.isEnabled(),
                DeviceHelper.isAutoBrightnessEnabled(context),
                DeviceHelper.isAutoRotateEnabled(context)};
        for (int i = 0; i < funcs.length; i++) {
            funcs[i].setText(PanelResources.labelsPage3[i]);
            // iconsPage3 is indexed by state and then button; for example, Wi-Fi on picks
            // iconsPage3[1][0].
            setIcon(i, PanelResources.iconsPage3[on[i] ? 1 : 0][i]);
        }
    }

    /** Page 4: reads the six slots into shortcutNames and shows each app, or an empty slot. */
    private void drawShortcuts() {
        // shortcutNames is refreshed on every draw, so ButtonPanel sees the slots as last shown.
        // Icons get the bounds of a shortcut_hw square, which setCompoundDrawables keeps: at
        // density 2 and shortcut_hw 1000 the side is 96 px.
        PackageManager pm = context.getPackageManager();
        int side = scaled(SHORTCUT_DP, "shortcut_hw");
        for (int i = 0; i < funcs.length; i++) {
            // Slot keys count from 1: funcs[0] reads shortcut_1.
            shortcutNames[i] = prefs.getString("shortcut_" + (i + 1), null);
            // Reset for each slot, so a slot that is missing or failed to load falls back to the
            // empty label and no icon.
            CharSequence label = context.getString(R.string.empty_slot);
            Drawable icon = null;
            if (shortcutNames[i] != null) {
                try {
                    ApplicationInfo app = pm.getApplicationInfo(shortcutNames[i], 0);
                    label = pm.getApplicationLabel(app);
                    icon = pm.getApplicationIcon(app);
                    icon.setBounds(0, 0, side, side);
                } catch (PackageManager.NameNotFoundException e) {
                    // Uninstalled since it was stored: the slot shows empty.
                }
            }
            funcs[i].setText(label);
            // A null icon clears any icon that an earlier page left on this button.
            funcs[i].setCompoundDrawables(null, icon, null, null);
        }
    }

    /** After clean_shortcut: page 4, if it shows, reads the slots again. */
    void reloadShortcuts() {
        // Redraws only when the panel is attached and ButtonPanel is on page 4; any later
        // showPage(4) reads the prefs anyway.
        if (shownPanel() != null && buttonPanel.mode == 4) {
            showPage(4);
        }
    }

    /** The panel goes and the dot comes back. */
    public void closePanel() {
        // The guard makes repeat calls and calls after stop do nothing, which matters because
        // DeviceHelper calls this after each launch.
        if (context != null && panelShown) {
            windowManager.removeView(panel);
            windowManager.addView(dot, dotParams);
            panelShown = false;
        }
    }

    /** Closes the panel and redraws the dot at the stored dot_hw. */
    public void goBack() {
        // scaled reads resources through context, so nothing can run after stop.
        if (context == null) {
            return;
        }
        closePanel();
        // Also runs when the dot was already showing, so a dot_hw changed in settings takes effect
        // through updateViewLayout.
        resizeDot();
        windowManager.updateViewLayout(dot, dotParams);
    }

    /** Page 1's flashlight button shows the stored flashlight_on flag. */
    public void refreshFlashlight() {
        // Reads only the stored flag, so callers store it before calling; index 0 is page 1's
        // flashlight button.
        setIcon(0, prefs.getBoolean("flashlight_on", false)
                ? R.drawable.ic_flashlight_on : R.drawable.ic_flashlight_off);
    }

    public void updateMobileData(boolean enabled) {
        // Uses the state it is given instead of reading it again: true puts iconsPage3[1][1] on
        // button 1.
        setIcon(1, PanelResources.iconsPage3[enabled ? 1 : 0][1]);
    }

    public void refreshBrightness() {
        // Reads the system setting again for button 4.
        setIcon(4, PanelResources.iconsPage3[DeviceHelper.isAutoBrightnessEnabled(context) ? 1 : 0][4]);
    }

    /** One step up or down; the level shows until ButtonPanel's handler hides it (message 1004). */
    public void changeVolume(boolean up) {
        // Moves the music stream one step with flags 0, so no system volume UI appears, then
        // copies max and current level onto the bar: level 5 up gives 6.
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                up ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, 0);
        ProgressBar level = (ProgressBar) volumeLayout;
        level.setMax(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        level.setProgress(audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        volumeLayout.setVisibility(View.VISIBLE);
        // Removing the pending hide before sending another restarts the timer, so repeated presses
        // keep the bar up until 2 s after the last one.
        buttonPanel.handler.removeMessages(1004);
        buttonPanel.handler.sendEmptyMessageDelayed(1004, VOLUME_SHOW_MS);
    }
}
