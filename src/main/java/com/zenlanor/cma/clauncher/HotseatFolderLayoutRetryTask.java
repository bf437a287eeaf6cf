/*
 * Replays child animations on the workspace's current page with -1, -1, then on the hotseat layout
 * at the folder icon's cell.
 */
package com.zenlanor.cma.clauncher;

final class HotseatFolderLayoutRetryTask implements Runnable {
	final Hotseat hotseat;
	final FolderIcon folderIcon;
	
	HotseatFolderLayoutRetryTask(Hotseat hotseat, FolderIcon folder) {
		this.hotseat = hotseat;
		folderIcon = folder;
	}
	
	@Override
	public final void run() {
		CellLayout screen = hotseat.launcher.getWorkspace().getCurrentScreen();
		Hotseat.playChildAnimations(screen, -1, -1);
		// The cell comes from folderIcon.info, so the icon must have its info set before this
		// runs.
		Hotseat.playChildAnimations(hotseat.hotseatLayout, 
				folderIcon.info.cellX, folderIcon.info.cellY);		
	}
}
