package com.zenlanor.cma.clauncher;

import android.content.DialogInterface;

/**
 * Negative button: closes without touching the item.
 */
final class RenameDismissListener2 implements DialogInterface.OnClickListener {
    final RenameShortcutDialog renameDialog;

    RenameDismissListener2(RenameShortcutDialog renameShortcutDialog) {
        this.renameDialog = renameShortcutDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.renameDialog.closeDialog();
    }
}
