/*
 * Dialog button listener that removes its cell layout's page through CellLayout.removeScreen; the
 * index of the pressed button is ignored.
 */
package com.zenlanor.cma.clauncher;

import android.content.DialogInterface;

final class DialogOkListener implements DialogInterface.OnClickListener {

    final CellLayout cellLayout;

    DialogOkListener(final CellLayout cellLayout) {
        this.cellLayout = cellLayout;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Confirming removes the page with its items.
        CellLayout.removeScreen(this.cellLayout);
    }
}
