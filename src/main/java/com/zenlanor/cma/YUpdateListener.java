/*
 * On each animation frame, writes the animator's int value as y into the grid's shared drag layout
 * params and applies them to the floating drag image's window.
 */
package com.zenlanor.cma;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Moves the floating drag image vertically to the animated value.
 */
final class YUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final DragGridView gridView;

    YUpdateListener(DragGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Skips frames once the drag image has been cleared.
        if (gridView.dragState.dragImageView == null) {
            return;
        }
        gridView.dragLayoutParams.y = (Integer) animation.getAnimatedValue();
        gridView.windowManager.updateViewLayout(gridView.dragState.dragImageView,
                gridView.dragLayoutParams);
    }
}
