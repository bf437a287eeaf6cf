package com.zenlanor.cma;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Ends a drop: once the drag image has reached its cell, it is taken away and the cell shown
 * again.
 */
final class AnimatorEndListener extends AnimatorListenerAdapter {
    final DragGridView gridView;

    AnimatorEndListener(DragGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The image may already be gone if the move animation ended the drop first.
        if (gridView.dragState.dragImageView != null) {
            gridView.removeDragView();
        }
        // Cleared even when no image was left to remove.
        gridView.swapPending = false;
    }
}
