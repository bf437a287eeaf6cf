/*
 * Runs the given runnable on each repeat of the animation it listens to.
 */
package com.zenlanor.cma.clauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class FolderRepeatListener
        extends AnimatorListenerAdapter {

    final Folder folder;

    final Runnable onRepeat;

    FolderRepeatListener(Folder folder1, Runnable runnable) {
        super();
        folder = folder1;
        onRepeat = runnable;
    }

    public final void onAnimationRepeat(Animator animator) {
        // A null runnable turns repeats into no-ops.
        if (onRepeat != null) {
            onRepeat.run();
        }
    }
}
