package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.AnimationUpdateListener;
import com.zenlanor.cma.ValueAnimatorWrapper;

/**
 * Each frame uses the animated value f as the container's alpha and shifts the container up by (1
 * - f) * dropTargetHeight.
 */
final class DropTargetBarFadeInUpdater
        implements AnimationUpdateListener {

    final DropTargetBar bar;

    DropTargetBarFadeInUpdater(DropTargetBar droptargetbar) {
        super();
        bar = droptargetbar;
    }

    public final void onUpdate(ValueAnimatorWrapper valueanimator) {
        float f = ((Float) valueanimator.getAnimatedValue2()).floatValue();
        com.a.c.a_2.a(bar.dropTargetsContainer, f);
        // At f 0 the container sits a full dropTargetHeight above its place; at f 1 the offset is
        // 0.
        com.a.c.a_2.h(bar.dropTargetsContainer, (1.0F - f) * (float) (-bar.dropTargetHeight));
    }
}
