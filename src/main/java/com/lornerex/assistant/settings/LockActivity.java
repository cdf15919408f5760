/*
 * Stepping-stone screen: on creation it asks the system to make LockReceiver a device admin,
 * showing the lock_explanation text, and finishes once that request returns.
 */
package com.lornerex.assistant.settings;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.lornerex.assistant.R;

/**
 * Asks for device admin for LockReceiver, then finishes.
 */
public class LockActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, new ComponentName(this, LockReceiver.class));
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, getString(R.string.lock_explanation));
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result isn't checked: a grant and a refusal both just finish.
        finish();
    }
}
