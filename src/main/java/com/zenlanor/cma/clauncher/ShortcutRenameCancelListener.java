/*
 * Closes the rename dialog when it is cancelled, for example with back, taking the same path as
 * the negative button.
 */
package com.zenlanor.cma.clauncher;

import android.content.DialogInterface;

final class ShortcutRenameCancelListener implements DialogInterface.OnCancelListener {
    final RenameShortcutDialog renameDialog;

    ShortcutRenameCancelListener(RenameShortcutDialog renameShortcutDialog) {
        this.renameDialog = renameShortcutDialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.renameDialog.closeDialog();
    }
}
