package com.zenlanor.cma;

import android.view.View;
import android.widget.AdapterView;

/**
 * A click on a row of a dialog list goes to the builder's click listener; a plain list closes
 * the dialog, a single-choice list stays open.
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {
    private final AlertParams params;
    private final AlertController controller;

    ItemClickListener(AlertParams params, AlertController controller) {
        this.params = params;
        this.controller = controller;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // onClickListener must be set whenever this listener is attached.
        params.onClickListener.onClick(controller.dialogInterface, position);
        // A single-choice list stays open so the choice can change; other lists close after one
        // click.
        if (!params.isSingleChoice) {
            controller.dialogInterface.dismiss();
        }
    }
}
