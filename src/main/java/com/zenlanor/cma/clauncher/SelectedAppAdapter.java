package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;

/**
 * Grid adapter of a folder's app picker (SelectAppList): the folder's apps first, marked, then the
 * other apps. Tapping an app toggles its mark.
 */
final class SelectedAppAdapter extends BaseAdapter {
    final SelectAppList owner;
    private final LayoutInflater inflater;
    private final IconCache iconCache;
    private final ArrayList<SelectableItem> items = new ArrayList<SelectableItem>();

    SelectedAppAdapter(SelectAppList list, Context context) {
        owner = list;
        inflater = LayoutInflater.from(context);
        iconCache = ((LauncherApplication) context.getApplicationContext()).iconCache;
    }

    final void setApps(ArrayList<AppInfo> selected, ArrayList<AppInfo> apps) {
        items.clear();
        if (selected != null) {
            for (AppInfo app : selected) {
                SelectableItem item = new SelectableItem(app);
                item.selected = true;
                items.add(item);
            }
        }
        owner.selectedCount = items.size();
        if (apps != null) {
            for (AppInfo app : apps) {
                items.add(new SelectableItem(app));
            }
        }
        // The list reports picked and total counts, for example "3/40" in the folder's title.
        owner.maxCount = items.size();
        SelectAppList.updateGridHeight(owner, items.size());
        notifyDataSetChanged();
    }

    /** Marks or unmarks the app at the position and keeps the list's count in step. */
    final void toggle(int position) {
        SelectableItem item = items.get(position);
        item.selected = !item.selected;
        owner.selectedCount += item.selected ? 1 : -1;
        notifyDataSetChanged();
    }

    final ArrayList<AppInfo> getSelectedApps() {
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
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.select_app_item, parent, false);
        SelectableItem item = items.get(position);
        AppInfo app = item.app;
        ImageView check = (ImageView) view.findViewById(R.id.icon);
        ImageView icon = (ImageView) view.findViewById(R.id.app_icon);
        TextView title = (TextView) view.findViewById(R.id.app_name);
        if (app.isShortcut && app.shortcutInfo != null) {
            title.setText(app.shortcutInfo.title);
            icon.setImageBitmap(app.shortcutInfo.getIcon(iconCache));
        } else {
            title.setText(app.title);
            icon.setImageBitmap(app.getIconBitmap(iconCache));
        }
        check.setVisibility(item.selected ? View.VISIBLE : View.GONE);
        ViewHelper.setAlpha(icon, item.selected ? 0.4f : 1.0f);
        return view;
    }
}
