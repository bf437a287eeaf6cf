/*
 * Dialog button handler that keeps a reference to the screen manager workspace but takes no action
 * when its button is clicked.
 */
package com.zenlanor.cma.clauncher.screenmanager;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	final ScreenManagerWorkspace workspace;

	CancelDialogListener(ScreenManagerWorkspace paramLauncherScreenManagerWorkspace) {
		this.workspace = paramLauncherScreenManagerWorkspace;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
	}
}
