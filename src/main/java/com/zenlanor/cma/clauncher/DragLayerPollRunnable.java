/*
 * Toggles the drag layer's scroll animation on each run and reposts itself on the folder every 500
 * ms, counting runs in the folder's shared pendingState.
 */
package com.zenlanor.cma.clauncher;

final class DragLayerPollRunnable
        implements Runnable {

    final Folder folder;

    DragLayerPollRunnable(Folder folder1) {
        super();
        folder = folder1;
    }

    public final void run() {
        DragLayer draglayer = folder.launcher.getDragLayer();
        if (!draglayer.hasPendingScroll()) {
            draglayer.startScrollAnimation(2);
        } else {
            draglayer.stopScrollAnimation();
        }
        folder.pendingState++;
        // It reposts only while the count is below 4; starting from 0 it runs four times in total,
        // 1.5 s after the first run.
        if (folder.pendingState < 4) {
            folder.postDelayed(this, 500L);
        }
    }
}
