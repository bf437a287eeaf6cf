/*
 * Animator listener for a folder: on start it prepares the blur backdrop, hides labels, points
 * drop-target changes at the folder's scroll view, sets the backdrop and scrim, starts
 * animateClose and scrolls to the pending offset. On end it clears isOpen and restores the labels.
 */
package com.zenlanor.cma.clauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class FolderOpenListener
        extends AnimatorListenerAdapter {

    final Folder folder;

    final boolean animated;

    FolderOpenListener(Folder folder1, boolean flag) {
        super();
        folder = folder1;
        animated = flag;
    }

    public final void onAnimationEnd(Animator animator) {
        folder.isOpen = false;
        folder.restoreLabels();
    }

    public final void onAnimationStart(Animator animator) {
        folder.prepareBlurBackground();
        folder.clearLabels();
        folder.folderIcon.invalidate();
        // The scroll view is cast to DropTargetChangeListener, so it must implement that interface
        // or a ClassCastException is thrown here.
        folder.dragController.setDropTargetChangeListener((DropTargetChangeListener) folder.scrollView);
        // Same backdrop choice as FolderBackgroundEndListener: blur with the drag scrim color if a
        // blur exists, else the plain scrim color.
        if (folder.blurBackground != null) {
            if (folder.backgroundView != null) {
                folder.backgroundView.setBackgroundDrawable(folder.blurBackground);
            }
            folder.scrimView.setBackgroundColor(folder.dragScrimColor);
        } else {
            folder.scrimView.setBackgroundColor(folder.scrimColor);
        }
        folder.animateClose(folder.originView, animated);
        folder.scrollToPendingOffset();
    }
}
