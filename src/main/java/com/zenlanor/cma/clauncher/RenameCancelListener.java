/*
 * Cancel listener of the folder rename dialog. It runs the helper's dismiss, which clears the
 * waiting flag and the edited folder.
 */
package com.zenlanor.cma.clauncher;

import android.content.DialogInterface;

final class RenameCancelListener implements DialogInterface.OnCancelListener {
	RenameCancelListener(RenameDialogHelper owner) {
		this.owner = owner;
	}
	@Override
	public final void onCancel(DialogInterface dialog) {
		owner.dismiss();
	}

	final RenameDialogHelper owner;
}
