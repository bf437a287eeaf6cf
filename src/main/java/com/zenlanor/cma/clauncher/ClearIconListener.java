/*
 * When an outline fade ends at zero alpha, clears the outline bitmap from its holder's tag.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.BaseAnimator;
import com.zenlanor.cma.ValueAnimatorWrapper;

final class ClearIconListener extends com.zenlanor.cma.AnimationListenerAdapter {

    final CellLayout cellLayout;
    final OutlineAnimator iconHolder;

    ClearIconListener(final CellLayout cellLayout, final OutlineAnimator iconHolder) {
        this.cellLayout = cellLayout;
        this.iconHolder = iconHolder;
    }

    @Override
    public final void onEnd(BaseAnimator baseAnimator) {
        // Any other end value keeps the tag, which is where the outline alpha listener reads the
        // bitmap. The cast assumes a value animator with Float values.
        if (((Float) ((ValueAnimatorWrapper) baseAnimator).getAnimatedValue()).floatValue() == 0.0F)
        	iconHolder.setTag(null);
    }
}
