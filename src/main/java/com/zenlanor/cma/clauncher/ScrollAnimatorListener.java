/*
 * Keeps the workspace's dragging flag set while a scroll animation runs; at its end the flag
 * drops, and Workspace's clearAnimationState and static resetState run.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.AnimationListenerAdapter;
import com.zenlanor.cma.BaseAnimator;

final class ScrollAnimatorListener
extends AnimationListenerAdapter {
    final Workspace workspace;

    ScrollAnimatorListener(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public final void onStart(BaseAnimator baseAnimator) {
        workspace.dragging = true;
    }

    @Override
    public final void onEnd(BaseAnimator baseAnimator) {
        workspace.dragging = false;
        Workspace.clearAnimationState(workspace);
        Workspace.resetState();
    }
}
