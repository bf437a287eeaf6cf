/*
 * Runs when a hover animation completes and reorders the drop layout around the dragged item. It
 * finds the drop cell nearest the current drag position, stores it as the workspace's hover cell,
 * asks the layout to make room, and redraws the drop outline. Whether a cell was obtained decides
 * between scroll state 3 and clearing the reorder state.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

final class ReorderRunnable
implements AnimationEndListener {
    final Workspace workspace;
    float[] position;
    int cellX;
    int cellY;
    int spanX;
    int spanY;
    View view;
    DragView spanInfo;

    public ReorderRunnable(Workspace workspace, float[] position, int cellX, int cellY, int spanX, int spanY, DragView dragView, View view) {
        this.workspace = workspace;
        this.position = position;
        this.cellX = cellX;
        this.cellY = cellY;
        this.spanX = spanX;
        this.spanY = spanY;
        this.view = view;
        this.spanInfo = dragView;
    }

    @Override
    public final void onComplete() {
        int[] resultSpan = new int[2];
        // Uses the workspace's dragPosition truncated to ints and the stored target cell, and
        // passes the previous dropCell in.
        workspace.dropCell = Workspace.findDropCell((int) workspace.dragPosition[0], (int) workspace.dragPosition[1], this.cellX, this.cellY, workspace.dropLayout, workspace.dropCell);
        workspace.hoverCellX = workspace.dropCell[0];
        workspace.hoverCellY = workspace.dropCell[1];
        workspace.dropCell = workspace.dropLayout.performReorder((int) workspace.dragPosition[0], (int) workspace.dragPosition[1], this.cellX, this.cellY, this.spanX, this.spanY, this.view, workspace.dropCell, resultSpan, 0);
        // A negative coordinate from performReorder means no place was found, so the reorder state
        // is cleared instead of entering scroll state 3.
        if (workspace.dropCell[0] >= 0 && workspace.dropCell[1] >= 0) {
            workspace.setScrollState(3);
        } else {
            workspace.dropLayout.clearReorderState();
        }
        // The outline is drawn even when no cell was found, using the coordinates and span left in
        // dropCell and resultSpan.
        workspace.dropLayout.visualizeDropLocation(this.view, workspace.dragBitmap, (int) workspace.dragPosition[0], (int) workspace.dragPosition[1], workspace.dropCell[0], workspace.dropCell[1], resultSpan[0], resultSpan[1], this.spanInfo.getDragOffset(), this.spanInfo.getDragRegion());
    }
}
