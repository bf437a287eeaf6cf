/*
 * When the rename dialog appears, marks the launcher as waiting for a result, focuses the name
 * field and asks the input method manager to show the soft keyboard for it.
 */
package com.zenlanor.cma.clauncher;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

final class ShortcutRenameShowListener implements DialogInterface.OnShowListener {
    final RenameShortcutDialog renameDialog;

    ShortcutRenameShowListener(RenameShortcutDialog renameShortcutDialog) {
        this.renameDialog = renameShortcutDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        this.renameDialog.launcher.mWaitingForResult = true;
        this.renameDialog.nameEdit.requestFocus();
        ((InputMethodManager) this.renameDialog.launcher.getSystemService("input_method")).showSoftInput(
            this.renameDialog.nameEdit, 0);
    }
}
