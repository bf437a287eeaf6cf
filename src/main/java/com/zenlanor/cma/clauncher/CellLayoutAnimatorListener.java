/*
 * Finishes the reorder animation of one child of a PagedViewCellLayout. If the animation ends
 * without a cancel, the child's params are locked to the grid and the view is relaid out. Either
 * way, the params' entry leaves the layout's reorderAnimators map, so a later reorder starts
 * fresh.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

import com.zenlanor.cma.AnimationListenerAdapter;
import com.zenlanor.cma.BaseAnimator;

final class CellLayoutAnimatorListener extends AnimationListenerAdapter {
    /** Set on cancel so the end callback does not lock the view to the grid. */
    boolean cancelled = false;
    final PagedViewCellLayout layout;

    final PagedViewCellLayout.LayoutParams params;

    final View view;

    CellLayoutAnimatorListener(PagedViewCellLayout layout, PagedViewCellLayout.LayoutParams params,
                               View view) {
        super();
        this.layout = layout;
        this.params = params;
        this.view = view;
    }

    @Override
    public void onEnd(BaseAnimator animation) {
        if (!cancelled) {
            params.lockedToGrid = true;
            view.requestLayout();
        }
        if (layout.reorderAnimators.containsKey(params)) {
            layout.reorderAnimators.remove(params);
        }
    }


    @Override
    public void onCancel(BaseAnimator animation) {
        cancelled = true;
    }

}
