/*
 * Click listener holding a ListDialog and dismissing that dialog whenever the view it is attached
 * to is clicked.
 */
package com.zenlanor.elegant.widget;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final ListDialog dialog;

    DismissClickListener(final ListDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        dialog.dismiss();
    }
}
