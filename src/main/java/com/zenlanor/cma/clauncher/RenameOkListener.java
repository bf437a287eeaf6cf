/*
 * Positive-button listener of the folder rename dialog. applyRename saves a non-empty name and
 * then dismisses, so an empty entry just closes the dialog.
 */
package com.zenlanor.cma.clauncher;

import android.content.DialogInterface;

final class RenameOkListener implements DialogInterface.OnClickListener {
	RenameOkListener(RenameDialogHelper owner) {
		this.owner = owner;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		RenameDialogHelper.applyRename(owner);
	}

	final RenameDialogHelper owner;
}
