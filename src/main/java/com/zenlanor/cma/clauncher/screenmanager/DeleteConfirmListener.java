/*
 * Dialog button handler that, when clicked, asks the screen manager workspace to delete the item
 * view captured at construction, passing both to the static deleteScreenItem helper.
 */
package com.zenlanor.cma.clauncher.screenmanager;

import android.content.DialogInterface;
import android.view.View;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final ScreenManagerWorkspace workspace;
	final View view;

	DeleteConfirmListener(ScreenManagerWorkspace paramLauncherScreenManagerWorkspace,
			View paramView) {
		this.workspace = paramLauncherScreenManagerWorkspace;
		this.view = paramView;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		ScreenManagerWorkspace.deleteScreenItem(workspace, view);
	}
}
