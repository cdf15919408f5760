/*
 * Serves TabsFragment's pages and titles to the pager by index. a returns the page, falling back
 * to page 0 for an index past the end; b gives the page count; c passes the matching title
 * resource id to the fragment's a.
 */
package com.lornerex.assistant.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.ai;
import android.support.v4.app.x;

public class TabsAdapter extends ai {
    final TabsFragment fragment;

    public TabsAdapter(TabsFragment tabsFragment, x fm) {
        super(fm);
        fragment = tabsFragment;
    }

    @Override
    public Fragment a(int index) {
        if (index < fragment.pages.size()) {
            return fragment.pages.get(index);
        } else {
            return fragment.pages.get(0);
        }
    }

    @Override
    public int b() {
        return fragment.pages.size();
    }

    @Override
    public CharSequence c(int index) {
        return fragment.a(fragment.titles.get(index));
    }
}
