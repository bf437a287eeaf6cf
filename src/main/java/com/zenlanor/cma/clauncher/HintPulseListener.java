/*
 * Turns an animated value in 0..2 into a vertical offset of the target view. The view moves out to
 * the full offset as the value goes from 0 to 1, then back to 0 as it goes from 1 to 2.
 */
package com.zenlanor.cma.clauncher;

import android.animation.ValueAnimator;
import android.view.View;

final class HintPulseListener implements ValueAnimator.AnimatorUpdateListener {
    final PageHintView owner;
    final View target;
    final int offset;

    HintPulseListener(PageHintView owner, View target, int offset) {
        this.owner = owner;
        this.target = target;
        this.offset = offset;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        // Example with offset 20: a value of 0.5 gives 10, and a value of 1.5 gives (2 - 1.5) * 20
        // = 10. Values above 2 leave the translation unchanged.
        if (value <= 1.0f) {
            target.setTranslationY(value * offset);
        } else if (value <= 2.0f) {
            target.setTranslationY((2.0f - value) * offset);
        }
    }
}
