/*
 * On every frame of a ValueAnimator, passes the captured view to Workspace.invalidateInParents;
 * the animated value itself is never read.
 */
package com.zenlanor.cma.clauncher;

import android.animation.ValueAnimator;
import android.view.View;

final class WorkspaceUpdateListener
implements ValueAnimator.AnimatorUpdateListener {
    final Workspace workspace;
    final View view;

    WorkspaceUpdateListener(Workspace workspace, View view) {
        this.workspace = workspace;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Workspace.invalidateInParents(this.view);
    }
}
