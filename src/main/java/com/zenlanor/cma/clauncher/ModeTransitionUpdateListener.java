/*
 * Fades every page of the workspace once per animation frame, from its recorded start alpha toward
 * its end alpha, using the animator's float fraction. The two alpha arrays on the workspace must
 * be filled before the animator starts.
 */
package com.zenlanor.cma.clauncher;

import com.nineoldandroids.view.ViewHelper;
import com.zenlanor.cma.AnimationUpdateListener;
import com.zenlanor.cma.ValueAnimatorWrapper;

/**
 * Fades each page of the workspace between the start and end alphas that transitionToMode
 * recorded, by the animated fraction.
 */
final class ModeTransitionUpdateListener implements AnimationUpdateListener {
    final Workspace workspace;

    ModeTransitionUpdateListener(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public final void onUpdate(ValueAnimatorWrapper animation) {
        float f = ((Float) animation.getAnimatedValue()).floatValue();
        // Bounded by startChildAlphas, so endChildAlphas must be at least as long. Pages beyond
        // the recorded count keep their current alpha.
        int count = Math.min(workspace.getChildCount(), workspace.startChildAlphas.length);
        for (int i = 0; i < count; i++) {
            CellLayout cl = (CellLayout) workspace.getChildAt(i);
            if (cl != null) {
                float from = workspace.startChildAlphas[i];
                ViewHelper.setAlpha(cl, from + (workspace.endChildAlphas[i] - from) * f);
            }
        }
    }
}
