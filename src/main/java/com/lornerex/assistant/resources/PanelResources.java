/*
 * Holds resource ids for the panel's titles, placement, labels and icons. Each page array has six
 * entries, in func1 to func6 order, matching what ButtonPanel dispatches on pages 1 to 3. Page 3
 * icons come in two rows of the same order.
 */
package com.lornerex.assistant.resources;

import android.view.Gravity;

import com.lornerex.assistant.R;

public class PanelResources {

    /**
     * Three entries, one per panel position; panelGravities uses the same order, so one index
     * gives both a position's title and its gravity.
     */
    public static final int[] panelTitles = {
            R.string.panel_left,
            R.string.panel_center,
            R.string.panel_right};

    public static final int[] panelGravities = {
            Gravity.LEFT | Gravity.CENTER_VERTICAL,
            Gravity.CENTER,
            Gravity.RIGHT | Gravity.CENTER_VERTICAL
    };

    /**
     * Index i labels func(i+1). On this page func4 and func5 lead to pages 2 and 4 rather than
     * running an action.
     */
    public static final int[] labelsPage1 = {
            R.string.flashlight,
            R.string.battery,
            R.string.lock_screen,
            R.string.device,
            R.string.shortcut,
            R.string.home
    };

    /**
     * Func4 on this page opens page 3, and func6 cycles through all three ringer modes.
     */
    public static final int[] labelsPage2 = {
            R.string.settings,
            R.string.airplane,
            R.string.volume_add,
            R.string.more,
            R.string.volume_reduce,
            R.string.mode_normal
    };

    public static final int[] labelsPage3 = {
            R.string.wifi,
            R.string.mobile_data,
            R.string.gps,
            R.string.bluetooth,
            R.string.brightness,
            R.string.auto_rotate
    };

    /**
     * Same order as labelsPage1; the flashlight slot starts with the off icon.
     */
    public static final int[] iconsPage1 = {
            R.drawable.ic_flashlight_off,
            R.drawable.ic_battery,
            R.drawable.ic_lock_screen,
            R.drawable.ic_device,
            R.drawable.ic_shortcut,
            R.drawable.ic_home
    };

    /**
     * Same order as labelsPage2.
     */
    public static final int[] iconsPage2 = {
            R.drawable.ic_settings,
            R.drawable.ic_airplane,
            R.drawable.ic_volume_add,
            R.drawable.ic_more,
            R.drawable.ic_volume_reduce,
            R.drawable.ic_ringer_vibrate
    };

    /**
     * Row 0 holds the plain icons and row 1 the blue ones; iconsPage3[row][i] belongs to
     * func(i+1), as in labelsPage3.
     */
    public static final int[][] iconsPage3 = {
            {
                    R.drawable.ic_wifi,
                    R.drawable.ic_3g,
                    R.drawable.ic_gps,
                    R.drawable.ic_bluetooth,
                    R.drawable.ic_brightness_auto,
                    R.drawable.ic_auto_rotate
            },
            {
                    R.drawable.ic_wifi_blue,
                    R.drawable.ic_3g_blue,
                    R.drawable.ic_gps_blue,
                    R.drawable.ic_bluetooth_blue,
                    R.drawable.ic_brightness_auto_blue,
                    R.drawable.ic_auto_rotate_blue
            }
    };
}
