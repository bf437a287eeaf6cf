/*
 * Show listener of the folder rename dialog. It sets the launcher's waiting-for-result flag,
 * focuses the name field and asks the input method to show the soft keyboard for it.
 */
package com.zenlanor.cma.clauncher;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

final class RenameShowListener implements DialogInterface.OnShowListener {
	RenameShowListener(RenameDialogHelper owner) {
		this.owner = owner;
	}
	@Override
	public final void onShow(DialogInterface dialog) {

		owner.launcher.mWaitingForResult = true;
		// Focus is requested before showSoftInput, which acts on the focused view.
		owner.nameInput.requestFocus();

		// "input_method" is the value of Context.INPUT_METHOD_SERVICE.
		InputMethodManager imm = (InputMethodManager) owner.launcher
				.getSystemService("input_method");
		imm.showSoftInput(owner.nameInput, 0);
	}

	final RenameDialogHelper owner;
}
