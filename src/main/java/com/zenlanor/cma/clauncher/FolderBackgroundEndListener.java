/*
 * When the background animation ends, it picks the folder's backdrop: the blur image with the drag
 * scrim color if a blur exists, or else the plain scrim color.
 */
package com.zenlanor.cma.clauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class FolderBackgroundEndListener
        extends AnimatorListenerAdapter {

    final Folder folder;

    FolderBackgroundEndListener(Folder folder1) {
        super();
        folder = folder1;
    }

    public final void onAnimationEnd(Animator superanimator) {
        if (folder.blurBackground != null) {
            // The blur is set only if the background view exists, but the scrim color is applied
            // either way.
            if (folder.backgroundView != null) {
                folder.backgroundView.setBackgroundDrawable(folder.blurBackground);
            }
            folder.scrimView.setBackgroundColor(folder.dragScrimColor);
        } else {
            folder.scrimView.setBackgroundColor(folder.scrimColor);
        }
    }
}
