/*
 * Builds one equal-width RadioButton for each panel position. The buttons aren't in a RadioGroup,
 * so setModeIndex does the single check by hand. A tap checks the tapped button and reports its
 * child index to the listener.
 */
package com.lornerex.assistant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.lornerex.assistant.resources.PanelResources;

/**
 * A row of the panel positions in PanelResources.panelTitles order; one is marked at a time.
 */
public class SelectionView extends LinearLayout implements View.OnClickListener {
    private OnModeSelectListener listener;

    /**
     * The only constructor takes attributes, so the view is made from layout XML.
     */
    public SelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < PanelResources.panelTitles.length; i++) {
            RadioButton choice = new RadioButton(context);
            choice.setText(PanelResources.panelTitles[i]);
            choice.setOnClickListener(this);
            // Width 0 with weight 1 splits the row equally among the buttons.
            addView(choice, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnSelectListening(OnModeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * An index outside the range unchecks every button.
     */
    public void setModeIndex(int modeIndex) {
        for (int i = 0; i < getChildCount(); i++) {
            ((RadioButton) getChildAt(i)).setChecked(i == modeIndex);
        }
    }

    @Override
    public void onClick(View choice) {
        // Child index equals the panelTitles index because the constructor adds only these
        // buttons, in order.
        int modeIndex = indexOfChild(choice);
        setModeIndex(modeIndex);
        if (listener != null) {
            listener.onModeSelected(modeIndex);
        }
    }
}
