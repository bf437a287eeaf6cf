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

		workspacePage = hotseat.launcher.getWorkspace().getCurrentCellLayout();
		// Does nothing when the view or its tag is null. Any non-null tag must be an ItemInfo.
		if ((this.view != null) && (this.view.getTag() != null)) {
			ItemInfo itemInfo = (ItemInfo)this.view.getTag();
			// The workspace page is marked with -1, -1 before the hotseat cell at the item's
			// position.
			hotseat.markCell(workspacePage, -1, -1);
			hotseat.markCell(hotseat.hotseatLayout, itemInfo.cellX, itemInfo.cellY);
			return;
		}
	}
}
