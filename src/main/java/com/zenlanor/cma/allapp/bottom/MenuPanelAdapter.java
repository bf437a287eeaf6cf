/*
 * Feeds BottomMenuPanel's list one row per entry of its resource arrays, each row showing an icon,
 * a title and a summary.
 */
package com.zenlanor.cma.allapp.bottom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlanor.cma.clauncher.R;

final class MenuPanelAdapter extends BaseAdapter {

    final BottomMenuPanel panel;

    MenuPanelAdapter(BottomMenuPanel bmp) {
        panel = bmp;
    }

    @Override
    public final int getCount() {
        // Gives two rows, matching the arrays set in the panel's constructor.
        return panel.titleResIds.length;
    }

    @Override
    public final Object getItem(int position) {
        // Item and id are both the position, which is what BottomMenuPanel.onItemClick switches
        // on.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is and only rebound below. The layout must hold views with
        // the platform icon, title and summary ids, or the casts and setters fail.
        if (convertView == null) {
            convertView = View
                    .inflate(panel.context, R.layout.drawer_folder_local_item,
                            null);
        }

        ImageView img = (ImageView) convertView.findViewById(android.R.id.icon);
        TextView text1 = (TextView) convertView.findViewById(android.R.id.title);
        TextView text2 = (TextView) convertView
                .findViewById(android.R.id.summary);

        img.setImageResource(panel.iconResIds[position]);
        text1.setText(panel.titleResIds[position]);
        text2.setText(panel.summaryResIds[position]);
        return convertView;
    }

}
