/*
 * At animation start, it removes the folder's backdrop views from the drag layer.
 */
package com.zenlanor.cma.clauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class FolderRemoveViewsListener
        extends AnimatorListenerAdapter {

    final Folder folder;

    FolderRemoveViewsListener(Folder folder1) {
        super();
        folder = folder1;
    }

    public final void onAnimationStart(Animator animator) {
        if (folder.backgroundView != null) {
            // The drawable is cleared before removal, so the detached view no longer holds the
            // blur image.
            folder.backgroundView.setBackgroundDrawable(null);
            folder.launcher.getDragLayer().removeView(folder.backgroundView);
        }
        folder.launcher.getDragLayer().removeView(folder.scrimView);
    }
}
