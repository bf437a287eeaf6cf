package com.zenlanor.cma.clauncher.menu.searchmenu;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the summary's return once the uninstall button has gone: the summary shows from the first
 * frame and is freed of the finished animation at the end.
 */
final class HideEndListener implements Animation.AnimationListener {
    final UninstallToggle toggle;

    HideEndListener(UninstallToggle toggle) {
        this.toggle = toggle;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        toggle.summary.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Drops the finished animation from the summary; the visibility set at the start stays
        // VISIBLE.
        toggle.summary.clearAnimation();
    }
}
