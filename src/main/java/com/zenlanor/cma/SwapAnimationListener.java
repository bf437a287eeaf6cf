package com.zenlanor.cma;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the slide of the cell that trades places with the dragged one, then swaps the two in the
 * adapter.
 */
final class SwapAnimationListener implements Animation.AnimationListener {
    final DragGridView gridView;
    private final View view;
    private final int oldPosition;
    private final int newPosition;
    private final boolean fromUser;

    SwapAnimationListener(DragGridView gridView, View view, int oldPosition, int newPosition,
            boolean fromUser) {
        this.gridView = gridView;
        this.view = view;
        this.oldPosition = oldPosition;
        this.newPosition = newPosition;
        this.fromUser = fromUser;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The finished slide is dropped from the view before the items trade places.
        view.clearAnimation();
        // The adapter swap waits for the slide to end, and the drag position then follows the item
        // to newPosition.
        gridView.dragAdapter.swapItems(oldPosition, newPosition);
        gridView.dragState.dragPosition = newPosition;
        gridView.moveAnimating = false;
        // A drop by the user has already started its own animation; a drop that came while the
        // cells moved ends here.
        if (!fromUser && gridView.dropped && gridView.dragState.dragImageView != null) {
            gridView.removeDragView();
            // Once the drag image is gone, no swap is left waiting.
            gridView.swapPending = false;
        }
    }
}
