/*
 * Runs delayed panel work: message 1003 delivers the func6 single tap queued by
 * ButtonPanel.onTouch, and 1004 hides the FloatingDot volume layout.
 */
package com.lornerex.assistant;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public class PanelHandler extends Handler {

    final ButtonPanel panel;

    protected PanelHandler(ButtonPanel panel) {
        this.panel = panel;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1003:
                panel.dispatchFunc6(false);
                break;
            case 1004:
                FloatingDot.getInstance().volumeLayout.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
