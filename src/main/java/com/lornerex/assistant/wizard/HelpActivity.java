/*
 * Shows the help layout; its done button clears the wizard flag, opens SettingsActivity and
 * finishes, so Back doesn't come back here.
 */
package com.lornerex.assistant.wizard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lornerex.assistant.R;
import com.lornerex.assistant.fragment.SettingsActivity;

/**
 * The wizard: how the dot and the panel are used. Its button leaves it for settings.
 */
public class HelpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
        findViewById(R.id.help_done).setOnClickListener(v -> {
            // Help is shown once; BasicFragment's "start wizard" sets the flag again.
            getSharedPreferences("com.lornerex.assistant", MODE_PRIVATE).edit()
                    .putBoolean("wizard", false).commit();
            startActivity(new Intent(this, SettingsActivity.class));
            finish();
        });
    }
}
