/*
 * Animates the workspace between modes, one frame per call. Each frame reads the animator's float
 * fraction and moves every page's X and Y scale, background alpha and background alpha multiplier
 * from its start value toward its end value. Those values come from parallel arrays on the
 * workspace, which must be filled before the animator starts.
 */
package com.zenlanor.cma.clauncher;

import com.nineoldandroids.view.ViewHelper;
import com.zenlanor.cma.AnimationUpdateListener;
import com.zenlanor.cma.ValueAnimatorWrapper;

/**
 * Blends each page of the workspace between the start and end scale and background values that
 * transitionToMode recorded, by the animated fraction.
 */
final class ModeTransitionListener implements AnimationUpdateListener {
    final Workspace workspace;

    ModeTransitionListener(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public final void onUpdate(ValueAnimatorWrapper animation) {
        float f = ((Float) animation.getAnimatedValue()).floatValue();
        // Only the length of startScaleXs is checked, so the other seven arrays must be at least
        // that long. Pages added after the arrays were sized are left untouched.
        int count = Math.min(workspace.getChildCount(), workspace.startScaleXs.length);
        for (int i = 0; i < count; i++) {
            CellLayout cl = (CellLayout) workspace.getChildAt(i);
            if (cl != null) {
                ViewHelper.setScaleX(cl, blend(workspace.startScaleXs[i], workspace.endScaleXs[i], f));
                ViewHelper.setScaleY(cl, blend(workspace.startScaleYs[i], workspace.endScaleYs[i], f));
                cl.setBackgroundAlpha(blend(workspace.startAlphas[i], workspace.endAlphas[i], f));
                cl.setBackgroundAlphaMultiplier(blend(workspace.startOutlineAlphas[i], workspace.endOutlineAlphas[i], f));
            }
        }
        workspace.invalidate();
    }

    /**
     * Linear interpolation. For example, from 1.0 to 0.8 at fraction 0.5 gives 1.0 + (-0.2 × 0.5)
     * = 0.9.
     */
    private static float blend(float from, float to, float fraction) {
        return from + (to - from) * fraction;
    }
}
