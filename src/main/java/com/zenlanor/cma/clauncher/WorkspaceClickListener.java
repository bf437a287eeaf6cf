/*
 * Handles taps on a workspace page while an item is being added. A tap on the page's marker asks
 * to remove that page, and any other tap leaves add-item mode. Nothing happens when the page is
 * detached or no item is being added.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;
import android.view.ViewParent;

final class WorkspaceClickListener implements View.OnClickListener {

	final CellLayout cellLayout;

	WorkspaceClickListener(final CellLayout cellLayout) {
		this.cellLayout = cellLayout;
	}

	@Override
	public final void onClick(final View view) {
		ViewParent parent = this.cellLayout.getParent();
		if (parent != null) {
			Workspace workspace = (Workspace) parent;
			// Checks whether the workspace's last page is the add cell.
			boolean isAddCellLayout = workspace.getChildAt(workspace.getChildCount() - 1) instanceof AddCellLayout;
			if (Launcher.sAddingItem && isAddCellLayout) {
				if (CellLayout.isTouchOnMarker(this.cellLayout, this.cellLayout.touchX, this.cellLayout.touchY)) {
					CellLayout.requestRemoveScreen(this.cellLayout);
				} else {
					this.cellLayout.launcher.exitAddItemMode();
					// The static flag is cleared only after exitAddItemMode returns, so the
					// launcher call still sees it set.
					Launcher.sAddingItem = false;
				}
			} else if (Launcher.sAddingItem && !isAddCellLayout) {
				if (CellLayout.isTouchOnMarker(this.cellLayout, this.cellLayout.touchX, this.cellLayout.touchY)) {
					CellLayout.requestRemoveScreen(this.cellLayout);
					// When the add cell was not last, the removal request is followed by adding
					// one back.
					workspace.addAddCellLayout();
				} else {
					this.cellLayout.launcher.exitAddItemMode();
					Launcher.sAddingItem = false;
				}
			}
		}
	}
}
