/*
 * Callback that SelectionView fires when a position is tapped.
 */
package com.lornerex.assistant.view;

public interface OnModeSelectListener {
    /**
     * Receives the chosen index of PanelResources.panelTitles: 0 left, 1 center, 2 right.
     */
    void onModeSelected(int modeIndex);
}
