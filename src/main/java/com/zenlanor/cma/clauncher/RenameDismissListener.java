/*
 * Negative-button listener of the folder rename dialog. It only dismisses through the helper, so
 * the entered name is dropped and the folder title stays as it was.
 */
package com.zenlanor.cma.clauncher;

import android.content.DialogInterface;

final class RenameDismissListener implements DialogInterface.OnClickListener {
	RenameDismissListener(RenameDialogHelper dialoghelperfolderrename) {
		owner = dialoghelperfolderrename;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.dismiss();
	}

	final RenameDialogHelper owner;
}
