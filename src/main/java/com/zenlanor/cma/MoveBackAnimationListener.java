package com.zenlanor.cma;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends one cell's shift; when the last shifting cell ends, the dragged item takes its new place in
 * the adapter.
 */
final class MoveBackAnimationListener implements Animation.AnimationListener {
    final DragGridView gridView;
    private final View view;
    private final int oldPosition;
    private final int newPosition;

    MoveBackAnimationListener(DragGridView gridView, View view, int oldPosition, int newPosition) {
        this.gridView = gridView;
        this.view = view;
        this.oldPosition = oldPosition;
        this.newPosition = newPosition;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        view.clearAnimation();
        // moveCount counts cells still shifting; only the last one to finish moves the item, so
        // the adapter changes once per step.
        gridView.moveCount--;
        if (gridView.moveCount > 0) {
            return;
        }
        // Moving from 2 to 5 shifts the items at 3 to 5 back by one.
        gridView.dragAdapter.moveItem(oldPosition, newPosition);
        // The drag follows its item to the new position.
        gridView.dragState.dragPosition = newPosition;
        gridView.moveAnimating = false;
        // The finger was lifted while the cells moved: the drop ends here.
        if (gridView.dropped && gridView.dragState.dragImageView != null) {
            gridView.removeDragView();
            gridView.swapPending = false;
        }
    }
}
