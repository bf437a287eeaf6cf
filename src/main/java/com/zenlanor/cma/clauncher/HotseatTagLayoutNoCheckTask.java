/*
 * Replays child animations on the current workspace page and then on the hotseat at the cell of
 * the item tagged on a view.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

final class HotseatTagLayoutNoCheckTask implements Runnable {
	final Hotseat hotseat;
	final View view;

	HotseatTagLayoutNoCheckTask(Hotseat hotseat, View theView) {
		this.hotseat = hotseat;
		view = theView;
	}

	public final void run() {
		CellLayout workspacePage;

		workspacePage = hotseat.launcher.getWorkspace().getCurrentScreen();
		ItemInfo itemInfo = (ItemInfo)this.view.getTag();
		// The view itself must be non-null; only a missing tag ends the task early, after the page
		// has already been fetched.
		if(itemInfo == null) {
			return;
		}
		Hotseat.playChildAnimations(workspacePage, -1, -1);
		Hotseat.playChildAnimations(hotseat.hotseatLayout, itemInfo.cellX, itemInfo.cellY);
	}
}
