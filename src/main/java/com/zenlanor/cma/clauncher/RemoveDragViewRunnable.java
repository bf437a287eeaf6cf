/*
 * Removes the drag view from its drag layer when run, so the removal can be posted.
 */
package com.zenlanor.cma.clauncher;

final class RemoveDragViewRunnable
        implements Runnable {

    final DragView dragView;

    RemoveDragViewRunnable(DragView dragview) {
        super();
        dragView = dragview;
    }

    public final void run() {
        dragView.dragLayer.removeView(dragView);
    }
}
