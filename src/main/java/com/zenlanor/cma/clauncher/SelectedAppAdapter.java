package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;

/**
 * Grid adapter of the app pickers, SelectAppLayout's and a folder's (SelectAppList): the apps
 * already picked come first and are marked selected, then the other apps. A picked app shows the
 * check mark over its faded icon. The picker keeps its own count of the picked apps.
 */
final class SelectedAppAdapter extends BaseAdapter {
    /** The layout whose rows' holders name it (it reads them on a tap); null for a folder's picker. */
    final SelectAppLayout layout;
    private final LayoutInflater inflater;
    private final IconCache iconCache;
    private final ArrayList<SelectableItem> items = new ArrayList<SelectableItem>();

    /** The adapter of a SelectAppLayout's grid. */
    SelectedAppAdapter(SelectAppLayout layout) {
        // The layout's own context inflates the rows and gives the icon cache.
        this(layout.getContext(), layout);
    }

    /** The adapter of a folder's app picker. */
    SelectedAppAdapter(Context context) {
        this(context, null);
    }

    private SelectedAppAdapter(Context context, SelectAppLayout layout) {
        this.layout = layout;
        inflater = LayoutInflater.from(context);
        // The application context must be a LauncherApplication, or the cast throws.
        iconCache = ((LauncherApplication) context.getApplicationContext()).iconCache;
    }

    /**
     * Lists the picked apps, marked, then the other apps, and returns how many are marked.
     */
    final int setApps(ArrayList<AppInfo> selected, ArrayList<AppInfo> apps, boolean dataChanged) {
        // Old items go first, so a new call replaces the list and never appends to it.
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
        // A change of the data keeps the grid where it is; a new list starts it over.
        if (dataChanged) {
            notifyDataSetChanged();
        } else {
            notifyDataSetInvalidated();
        }
        // Counts only the picked list: 2 picked apps and 5 others give 7 rows and return 2.
        return selectedCount;
    }

    /** Marks or unmarks the app at the position; returns whether it is marked now. */
    final boolean toggle(int position) {
        // The position must lie in 0..getCount()-1, or the list throws.
        SelectableItem item = items.get(position);
        item.selected = !item.selected;
        notifyDataSetChanged();
        return item.selected;
    }

    /** The apps marked selected, in list order. */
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
        // The position is the id, so ids change whenever setApps reorders the list.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        SelectAppViewHolder holder;
        // A row is inflated only when none is reused; a reused row carries its holder in its tag.
        if (view == null) {
            view = inflater.inflate(R.layout.select_app_item, parent, false);
            // The holder gets the layout, which is null for a folder's picker.
            holder = new SelectAppViewHolder(layout, (ImageView) view.findViewById(R.id.icon),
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
            icon = app.shortcutInfo.getIcon(iconCache);
        } else {
            title = app.title;
            icon = app.getIconBitmap(iconCache);
        }
        holder.title.setText(title);
        holder.badge.setImageBitmap(icon);
        // The same marks a tap sets: the check icon shows and the app icon fades.
        holder.icon.setVisibility(item.selected ? View.VISIBLE : View.GONE);
        // Nine Old Androids' ViewHelper sets the alpha on older platforms too.
        ViewHelper.setAlpha(holder.badge, item.selected ? 0.4f : 1.0f);
        return view;
    }
}
