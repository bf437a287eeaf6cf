package com.zenlanor.cma.clauncher;

import android.view.View;

final class HotseatTagLayoutTask implements Runnable {
	final Hotseat hotseat;
	final View view;

	HotseatTagLayoutTask(Hotseat hotseat, View theView) {
		this.hotseat = hotseat;
		view = theView;
	}

	public final void run() {
		CellLayout workspacePage;

		workspacePage = hotseat.launcher.getWorkspace().getCurrentScreen();
		// Does nothing when the view or its tag is null. Any non-null tag must be an ItemInfo.
		if ((this.view != null) && (this.view.getTag() != null)) {
			ItemInfo itemInfo = (ItemInfo)this.view.getTag();
			// Every icon of the workspace page is animated (-1, -1), then the hotseat icons except
			// the one at the item's position.
			Hotseat.playChildAnimations(workspacePage, -1, -1);
			Hotseat.playChildAnimations(hotseat.hotseatLayout, itemInfo.cellX, itemInfo.cellY);
			return;
		}
	}
}
