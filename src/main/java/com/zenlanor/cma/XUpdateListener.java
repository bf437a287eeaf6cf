/*
 * On each animation frame, writes the animator's int value as x into the grid's shared drag layout
 * params and applies them to the floating drag image's window.
 */
package com.zenlanor.cma;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Moves the floating drag image horizontally to the animated value.
 */
final class XUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final DragGridView gridView;

    XUpdateListener(DragGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Skips frames once the drag image has been cleared.
        if (gridView.dragState.dragImageView == null) {
            return;
        }
        gridView.dragLayoutParams.x = (Integer) animation.getAnimatedValue();
        gridView.windowManager.updateViewLayout(gridView.dragState.dragImageView,
                gridView.dragLayoutParams);
    }
}
