package com.zenlanor.cma;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A click on a row of a multiple-choice dialog list: the row's new checked state is kept and
 * reported to the builder's multi-choice listener.
 */
final class ItemClickWithViewListener implements AdapterView.OnItemClickListener {
    private final AlertParams params;
    private final ListView listView;
    private final AlertController controller;

    ItemClickWithViewListener(AlertParams params, ListView listView, AlertController controller) {
        this.params = params;
        this.listView = listView;
        this.controller = controller;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView has already toggled the row, so this is the new state.
        boolean checked = listView.isItemChecked(position);
        // Positions beyond checkedItems are not stored but are still reported.
        if (params.checkedItems != null && position < params.checkedItems.length) {
            params.checkedItems[position] = checked;
        }
        // onMultiChoiceClickListener must be set whenever this listener is attached.
        params.onMultiChoiceClickListener.onClick(controller.dialogInterface, position, checked);
    }
}
