/*
 * Backs page 3 with connectivity and display toggles. A click reads a setting's current state and
 * writes the opposite, for Wi-Fi, mobile data, Bluetooth, automatic brightness or auto-rotate. It
 * then shows a toast with the new value. A long click opens the matching system settings screen
 * instead, and func3 opens location settings for either gesture. The mobile-data and brightness
 * toggles also report back to the FloatingDot panel.
 */
package com.lornerex.assistant.actions;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.lornerex.assistant.R;
import com.lornerex.assistant.settings.DeviceHelper;

public class ConnectivityControl extends Control {

    @Override
    public void runFunc1(boolean longClick) {
        if (longClick) {
            DeviceHelper.launchAction(context, Settings.ACTION_WIFI_SETTINGS);
        } else {
            toggleWifi();
        }
    }

    @Override
    public void runFunc2(boolean longClick) {
        if (longClick) {
            DeviceHelper.launchAction(context, Settings.ACTION_DATA_ROAMING_SETTINGS);
        } else {
            toggleMobileData();
        }
    }

    @Override
    public void runFunc3(boolean longClick) {
        DeviceHelper.launchAction(context, Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    }

    @Override
    public void runFunc4(boolean longClick) {
        if (longClick) {
            DeviceHelper.launchAction(context, Settings.ACTION_BLUETOOTH_SETTINGS);
        } else {
            toggleBluetooth();
        }
    }

    @Override
    public void runFunc5(boolean longClick) {
        if (longClick) {
            DeviceHelper.launchAction(context, Settings.ACTION_DISPLAY_SETTINGS);
        } else {
            toggleBrightnessMode();
        }
    }

    @Override
    public void runFunc6(boolean longClick) {
        if (longClick) {
            DeviceHelper.launchAction(context, Settings.ACTION_DISPLAY_SETTINGS);
        } else {
            toggleAutoRotate();
        }
    }

    /**
     * Inverts the current Wi-Fi state; the toast shows the value requested, and setWifiEnabled's
     * return value is not checked.
     */
    private void toggleWifi() {
        WifiManager wifiManager = (WifiManager)
                context.getSystemService(Context.WIFI_SERVICE);
        boolean isEnabled = wifiManager.isWifiEnabled();
        wifiManager.setWifiEnabled(!isEnabled);
        DeviceHelper.showToggleToast(context, R.string.wifi, !isEnabled);
    }

    /**
     * Same read, invert, write pattern through DeviceHelper, then the new value is passed to the
     * panel's updateMobileData.
     */
    private void toggleMobileData() {
        boolean enable = !DeviceHelper.isMobileDataEnabled(context);
        DeviceHelper.setMobileDataEnabled(context, enable);
        DeviceHelper.showToggleToast(context, R.string.mobile_data, enable);
        panel.updateMobileData(enable);
    }

    /**
     * Off and state value 14 lead to enable, on and turning off lead to disable. Any other state,
     * such as turning on, changes nothing and shows no toast.
     */
    private void toggleBluetooth() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            switch (adapter.getState()) {
                case BluetoothAdapter.STATE_OFF:
                case 14:
                    adapter.enable();
                    DeviceHelper.showToggleToast(context, R.string.bluetooth, true);
                    break;
                case BluetoothAdapter.STATE_ON:
                case BluetoothAdapter.STATE_TURNING_OFF:
                    adapter.disable();
                    DeviceHelper.showToggleToast(context, R.string.bluetooth, false);
                    break;
            }
        } catch (NullPointerException e) {
            // No Bluetooth adapter on this device.
        }
    }

    /**
     * Writes automatic or manual brightness mode as the inverse of the current one, then calls
     * panel.refreshBrightness.
     */
    private void toggleBrightnessMode() {
        ContentResolver contentResolver = context.getContentResolver();
        boolean enable = !DeviceHelper.isAutoBrightnessEnabled(context);
        Settings.System.putInt(contentResolver,
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                enable ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
                        : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        DeviceHelper.showToggleToast(context, R.string.brightness, enable);
        panel.refreshBrightness();
    }

    /**
     * Stores 1 or 0 in ACCELEROMETER_ROTATION, then notifies observers of that setting's URI so
     * they see the change at once.
     */
    private void toggleAutoRotate() {
        ContentResolver contentResolver = context.getContentResolver();
        boolean enable = !DeviceHelper.isAutoRotateEnabled(context);
        Settings.System.putInt(contentResolver,
                Settings.System.ACCELEROMETER_ROTATION,
                enable ? 1 : 0);
        DeviceHelper.showToggleToast(context, R.string.auto_rotate, enable);
        contentResolver.notifyChange(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), null);
    }
}
