package com.zenlanor.cma;

/**
 * Posted when the dragged image enters a new cell: if the finger is still over that cell, the
 * cells are reordered.
 */
final class ReorderRunnable implements Runnable {
    final DragGridView gridView;
    private final int target;

    ReorderRunnable(DragGridView gridView) {
        this.gridView = gridView;
        // The target is taken when the runnable is posted, so run can tell whether the finger has
        // since moved to another cell.
        this.target = gridView.dragState.targetPosition;
    }

    @Override
    public final void run() {
        DragState state = gridView.dragState;
        // Does nothing once the drag has ended, the target has changed or is -1, or the item
        // already sits there.
        if (state.dragImageView == null || state.targetPosition != target
                || target == -1 || target == state.dragPosition) {
            return;
        }
        gridView.moveItem(state.dragPosition, target, false);
    }
}
