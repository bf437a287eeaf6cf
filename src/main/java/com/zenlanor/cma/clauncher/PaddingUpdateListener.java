package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.AnimationUpdateListener;
import com.zenlanor.cma.ValueAnimatorWrapper;

/**
 * Without property animation the page indicator is lifted by bottom padding; this brings the
 * padding back from its original value to 0 as the animated value falls from 1 to 0.
 */
final class PaddingUpdateListener implements AnimationUpdateListener {
    final Workspace workspace;
    final int origPadding;

    PaddingUpdateListener(Workspace workspace, int origPadding) {
        this.workspace = workspace;
        this.origPadding = origPadding;
    }

    @Override
    public final void onUpdate(ValueAnimatorWrapper animation) {
        // The animator must give Float values: 0.5 with origPadding 40 gives 20 px, and the cast
        // drops any fraction.
        float value = ((Float) animation.getAnimatedValue()).floatValue();
        workspace.screenNumView.setPadding(0, 0, 0, (int) (origPadding * value));
    }
}
