/*
 * Handles the rename dialog's negative button by calling closeDialog, which resets the waiting
 * flag and the pending shortcut without saving anything.
 */
package com.zenlanor.cma.clauncher;

import android.content.DialogInterface;

final class ShortcutRenameDismissListener implements DialogInterface.OnClickListener {
    final RenameShortcutDialog renameDialog;

    ShortcutRenameDismissListener(RenameShortcutDialog renameShortcutDialog) {
        this.renameDialog = renameShortcutDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.renameDialog.closeDialog();
    }
}
