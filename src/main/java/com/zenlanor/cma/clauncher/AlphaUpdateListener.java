/*
 * Per-frame animator callback that stores the animated float as the cell layout's hover alpha and
 * requests a redraw so the new value is painted.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.ValueAnimatorWrapper;

final class AlphaUpdateListener implements com.zenlanor.cma.AnimationUpdateListener {

    final CellLayout cellLayout;

    AlphaUpdateListener(final CellLayout cellLayout) {
        this.cellLayout = cellLayout;
    }

    @Override
    public final void onUpdate(final ValueAnimatorWrapper animation) {
        // The cast assumes the animator produces Float values.
        this.cellLayout.hoverAlpha = (Float) animation.getAnimatedValue();
        this.cellLayout.invalidate();
    }
}
