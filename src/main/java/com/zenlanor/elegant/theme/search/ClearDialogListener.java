/*
 * Confirm-dialog callbacks for clearing search history: the negative button empties the activity's
 * history list and removes its views, while the positive button only closes the dialog.
 */
package com.zenlanor.elegant.theme.search;

import com.zenlanor.elegant.widget.ConfirmDialog;
import com.zenlanor.elegant.widget.ConfirmDialogListener;

final class ClearDialogListener implements ConfirmDialogListener {
    final ThemeSearchActivity activity;
    final ConfirmDialog dialog;

    ClearDialogListener(ThemeSearchActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onNegativeClick() {
        // The stored list and the shown rows are cleared together so they stay in step.
        activity.searchHistory.clear();
        activity.historyContainer.removeAllViews();
        activity.historyContainer.invalidate();
        dialog.dismiss();
    }

    @Override
    public final void onPositiveClick() {
        dialog.dismiss();
    }
}
