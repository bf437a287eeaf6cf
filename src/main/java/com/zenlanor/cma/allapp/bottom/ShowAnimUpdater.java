/*
 * Per-frame step of the slide-in, with the value rising from 0 to distance; it uses the same
 * formula as the slide-out. With distance 120, p 0 leaves the menu 120 px down and transparent,
 * while p 120 puts it at 0 with alpha 1 and the sliding view at -120.
 */
package com.zenlanor.cma.allapp.bottom;

import com.nineoldandroids.view.ViewHelper;
import com.zenlanor.cma.AnimationUpdateListener;
import com.zenlanor.cma.ValueAnimatorWrapper;

final class ShowAnimUpdater implements AnimationUpdateListener {

    final AllAppBottomMenu menu;
    final int              distance;

    ShowAnimUpdater(AllAppBottomMenu mb, int d) {
        menu = mb;
        distance = d;
    }

    @Override
    public final void onUpdate(ValueAnimatorWrapper animation) {
        int progress = (Integer) animation.getAnimatedValue();
        ViewHelper.setTranslationY(menu.slidingView, -progress);
        ViewHelper.setTranslationY(menu, distance - progress);
        ViewHelper.setAlpha(menu, (float) progress / distance);
    }

}
