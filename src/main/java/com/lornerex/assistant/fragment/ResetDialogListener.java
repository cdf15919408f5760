/*
 * Attached only to the reset dialog's OK button, so every click here runs
 * BasicFragment.resetSettings without checking which button fired.
 */
package com.lornerex.assistant.fragment;

import android.content.DialogInterface;

class ResetDialogListener implements DialogInterface.OnClickListener {
    final BasicFragment fragment;

    ResetDialogListener(BasicFragment basicFragment) {
        this.fragment = basicFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.resetSettings();
    }
}
