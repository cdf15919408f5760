/*
 * Hosts the settings pages in a ViewPager with a styled tab strip. The view setup builds the four
 * pages and their title resource ids as two lists in the same order (Basic, Shortcut, Uninstall,
 * About), and TabsAdapter reads both by index, so the lists must stay aligned. Page selection is
 * passed on to pageListener when one is set.
 */
package com.lornerex.assistant.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v4.view.cy;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lornerex.assistant.R;

import java.util.ArrayList;
import java.util.List;

public class TabsFragment extends Fragment implements cy {
    List<Integer> titles;
    /**
     * Created once per fragment instance. It is cleared before refilling, so a rebuilt view does
     * not add a second set of pages.
     */
    ArrayList<Fragment> pages = new ArrayList<>();
    private TabsAdapter adapter;

    public ViewPager pager;
    private PagerTabStrip tabStrip;
    private PageListener pageListener;
    /**
     * Set only through newInstance. When true, the pager opens on index 1, the Shortcut page.
     */
    private boolean startOnShortcutTab = false;

    public static TabsFragment newInstance(boolean startOnShortcutTab) {
        TabsFragment fragment = new TabsFragment();
        fragment.startOnShortcutTab = startOnShortcutTab;
        return fragment;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.view_pager, container, false);
        pager = root.findViewById(R.id.pager);
        tabStrip = root.findViewById(R.id.pagertab);
        tabStrip.setTabIndicatorColor(h().getColor(R.color.aqua));
        tabStrip.setDrawFullUnderline(false);
        tabStrip.setBackgroundColor(h().getColor(R.color.white));
        tabStrip.a(TypedValue.COMPLEX_UNIT_DIP, 22.0F);
        tabStrip.setTextColor(h().getColor(R.color.black));
        tabStrip.setTextSpacing(50);
        Fragment basic = new BasicFragment();
        Fragment shortcut = new ShortcutFragment();
        Fragment uninstall = new UninstallFragment();
        Fragment about = new AboutFragment();

        pages.clear();
        pages.add(basic);
        pages.add(shortcut);
        pages.add(uninstall);
        pages.add(about);

        titles = new ArrayList<>();
        titles.add(R.string.basic);
        titles.add(R.string.shortcut);
        titles.add(R.string.uninstall);
        titles.add(R.string.about);

        adapter = new TabsAdapter(this, i());
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(this);
        // Done after setAdapter, because a pager with no adapter has no pages to select.
        if (startOnShortcutTab) {
            pager.setCurrentItem(1);
        }
        return root;
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void a_(int index) {
        if (pageListener != null) {
            pageListener.onPageChanged(index);
        }
    }

    @Override
    public void b(int state) {
    }
}
