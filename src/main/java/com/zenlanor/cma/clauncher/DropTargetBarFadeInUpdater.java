/*
 * Fades the bar's drop-target container in while sliding it down from above, driven by the
 * animator's float value.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.AnimationUpdateListener;
import com.zenlanor.cma.ValueAnimatorWrapper;
import com.nineoldandroids.view.ViewHelper;

final class DropTargetBarFadeInUpdater
        implements AnimationUpdateListener {

    final DropTargetBar bar;

    DropTargetBarFadeInUpdater(DropTargetBar droptargetbar) {
        super();
        bar = droptargetbar;
    }

    public final void onUpdate(ValueAnimatorWrapper valueanimator) {
        float f = ((Float) valueanimator.getAnimatedValue()).floatValue();
        ViewHelper.setAlpha(bar.dropTargetsContainer, f);
        // Value 0 gives alpha 0 and a shift of minus the full target height; 0.5 gives half
        // opacity and half the height up; 1 gives full opacity at rest.
        ViewHelper.setTranslationY(bar.dropTargetsContainer, (1.0F - f) * (float) (-bar.dropTargetHeight));
    }
}
