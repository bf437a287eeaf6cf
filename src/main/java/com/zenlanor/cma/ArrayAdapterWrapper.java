/*
 * ArrayAdapter binds each row's main text from the chosen array, and getView then adds the row's
 * icon and second line from the params, hiding either view when there is no value for that
 * position.
 */
package com.zenlanor.cma;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlanor.cma.clauncher.R;

/**
 * The rows of a dialog list given with an icon (customItems) and a second line (customLabels) per
 * row, in R.layout.select_dialog_img_item (android.R.id.icon, R.id.app2_item_label,
 * android.R.id.summary).
 */
final class ArrayAdapterWrapper extends ArrayAdapter<CharSequence> {
    private final AlertParams params;

    ArrayAdapterWrapper(AlertParams params, AlertController controller) {
        // The row text comes from listItems if set, else from customLabels, else an empty array,
        // which gives zero rows.
        super(params.context, R.layout.select_dialog_img_item, R.id.app2_item_label,
                params.listItems != null ? params.listItems
                        : params.customLabels != null ? params.customLabels : new CharSequence[0]);
        this.params = params;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ImageView icon = (ImageView) view.findViewById(android.R.id.icon);
        if (icon != null) {
            // Positions beyond the customItems array get no icon; with three rows and two icons,
            // row 2 hides its icon.
            if (params.customItems != null && position < params.customItems.length) {
                icon.setImageResource(params.customItems[position]);
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }
        }
        TextView summary = (TextView) view.findViewById(android.R.id.summary);
        if (summary != null) {
            // The second line is shown only when listItems supplies the main text; otherwise
            // customLabels is already the main text and would appear twice.
            if (params.listItems != null && params.customLabels != null
                    && position < params.customLabels.length) {
                summary.setText(params.customLabels[position]);
                summary.setVisibility(View.VISIBLE);
            } else {
                summary.setVisibility(View.GONE);
            }
        }
        return view;
    }
}
