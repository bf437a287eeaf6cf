/*
 * Per-frame animator callback that lays a child view out at the pixel origin and size held in its
 * cell layout params.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

import com.zenlanor.cma.ValueAnimatorWrapper;

final class ChildLayoutListener implements com.zenlanor.cma.AnimationUpdateListener {

    final CellLayout cellLayout;
    final View view;
    final CellLayout.LayoutParams params;

    ChildLayoutListener(CellLayout cellLayout, final View view, final CellLayout.LayoutParams params) {
        this.cellLayout = cellLayout;
        this.view = view;
        this.params = params;
    }

    @Override
    public final void onUpdate(final ValueAnimatorWrapper animation) {
        // The animated value is not read. Each frame re-applies whatever pixelX, pixelY, width and
        // height the params hold at that moment.
        this.view.layout(this.params.pixelX, this.params.pixelY, this.params.pixelX + this.params.width, this.params.pixelY + this.params.height);
    }
}
