/*
 * Runs when a drag animation ends and picks the grid cell the dragged item should move to, then
 * shifts items from the workspace's empty cell to that target cell. A drag position of -1 on
 * either axis skips the search and uses targetCell as it already stands. Otherwise the nearest
 * cell is found, and the side of its centre where the drag ended may move the target one step in
 * reading order across the 3-column grid.
 */
package com.zenlanor.cma.clauncher.screenmanager;

import com.zenlanor.cma.clauncher.AnimationEndListener;

final class DragAnimationListener implements AnimationEndListener {
	final ScreenManagerWorkspace workspace;

	DragAnimationListener(ScreenManagerWorkspace paramLauncherScreenManagerWorkspace) {
		this.workspace = paramLauncherScreenManagerWorkspace;
	}

	@Override
	public final void onComplete() {
		if ((this.workspace.dragPosition[0] == -1.0F)
				|| (this.workspace.dragPosition[1] == -1.0F)) {
			ScreenManagerWorkspace.shiftItems(workspace, workspace.emptyCell, workspace.targetCell);
		} else {
			this.workspace.cellLayout.findNearestArea(
					(int) this.workspace.dragPosition[0],
					(int) this.workspace.dragPosition[1], 1, 1,
					workspace.targetCell);
			float f = this.workspace.cellLayout.getOffsetFromCellCenter(
					this.workspace.dragPosition[0], this.workspace.targetCell);
			boolean bool = ScreenManagerWorkspace.isBefore(this.workspace.targetCell, workspace.emptyCell);
			// Shift the target one cell depending on which side of it the drag ended
			if (f < 0.0F) {
				// Only a target before the empty cell moves back; at column 0 it wraps to column 2
				// of the previous row, so (0,1) becomes (2,0), and (0,0) has no earlier cell.
				if (bool) {
					if (this.workspace.targetCell[0] == 0) {
						if (this.workspace.targetCell[1] <= 0)
							return;
						this.workspace.targetCell[1] = -1
								+ this.workspace.targetCell[1];
						this.workspace.targetCell[0] = 2;
					} else {
						int[] arrayOfInt3 = this.workspace.targetCell;
						arrayOfInt3[0] = (-1 + arrayOfInt3[0]);
					}
				}
			} else if (f > 0.0F) {
				if (!bool) {
					if (this.workspace.targetCell[0] == 2) {
						// There is no cell after (2, 2), so nothing moves.
						if (this.workspace.targetCell[1] >= 2)
							return;
						int[] arrayOfInt2 = this.workspace.targetCell;
						arrayOfInt2[1] = (1 + arrayOfInt2[1]);
						this.workspace.targetCell[0] = 0;
					} else {
						int[] arrayOfInt1 = this.workspace.targetCell;
						arrayOfInt1[0] = (1 + arrayOfInt1[0]);
					}
				}
			} else
				return;
			// A target that lands on the empty cell leaves nothing to shift.
			if ((this.workspace.targetCell[0] == workspace.emptyCell[0])
					&& (this.workspace.targetCell[1] == workspace.emptyCell[1])) {
				return;
			}
			ScreenManagerWorkspace.shiftItems(workspace, workspace.emptyCell, workspace.targetCell);
		}
	}
}
