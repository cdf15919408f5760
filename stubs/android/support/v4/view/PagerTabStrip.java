/*
 * Stand-in for the support library's PagerTabStrip: a row of the pager's page titles, the
 * selected one marked in the indicator colour; a tap on a title selects its page.
 */
package android.support.v4.view;

import android.support.v4.app.ai;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PagerTabStrip extends LinearLayout {

    private int indicatorColor;
    private int textColor;
    private int textUnit;
    private float textSize;
    private int textSpacing;

    public PagerTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabIndicatorColor(int color) {
        indicatorColor = color;
    }

    /** No line is drawn under the whole strip here, so there is nothing to turn off. */
    public void setDrawFullUnderline(boolean drawFull) {
    }

    /** Sets the titles' text size in the given TypedValue unit. */
    public void a(int unit, float size) {
        textUnit = unit;
        textSize = size;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setTextSpacing(int spacingPixels) {
        textSpacing = spacingPixels;
    }

    void update(ViewPager pager, ai adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.b(); i++) {
            final int index = i;
            TextView title = new TextView(getContext());
            title.setText(adapter.c(i));
            title.setTextColor(textColor);
            if (textSize > 0) {
                title.setTextSize(textUnit, textSize);
            }
            title.setPadding(textSpacing / 2, 0, textSpacing / 2, 0);
            if (i == pager.getCurrentItem()) {
                // The support library's strip draws the indicator as a line under the current
                // title; here the title's background is filled instead.
                title.setBackgroundColor(indicatorColor);
            }
            title.setOnClickListener(v -> pager.setCurrentItem(index));
            addView(title);
        }
    }
}
