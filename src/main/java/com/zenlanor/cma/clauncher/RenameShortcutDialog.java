/*
 * Builds the shortcut rename dialog and holds its name field and the launcher whose
 * mRenameShortcut is renamed. Cancel, the negative button and the positive button all end in
 * closeDialog. The show listener marks the launcher as waiting and opens the keyboard on the
 * field.
 */
package com.zenlanor.cma.clauncher;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.zenlanor.cma.AlertDialogBuilder;

final class RenameShortcutDialog {
    EditText nameEdit;
    final Launcher launcher;

    private RenameShortcutDialog(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * The byte argument is ignored.
     */
    RenameShortcutDialog(Launcher launcher, byte b) {
        this(launcher);
    }

    final Dialog createDialog() {
        View inflate = View.inflate(this.launcher, 2130903147, null);
        // This is the only place nameEdit is assigned, so listeners that read it depend on
        // createDialog having run.
        this.nameEdit = (EditText) inflate.findViewById(2131493307);
        AlertDialogBuilder builder = new AlertDialogBuilder(this.launcher);
        builder.setNoIcon();
        builder.setTitle(this.launcher.getString(2131100068));
        builder.setCancelable(true);
        builder.setOnCancelListener(new ShortcutRenameCancelListener(this));
        builder.setNegativeButton(this.launcher.getString(2131099700), new ShortcutRenameDismissListener(this));
        builder.setPositiveButton(this.launcher.getString(2131100064), new RenameConfirmListener(this));
        builder.setView(inflate);
        Dialog dialog = builder.create();
        dialog.setOnShowListener(new ShortcutRenameShowListener(this));
        return dialog;
    }

    final void closeDialog() {
        // Undoes what showing set up: mWaitingForResult goes back to false and the launcher
        // forgets the shortcut being renamed.
        this.launcher.dismissDialog(7);
        this.launcher.mWaitingForResult = false;
        Launcher.clearRenameShortcut(this.launcher);
    }
}
