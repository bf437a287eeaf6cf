/*
 * Lets a folder open be posted or delayed; run() asks the launcher to open the folder behind the
 * given icon.
 */
package com.zenlanor.cma.clauncher;

final class FolderOpenRunnable implements Runnable {
	private FolderIcon folderIcon;
	private Launcher launcher;

	FolderOpenRunnable(final Launcher launcher, final FolderIcon folderIcon) {
		this.launcher = launcher;
		this.folderIcon = folderIcon;
	}

	@Override
	public final void run() {
		this.launcher.openFolder(this.folderIcon);
	}
}
