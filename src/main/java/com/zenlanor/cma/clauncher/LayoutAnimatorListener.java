/*
 * Finishes a child's reorder animation. Unless it was cancelled, the child goes back to automatic
 * layout and a new layout pass is requested. Either way, its entry is dropped from the layout's
 * reorderAnimators.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

import com.zenlanor.cma.BaseAnimator;

final class LayoutAnimatorListener extends com.zenlanor.cma.AnimationListenerAdapter {

    final CellLayout cellLayout;
    final CellLayout.LayoutParams params;
    final View view;

    boolean cancelled = false;

    LayoutAnimatorListener(final CellLayout cellLayout, final CellLayout.LayoutParams params, final View view) {
        this.cellLayout = cellLayout;
        this.params = params;
        this.view = view;
    }

    @Override
    public final void onEnd(BaseAnimator animation) {
        if (!this.cancelled) {
            // Setting autoLayout before requestLayout means the coming pass places the child by
            // its cell again.
            this.params.autoLayout = true;
            this.view.requestLayout();
        }
        // Entries are keyed by the layout params, so removing this key frees the slot for the
        // child's next reorder.
        if (this.cellLayout.reorderAnimators.containsKey(this.params)) {
            this.cellLayout.reorderAnimators.remove(this.params);
        }
    }

    @Override
    public final void onCancel(BaseAnimator animation) {
        // Only raises the flag; onEnd reads it to skip the layout reset.
        this.cancelled = true;
    }
}
