/*
 * Per-frame step of the slide-out, with the value running from distance down to 0. At value p the
 * sliding view sits at -p, the menu at distance - p, and its alpha is p / distance; with distance
 * 120 and p 30 those are -30, 90 and 0.25.
 */
package com.zenlanor.cma.allapp.bottom;

import com.nineoldandroids.view.ViewHelper;
import com.zenlanor.cma.AnimationUpdateListener;
import com.zenlanor.cma.ValueAnimatorWrapper;

final class HideAnimUpdater implements AnimationUpdateListener {

    final AllAppBottomMenu menu;
    final int              distance;

    HideAnimUpdater(AllAppBottomMenu mb, int d) {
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
