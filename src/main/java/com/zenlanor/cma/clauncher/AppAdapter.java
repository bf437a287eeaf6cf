package com.zenlanor.cma.clauncher;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Lays the resize frame out again on every step of its size animation.
 */
final class AppAdapter implements ValueAnimator.AnimatorUpdateListener {
    final WidgetResizeFrame frame;

    AppAdapter(WidgetResizeFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Only asks for a layout; the frame's size comes from its own layout pass.
        frame.requestLayout();
    }
}
