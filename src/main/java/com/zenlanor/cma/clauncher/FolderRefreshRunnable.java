/*
 * Defers a fade-in of one folder icon through the launcher's static fadeIn helper, so it can be
 * posted or delayed.
 */
package com.zenlanor.cma.clauncher;

final class FolderRefreshRunnable implements Runnable {
	FolderIcon folderIcon;
	private Launcher launcher;

	FolderRefreshRunnable(final Launcher launcher, final FolderIcon folderIcon) {
		this.launcher = launcher;
		this.folderIcon = folderIcon;
	}

	@Override
	public final void run() {
		Launcher.fadeIn( this.folderIcon);
	}
}
