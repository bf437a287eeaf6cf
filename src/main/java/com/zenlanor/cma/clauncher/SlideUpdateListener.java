/*
 * Slides the drag view toward a fixed pixel offset as the animator runs from 0 to 1, by moving its
 * layout position by each step's change.
 */
package com.zenlanor.cma.clauncher;

final class SlideUpdateListener
        implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {

    final DragView dragView;

    final int targetX;

    final int targetY;

    SlideUpdateListener(DragView dragview, int i, int j) {
        super();
        dragView = dragview;
        targetX = i;
        targetY = j;
    }

    public final void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator value) {
        float f = ((Float) value.getAnimatedValue()).floatValue();
        // Each step moves only by the difference from the offset so far; targetX 40 at values 0.5
        // then 0.75 gives steps of 20 and then 10. The int cast keeps the offsets whole.
        int i = (int) ((float) targetX * f - dragView.offsetX);
        int j = (int) ((float) targetY * f - dragView.offsetY);
        DragView dragview = dragView;
        dragview.offsetX = i + dragview.offsetX;
        dragview = dragView;
        dragview.offsetY = j + dragview.offsetY;
        // Once the view has left its parent, the animation is cancelled and the layout is not
        // touched. The offsets are still updated, so a later move keeps them.
        if (dragView.getParent() == null) {
            value.cancel();
        } else {
            DragLayer.LayoutParams layoutparams = dragView.layoutParams;
            layoutparams.x = layoutparams.x + i;
            layoutparams = dragView.layoutParams;
            layoutparams.y = layoutparams.y + j;
            dragView.dragLayer.requestLayout();
        }
    }
}
