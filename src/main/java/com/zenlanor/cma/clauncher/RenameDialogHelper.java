package com.zenlanor.cma.clauncher;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zenlanor.cma.AlertDialogBuilder;

final class RenameDialogHelper {
	EditText nameInput;
	private RenameDialogHelper(Launcher launcher) {
		this.launcher = launcher;
	}

	RenameDialogHelper(Launcher launcher, byte marker) {
		this(launcher);
	}

	// stores the entered name on the folder being edited and refreshes its views
	static void applyRename(RenameDialogHelper helper) {
		String s = helper.nameInput.getText().toString();
		// An empty name leaves the title unchanged, but the dialog is still dismissed.
		if (!TextUtils.isEmpty(s)) {
			// The folder is fetched again by id from sFolders before the title is set.
			helper.launcher.mFolderInfo = Launcher.sFolders.get(helper.launcher.mFolderInfo.id);
			helper.launcher.mFolderInfo.title = s;
			LauncherModel.updateItem(helper.launcher, helper.launcher.mFolderInfo);
			// While the drawer shows, its pages are rebuilt. If the folder is on the workspace, only a
			// relayout is needed. Otherwise the preload thread runs and then the drawer is rebuilt.
			if (helper.launcher.isAllAppsVisible())
				helper.launcher.refreshApps();
			else if ((FolderIcon) helper.launcher.mWorkspace.findViewByTag(helper.launcher.mFolderInfo) != null)
				helper.launcher.getDragLayer().requestLayout();
			else {
				Launcher.startPreloadThread(helper.launcher);
				helper.launcher.refreshApps();
			}
		}
		helper.dismiss();
	}

	final Dialog createDialog() {
		View view = View.inflate(launcher, R.layout.rename_folder, null);
		nameInput = (EditText) view.findViewById(R.id.folder_name_edt_id);
		AlertDialogBuilder builder = new AlertDialogBuilder(launcher);
		builder.setNoIcon();
		builder.setTitle(launcher.getString(R.string.folder_rename_title));
		builder.setCancelable(true);
		builder.setOnCancelListener(new RenameCancelListener(this));
		builder.setNegativeButton(launcher.getString(R.string.string_cancel),
				new RenameDismissListener(this));
		builder.setPositiveButton(launcher.getString(R.string.ok),
				new RenameOkListener(this));
		builder.setView(view);
		Dialog dialog = builder.create();
		dialog.setOnShowListener(new RenameShowListener(this));
		return dialog;
	}

	/**
	 * Closes dialog 2 and clears the showing flag and the folder being edited.
	 */
	final void dismiss() {
		launcher.dismissDialog(2);
		launcher.mWaitingForResult = false;
		launcher.mFolderInfo = null;
	}

	final Launcher launcher;
}
