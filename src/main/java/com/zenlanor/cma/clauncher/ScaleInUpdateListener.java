/*
 * On each animator frame, shrinks the first childCount pages toward pageScale, shifts them down by
 * value times offsetScale and fades their background in. At value v each page's scale is 1 - v(1 -
 * pageScale); for example pageScale 0.8 and v 0.5 give 0.9.
 */
package com.zenlanor.cma.clauncher;

import com.nineoldandroids.view.ViewHelper;
import com.zenlanor.cma.AnimationUpdateListener;
import com.zenlanor.cma.ValueAnimatorWrapper;

final class ScaleInUpdateListener
implements AnimationUpdateListener {
    final Workspace workspace;
    final int childCount;
    final float offsetScale;

    ScaleInUpdateListener(Workspace workspace, int childCount, float offsetScale) {
        this.workspace = workspace;
        this.childCount = childCount;
        this.offsetScale = offsetScale;
    }

    @Override
    public final void onUpdate(ValueAnimatorWrapper valueAnimatorWrapper) {
        float value;
        // A value of exactly 0 leaves the pages untouched.
        if ((value = ((Float)valueAnimatorWrapper.getAnimatedValue()).floatValue()) == 0.0f) {
            return;
        }
        this.workspace.invalidate();
        for (int i = 0; i < this.childCount; ++i) {
            CellLayout cellLayout = (CellLayout)this.workspace.getChildAt(i);
            // getChildAt returns null past the last child, so pages that no longer exist are
            // skipped.
            if (cellLayout == null) continue;
            ViewHelper.setScaleY(cellLayout, 1.0f - value * (1.0f - Workspace.pageScale));
            ViewHelper.setScaleX(cellLayout, 1.0f - value * (1.0f - Workspace.pageScale));
            ViewHelper.setTranslationY(cellLayout, value * this.offsetScale);
            cellLayout.setBackgroundAlpha(1.0f * value);
        }
    }
}
