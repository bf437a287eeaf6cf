/*
 * Puts a view back after its ScaleAnimator ends or is cancelled: it clears any view animation,
 * then writes back each saved property of the owner. startAlpha, startScaleX and startScaleY are
 * each applied separately, and one still at Float.MIN_VALUE counts as unset and is skipped.
 */
package com.zenlanor.cma.clauncher.animation;

import com.zenlanor.cma.AnimationListenerAdapter;
import com.zenlanor.cma.BaseAnimator;
import com.nineoldandroids.view.ViewHelper;

final class ScaleAnimatorListener extends AnimationListenerAdapter {
    final ScaleAnimator owner;
    ScaleAnimatorListener(ScaleAnimator animator) {
        owner = animator;
    }

    @Override
    public final void onEnd(BaseAnimator animator) {
        if (owner.view != null) {
            owner.view.clearAnimation();
            // Float.MIN_VALUE is the smallest positive float, so a saved value of exactly 0, or
            // any negative value, also counts as unset and is not restored.
            if (owner.startAlpha > Float.MIN_VALUE) {
                ViewHelper.setAlpha(owner.view, owner.startAlpha);
            }
            if (owner.startScaleX > Float.MIN_VALUE) {
                ViewHelper.setScaleX(owner.view, owner.startScaleX);
            }
            if (owner.startScaleY > Float.MIN_VALUE) {
                ViewHelper.setScaleY(owner.view, owner.startScaleY);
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
            }
            if (owner.startScaleY > Float.MIN_VALUE) {
                ViewHelper.setScaleY(owner.view, owner.startScaleY);
            }
        }
    }
}
