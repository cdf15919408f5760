/*
 * Supplies one row per launcher app to the shortcut list. setItems fixes the row count from a copy
 * of the given list, while getView reads each row's icon and label from the fragment's apps list
 * and attaches a ShortcutClickListener for that app.
 */
package com.lornerex.assistant.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornerex.assistant.R;
import com.lornerex.assistant.view.AppInfoItem;

import java.util.ArrayList;

public class ShortcutAdapter extends BaseAdapter {
    ArrayList items;

    final ShortcutFragment fragment;

    public ShortcutAdapter(ShortcutFragment shortcutFragment) {
        super();
        fragment = shortcutFragment;
    }

    /**
     * A null list is ignored and the old items are kept. Otherwise a shallow clone is taken, so
     * later additions to the caller's list change the count only after another setItems call.
     */
    public void setItems(ArrayList tmpItems) {
        if (tmpItems != null) {
            items = (ArrayList) tmpItems.clone();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // items is null until the first non-null setItems call. ShortcutFragment makes that call
        // with an empty list before attaching the adapter, so the first count is 0.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        AppInfoItem item = fragment.apps.get(position);
        // Rows are inflated once and their child views cached in a ViewHolder stored as the tag;
        // recycled rows reuse that holder.
        if (view == null) {
            view = fragment.g().getLayoutInflater()
                    .inflate(R.layout.shortcut_item, parent, false);

            holder = new ViewHolder();
            holder.icon = view.findViewById(R.id.icon);
            holder.appName = view.findViewById(R.id.app_name);
            holder.startApp = view.findViewById(R.id.start_app);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.icon.setBackgroundDrawable(item.icon);
        holder.appName.setText(item.label);

        // A new listener is set on every bind, so a recycled row always acts for its current app.
        view.setOnClickListener(new ShortcutClickListener(this, item));

        return view;
    }
}
