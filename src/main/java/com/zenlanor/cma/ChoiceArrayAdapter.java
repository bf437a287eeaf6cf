/*
 * ArrayAdapter binds the row text, and getView then copies the row's stored checked flag onto the
 * list.
 */
package com.zenlanor.cma;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zenlanor.cma.clauncher.R;

/**
 * Rows of a multiple-choice dialog list; each row shows the checked state kept in the params.
 */
final class ChoiceArrayAdapter extends ArrayAdapter<CharSequence> {
    private final AlertParams params;
    private final ListView listView;

    ChoiceArrayAdapter(AlertParams params, Context context, int layout, CharSequence[] items, ListView listView) {
        super(context, layout, R.id.app2_item_label, items);
        this.params = params;
        this.listView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Runs on every bind, so recycled rows take their state from params.checkedItems;
        // positions past that array keep whatever state the list already had.
        if (params.checkedItems != null && position < params.checkedItems.length) {
            listView.setItemChecked(position, params.checkedItems[position]);
        }
        return view;
    }
}
