/*
 * Applies the same mapping of animator value to alpha and upward shift as the fade-in updater; the
 * direction of travel depends only on the range the animator runs over.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.AnimationUpdateListener;
import com.zenlanor.cma.ValueAnimatorWrapper;
import com.nineoldandroids.view.ViewHelper;

final class DropTargetBarFadeOutUpdater
        implements AnimationUpdateListener {

    final DropTargetBar bar;

    DropTargetBarFadeOutUpdater(DropTargetBar droptargetbar) {
        super();
        bar = droptargetbar;
    }

    public final void onUpdate(ValueAnimatorWrapper valueanimator) {
        float f = ((Float) valueanimator.getAnimatedValue()).floatValue();
        ViewHelper.setAlpha(bar.dropTargetsContainer, f);
        // Value 1 leaves the container opaque and in place, and value 0 leaves it transparent, one
        // full target height up.
        ViewHelper.setTranslationY(bar.dropTargetsContainer, (1.0F - f) * (float) (-bar.dropTargetHeight));
    }
}
