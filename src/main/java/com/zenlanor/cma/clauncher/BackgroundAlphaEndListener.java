/*
 * Copies each frame's animated float into the workspace's background alpha, so the dim tracks the
 * animator's current value.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.AnimationUpdateListener;
import com.zenlanor.cma.ValueAnimatorWrapper;

/**
 * Steps the workspace's background dim along its fade.
 */
final class BackgroundAlphaEndListener implements AnimationUpdateListener {
    final Workspace workspace;

    BackgroundAlphaEndListener(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public final void onUpdate(ValueAnimatorWrapper animation) {
        // The animator must produce Float values; any other type makes this cast throw.
        workspace.setBackgroundAlpha(((Float) animation.getAnimatedValue()).floatValue());
    }
}
