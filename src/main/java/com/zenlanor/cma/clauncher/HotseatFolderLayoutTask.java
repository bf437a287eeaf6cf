/*
 * Posted task that replays child animations on the current workspace page with -1, -1, then on the
 * hotseat at the folder's cell.
 */
package com.zenlanor.cma.clauncher;

final class HotseatFolderLayoutTask implements Runnable {
	final Hotseat hotseat;
	final FolderIcon folderIcon;
	
	HotseatFolderLayoutTask(Hotseat hotseat, FolderIcon folder) {
		this.hotseat = hotseat;
		this.folderIcon = folder;
	}
	
	@Override
	public final void run() {
		CellLayout workspacePage = hotseat.launcher.getWorkspace().getCurrentScreen();
		Hotseat.playChildAnimations(workspacePage, -1, -1);
		// folderIcon.info must be set, since its cellX and cellY are read here.
		Hotseat.playChildAnimations(hotseat.hotseatLayout, folderIcon.info.cellX,
				folderIcon.info.cellY);
	}
}
