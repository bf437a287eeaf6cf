/*
 * Holder for one app cell's icon, title and badge views; all three are set once at construction
 * and are public so callers can rebind them directly.
 */
package com.zenlanor.cma.clauncher;

import android.widget.ImageView;
import android.widget.TextView;

final class SelectAppViewHolder {
    public ImageView icon;
    public TextView title;
    public ImageView badge;

    public SelectAppViewHolder(SelectAppLayout layout, ImageView iconView, TextView titleView, ImageView badgeView) {
        owner = layout;
        icon = iconView;
        title = titleView;
        badge = badgeView;
    }

    final SelectAppLayout owner;
}
