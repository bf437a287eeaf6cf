/*
 * Restores a view after its AlphaScaleAnimator ends or is cancelled, clearing any view animation
 * and writing back the saved alpha and scale. The saved values are the owner's startAlpha and
 * startScaleX, which createAnimator records. Float.MIN_VALUE in either means the value is unset,
 * and that property is then left alone.
 */
package com.zenlanor.cma.clauncher.animation;

import com.zenlanor.cma.AnimationListenerAdapter;
import com.zenlanor.cma.BaseAnimator;
import com.nineoldandroids.view.ViewHelper;

final class AlphaAnimatorListener extends AnimationListenerAdapter {
    final AlphaScaleAnimator owner;
    AlphaAnimatorListener(AlphaScaleAnimator animator) {
        owner = animator;
    }

    @Override
    public final void onEnd(BaseAnimator animator) {
        if (owner.view != null) {
            owner.view.clearAnimation();
            if (owner.startAlpha > Float.MIN_VALUE) {
                ViewHelper.setAlpha(owner.view, owner.startAlpha);
            }
            if (owner.startScaleX > Float.MIN_VALUE) {
                // AlphaScaleAnimator saves only startScaleX, so that value is applied to both
                // axes.
                ViewHelper.setScaleX(owner.view, owner.startScaleX);
                ViewHelper.setScaleY(owner.view, owner.startScaleX);
            }
        }
    }

    @Override
    public final void onCancel(BaseAnimator animator) {
        if (owner.view != null) {
            owner.view.clearAnimation();
            if (owner.startAlpha > Float.MIN_VALUE) {
                ViewHelper.setAlpha(owner.view, owner.startAlpha);
            }
            if (owner.startScaleX > Float.MIN_VALUE) {
                ViewHelper.setScaleX(owner.view, owner.startScaleX);
                ViewHelper.setScaleY(owner.view, owner.startScaleX);
            }
        }
    }
}
