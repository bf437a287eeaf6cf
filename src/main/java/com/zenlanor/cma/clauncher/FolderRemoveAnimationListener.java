package com.zenlanor.cma.clauncher;

import android.view.animation.Animation;

/**
 * Ends the flip of a folder icon that is being replaced: the icon leaves its layout, as in the
 * unanimated path of Folder.
 */
final class FolderRemoveAnimationListener implements Animation.AnimationListener, Runnable {
    final Folder folder;
    final CellLayout cellLayout;

    FolderRemoveAnimationListener(Folder folder, CellLayout cellLayout) {
        this.folder = folder;
        this.cellLayout = cellLayout;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The flip ends while the layout draws, so the icon leaves once that draw is done.
        cellLayout.post(this);
    }

    /**
     * Runs through post, after onAnimationEnd has returned.
     */
    @Override
    public final void run() {
        // The hotseat removes the icon without requesting a new layout.
        if (cellLayout instanceof CustomHotseat) {
            cellLayout.removeViewInLayout(folder.folderIcon);
        } else {
            // Any other layout uses removeView, which also requests a new layout.
            cellLayout.removeView(folder.folderIcon);
        }
    }
}
