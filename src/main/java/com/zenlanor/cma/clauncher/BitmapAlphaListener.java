/*
 * Fades one drag outline in a cell layout. Each frame stores the animated alpha at this listener's
 * index and redraws only that outline's rectangle.
 */
package com.zenlanor.cma.clauncher;

import android.graphics.Bitmap;

import com.zenlanor.cma.ValueAnimatorWrapper;

final class BitmapAlphaListener implements com.zenlanor.cma.AnimationUpdateListener {

    final CellLayout cellLayout;
    final OutlineAnimator iconHolder;
    final int index;

    BitmapAlphaListener(final CellLayout cellLayout, final OutlineAnimator iconHolder, final int index) {
        this.cellLayout = cellLayout;
        this.iconHolder = iconHolder;
        this.index = index;
    }

    @Override
    public final void onUpdate(final ValueAnimatorWrapper animation) {
        final Bitmap bitmap = (Bitmap) this.iconHolder.getTag();
        // The outline bitmap is kept in the holder's tag; once the tag is cleared there is nothing
        // to draw, so the animation is cancelled.
        if (bitmap == null) {
            animation.cancel();
        } else {
            this.cellLayout.dragOutlineAlphas[this.index] = (Float) animation.getAnimatedValue();
            final int x = this.cellLayout.dragOutlines[this.index].x;
            final int y = this.cellLayout.dragOutlines[this.index].y;
            // The dirty rectangle is the bitmap's size at the outline's stored position; for
            // example, a 40x40 bitmap at (10, 20) redraws (10, 20) to (50, 60).
            this.cellLayout.invalidate(x, y, bitmap.getWidth() + x, bitmap.getHeight() + y);
        }
    }
}
