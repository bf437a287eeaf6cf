/*
 * Makes the toggle's button visible as soon as its show animation starts, so it is on screen while
 * animating in. When the animation ends, the listener detaches it from the button and leaves the
 * button visible.
 */
package com.zenlanor.cma.clauncher.menu.searchmenu;

import android.view.View;
import android.view.animation.Animation;

final class ShowAnimationListener implements Animation.AnimationListener {
    final UninstallToggle toggle;

    ShowAnimationListener(UninstallToggle uninstalltoggle) {
        toggle = uninstalltoggle;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        toggle.button.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        toggle.button.clearAnimation();
    }
}
