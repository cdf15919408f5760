package com.lornerex.assistant.settings;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device-admin receiver whose force-lock policy lets the panel lock the screen.
 */
public class LockReceiver extends DeviceAdminReceiver {
}
