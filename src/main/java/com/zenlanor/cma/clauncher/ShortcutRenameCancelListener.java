package com.zenlanor.cma.clauncher;

import android.content.DialogInterface;

/**
 * Back press or an outside tap counts as cancel and closes like the negative button.
 */
final class RenameCancelListener2 implements DialogInterface.OnCancelListener {
    final RenameShortcutDialog renameDialog;

    RenameCancelListener2(RenameShortcutDialog renameShortcutDialog) {
        this.renameDialog = renameShortcutDialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.renameDialog.closeDialog();
    }
}
