package com.zenlanor.cma.allapp.bottom;

import android.content.DialogInterface;

/**
 * Drops the reference so dismissDialogs skips a dialog that is already closed.
 */
final class SortDialogDismissListener implements DialogInterface.OnDismissListener {

    final AllAppBottomMenu menu;

    SortDialogDismissListener(AllAppBottomMenu mb) {
        menu = mb;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        menu.sortDialog = null;
    }

}
