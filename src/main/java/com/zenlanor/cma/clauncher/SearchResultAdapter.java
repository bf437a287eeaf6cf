package com.zenlanor.cma.clauncher;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;

/**
 * Grid adapter of a SelectAppLayout: the apps already picked come first and are marked selected,
 * then the other apps. It keeps the layout's selected count in step with the marks.
 */
final class SearchResultAdapter extends BaseAdapter {
    final SelectAppLayout owner;
    private final ArrayList<SelectableItem> items = new ArrayList<SelectableItem>();

    SearchResultAdapter(SelectAppLayout layout) {
        owner = layout;
    }

    final void setItems(ArrayList<AppInfo> selected, ArrayList<AppInfo> apps, boolean dataChanged) {
        items.clear();
        int selectedCount = 0;
        if (selected != null) {
            for (AppInfo app : selected) {
                SelectableItem item = new SelectableItem(app);
                item.selected = true;
                items.add(item);
                selectedCount++;
            }
        }
        if (apps != null) {
            for (AppInfo app : apps) {
                items.add(new SelectableItem(app));
            }
        }
        owner.selectedCount = selectedCount;
        // A change of the data keeps the grid where it is; a new list starts it over.
        if (dataChanged) {
            notifyDataSetChanged();
        } else {
            notifyDataSetInvalidated();
        }
    }

    /** The apps marked selected, in list order. */
    final ArrayList<AppInfo> getSelectedItems() {
        ArrayList<AppInfo> selected = new ArrayList<AppInfo>();
        for (SelectableItem item : items) {
            if (item.selected) {
                selected.add(item.app);
            }
        }
        return selected;
    }

    final void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final SelectableItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        SelectAppViewHolder holder;
        if (view == null) {
            view = owner.inflater.inflate(R.layout.select_app_item, parent, false);
            holder = new SelectAppViewHolder(owner, (ImageView) view.findViewById(R.id.icon),
                    (TextView) view.findViewById(R.id.app_name), (ImageView) view.findViewById(R.id.app_icon));
            view.setTag(holder);
        } else {
            holder = (SelectAppViewHolder) view.getTag();
        }
        SelectableItem item = items.get(position);
        AppInfo app = item.app;
        Bitmap icon;
        CharSequence title;
        // A stand-in for a workspace shortcut shows that shortcut's title and icon.
        if (app.isShortcut && app.shortcutInfo != null) {
            title = app.shortcutInfo.title;
            icon = app.shortcutInfo.getIcon(owner.appData);
        } else {
            title = app.title;
            icon = app.getIconBitmap(owner.appData);
        }
        holder.title.setText(title);
        holder.badge.setImageBitmap(icon);
        // The same marks onItemClick sets: the check icon shows and the app icon fades.
        holder.icon.setVisibility(item.selected ? View.VISIBLE : View.GONE);
        ViewHelper.setAlpha(holder.badge, item.selected ? 0.4f : 1.0f);
        return view;
    }
}
