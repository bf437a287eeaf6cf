/*
 * Brackets the workspace's enter animation: skipScaling is set at its start; at its end scrolling
 * is re-enabled, animation and child state are updated, and every page leaves scale mode.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.AnimationListenerAdapter;
import com.zenlanor.cma.BaseAnimator;

final class EnterAnimatorListener
extends AnimationListenerAdapter {
    final Workspace workspace;

    EnterAnimatorListener(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public final void onStart(BaseAnimator baseAnimator) {
        this.workspace.skipScaling = true;
    }

    @Override
    public final void onEnd(BaseAnimator baseAnimator) {
        // skipScaling is cleared 500 ms later through ClearFlagRunnable rather than right away.
        this.workspace.postDelayed(new ClearFlagRunnable(this), 500L);
        this.workspace.scrollEnabled = true;
        Workspace.clearAnimationState(this.workspace);
        Workspace.updateChildrenState(this.workspace);
        for (int i = 0; i < this.workspace.getChildCount(); ++i) {
            // Every child is cast to CellLayout, so any other child view fails the cast.
            CellLayout cellLayout = (CellLayout)this.workspace.getChildAt(i);
            cellLayout.setOnClickListener(null);
            cellLayout.inScaleMode = false;
        }
    }
}
