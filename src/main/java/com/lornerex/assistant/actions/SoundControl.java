/*
 * Backs page 2. Func1 opens settings and func2 airplane-mode settings. Func3 and func5 raise and
 * lower the volume through the panel, and func6 cycles the ringer mode. func4 does nothing, and
 * every action ignores the long-click flag.
 */
package com.lornerex.assistant.actions;

import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;

import com.lornerex.assistant.R;
import com.lornerex.assistant.settings.DeviceHelper;

public class SoundControl extends Control {

    @Override
    public void runFunc1(boolean longClick) {
        DeviceHelper.openSettings(context);
    }

    @Override
    public void runFunc2(boolean longClick) {
        DeviceHelper.launchAction(context, Settings.ACTION_AIRPLANE_MODE_SETTINGS);
    }

    @Override
    public void runFunc3(boolean longClick) {
        panel.changeVolume(true);
    }

    @Override
    public void runFunc4(boolean longClick) {

    }

    @Override
    public void runFunc5(boolean longClick) {
        panel.changeVolume(false);
    }

    @Override
    public void runFunc6(boolean longClick) {
        cycleRingerMode();
    }

    // Cycles silent -> vibrate -> normal -> silent.
    private void cycleRingerMode() {
        int name;
        AudioManager audioMgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        switch (audioMgr.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                audioMgr.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                name = R.string.mode_vibrate;
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                audioMgr.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                name = R.string.mode_normal;
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                audioMgr.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                name = R.string.mode_silent;
                break;
            // A mode outside the three known ones is left as it is, but the toast reports normal.
            default:
                name = R.string.mode_normal;
                break;
        }
        // Always passes true; the mode name carries the result.
        DeviceHelper.showToggleToast(context, name, true);
    }
}
