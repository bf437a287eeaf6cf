/*
 * Brackets the workspace's exit animation: at its start every page enters scale mode; at its end
 * animation state is cleared, each page finishes its scale, and delayed workspace work runs.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.AnimationListenerAdapter;
import com.zenlanor.cma.BaseAnimator;

final class ExitAnimatorListener
extends AnimationListenerAdapter {
    final Workspace workspace;

    ExitAnimatorListener(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public final void onStart(BaseAnimator baseAnimator) {
        int childCount = this.workspace.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            // Every child must be a CellLayout for this cast to succeed.
            CellLayout cellLayout = (CellLayout)this.workspace.getChildAt(i);
            cellLayout.inScaleMode = true;
        }
    }

    @Override
    public final void onEnd(BaseAnimator baseAnimator) {
        Workspace.clearAnimationState(this.workspace);
        int childCount = this.workspace.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            CellLayout cellLayout = (CellLayout)this.workspace.getChildAt(i);
            cellLayout.finishScale();
        }
        // Delayed work runs last, after every page has finished scaling.
        this.workspace.runDelayed();
    }
}
