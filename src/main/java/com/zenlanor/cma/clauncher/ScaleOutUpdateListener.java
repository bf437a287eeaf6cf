/*
 * Reverses the scale-in. As the value rises toward 1, each of the first childCount pages goes from
 * scale startOffset, translation startScale and alpha startAlpha back to scale 1, no translation
 * and alpha 0. For example startOffset 0.8 at v 0.25 gives scale 1 - 0.75 × 0.2 = 0.85.
 */
package com.zenlanor.cma.clauncher;

import com.nineoldandroids.view.ViewHelper;
import com.zenlanor.cma.AnimationUpdateListener;
import com.zenlanor.cma.ValueAnimatorWrapper;

final class ScaleOutUpdateListener
implements AnimationUpdateListener {
    final Workspace workspace;
    final int childCount;
    final float startOffset;
    final float startScale;
    final float startAlpha;

    ScaleOutUpdateListener(Workspace workspace, int childCount, float startOffset, float startScale, float startAlpha) {
        this.workspace = workspace;
        this.childCount = childCount;
        this.startOffset = startOffset;
        this.startScale = startScale;
        this.startAlpha = startAlpha;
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
            // childCount must not exceed the current page count, because a missing page is not
            // skipped here.
            CellLayout cellLayout = (CellLayout)this.workspace.getChildAt(i);
            ViewHelper.setScaleY(cellLayout, 1.0f - (1.0f - value) * (1.0f - this.startOffset));
            ViewHelper.setScaleX(cellLayout, 1.0f - (1.0f - value) * (1.0f - this.startOffset));
            ViewHelper.setTranslationY(cellLayout, this.startScale * (1.0f - value));
            cellLayout.setBackgroundAlpha(this.startAlpha * (1.0f - value));
        }
    }
}
