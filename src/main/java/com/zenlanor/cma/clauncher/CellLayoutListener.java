/*
 * Update listener for a child's move animation. Each frame it lays the view out from the shared
 * params' x, y, width and height, so whatever changes those params decides where the view lands.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

import com.zenlanor.cma.AnimationUpdateListener;
import com.zenlanor.cma.ValueAnimatorWrapper;

/**
 * Lays the view out at its layout params' position on every animation update.
 */
final class CellLayoutListener implements AnimationUpdateListener {
    final PagedViewCellLayout layout;
    final View view;
    final PagedViewCellLayout.LayoutParams params;

    CellLayoutListener(PagedViewCellLayout layout, View view, PagedViewCellLayout.LayoutParams lp) {
        this.layout  = layout;
        this.view = view;
        this.params = lp;
    }

    @Override
    public void onUpdate(ValueAnimatorWrapper animation) {
        view.layout(params.x, params.y,
                params.x + params.width, params.y + params.height);
    }
}
