/*
 * Shows the delete target of the bar once the show animation has ended, posted with a 100 ms delay
 * by DropTargetBarShowListener.
 */
package com.zenlanor.cma.clauncher;

final class DropTargetBarDelayedRunnable
        implements Runnable {

    final DropTargetBarShowListener parentListener;

    DropTargetBarDelayedRunnable(DropTargetBarShowListener droptargetbarshowlistener) {
        super();
        parentListener = droptargetbarshowlistener;
    }

    public final void run() {
        parentListener.bar.deleteTarget.showDropTarget();
    }
}
