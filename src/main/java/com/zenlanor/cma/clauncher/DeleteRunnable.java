package com.zenlanor.cma.clauncher;

import android.view.View;

/**
 * The delete target's drop: the dragged item is handed to the uninstall flow, and the view it was
 * dragged from is kept so that restorePendingView can bring it back.
 */
final class DeleteRunnable implements Runnable {
    final DeleteDropTarget target;
    final DragObject dragObject;
    final View failureBounceView;

    DeleteRunnable(DeleteDropTarget target, DragObject dragObject, View failureBounceView) {
        this.target = target;
        this.dragObject = dragObject;
        this.failureBounceView = failureBounceView;
    }

    @Override
    public final void run() {
        // Set before completeDrop, so the view is already recorded while the drop completes, and
        // restorePendingView can find it.
        target.pendingView = failureBounceView;
        target.completeDrop(dragObject);
    }
}
