/*
 * Stand-in for the support library's ViewPager: shows one page of its adapter at a time, below
 * its PagerTabStrip, and tells its cy which page is selected.
 */
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.ai;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ViewPager extends LinearLayout {

    private ai adapter;
    private cy listener;
    private int current;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(ai adapter) {
        this.adapter = adapter;
        current = 0;
        show();
    }

    public void setOnPageChangeListener(cy listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        if (item == current) {
            return;
        }
        current = item;
        show();
        if (listener != null) {
            // Only a_ is ever called; the support library's ViewPager also reports scroll progress
            // and scroll-state changes, which this stub never does.
            listener.a_(item);
        }
    }

    private void show() {
        adapter.show(getId(), current);
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof PagerTabStrip) {
                ((PagerTabStrip) getChildAt(i)).update(this, adapter);
            }
        }
    }
}
