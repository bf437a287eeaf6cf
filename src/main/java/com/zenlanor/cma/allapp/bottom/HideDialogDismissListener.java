/*
 * Runs on every close of the hide dialog, whether from its cancel button or any other dismiss
 * call, and sets the menu's hideDialog back to null.
 */
package com.zenlanor.cma.allapp.bottom;

import android.content.DialogInterface;

final class HideDialogDismissListener implements DialogInterface.OnDismissListener {

    final AllAppBottomMenu menu;

    HideDialogDismissListener(AllAppBottomMenu mb) {
        menu = mb;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        menu.hideDialog = null;
    }

}
