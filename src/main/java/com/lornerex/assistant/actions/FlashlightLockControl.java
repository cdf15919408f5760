/*
 * Backs page 1. Func1 toggles the camera torch, func2 opens battery usage and func3 locks the
 * screen. func6 goes home, or on a long click toggles recent apps; func4 and func5 do nothing. The
 * torch state is kept in shared preferences, and the open Camera is held in a field while the
 * torch is on.
 */
package com.lornerex.assistant.actions;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;

import com.lornerex.assistant.R;
import com.lornerex.assistant.settings.DeviceHelper;
import com.lornerex.assistant.settings.LockActivity;
import com.lornerex.assistant.settings.LockReceiver;

public class FlashlightLockControl extends Control {

    /**
     * Looked up on the first lock request, together with the admin component for LockReceiver, and
     * reused afterwards.
     */
    private DevicePolicyManager devicePolicy;
    private ComponentName adminComponent;
    /**
     * Open only while the torch is on; it is released and cleared when the torch turns off or any
     * step fails.
     */
    private Camera camera;

    @Override
    public void runFunc1(boolean longClick) {
        try {
            SharedPreferences prefs = context.getSharedPreferences("com.lornerex.assistant", Context.MODE_PRIVATE);
            // The stored flag, not the camera, decides the direction. It defaults to false, so the
            // first press turns the torch on.
            boolean turnOn = !prefs.getBoolean("flashlight_on", false);
            if (camera == null) {
                camera = Camera.open();
            }
            Camera.Parameters p = camera.getParameters();
            if (turnOn) {
                p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(p);
                // The camera stays open in the field after preview starts, until the next press
                // turns the torch off.
                camera.startPreview();
            } else {
                p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(p);
                // Stop, clear the callback, release, then null the field, so the next turn-on
                // opens the camera again.
                camera.stopPreview();
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
            }
            DeviceHelper.showToast(context, turnOn ? R.string.flashlight_on : R.string.flashlight_off, null);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("flashlight_on", turnOn);
            // commit writes synchronously, so the new flag is stored before
            // panel.refreshFlashlight runs.
            editor.commit();
            panel.refreshFlashlight();
        } catch (RuntimeException e) {
            e.printStackTrace();
            if (camera != null) {
                camera.release();
                camera = null;
            }
            DeviceHelper.showToast(context, R.string.no_flashlight, null);
        }
    }

    @Override
    public void runFunc2(boolean longClick) {
        DeviceHelper.launchAction(context, Intent.ACTION_POWER_USAGE_SUMMARY);
    }

    @Override
    public void runFunc3(boolean longClick) {
        if (devicePolicy == null) {
            devicePolicy = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
            adminComponent = new ComponentName(context, LockReceiver.class);
        }
        if (devicePolicy.isAdminActive(adminComponent)) {
            devicePolicy.lockNow();
        } else {
            // Device admin not granted yet: ask for it first.
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context, LockActivity.class));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        panel.closePanel();
    }

    @Override
    public void runFunc4(boolean longClick) {

    }

    @Override
    public void runFunc5(boolean longClick) {

    }

    @Override
    public void runFunc6(boolean longClick) {
        if (longClick) {
            DeviceHelper.toggleRecentApps(context);
        } else {
            DeviceHelper.goHome(context);
        }
        panel.closePanel();
    }
}
