/*
 * When the hide animation finishes, this listener removes the uninstall button from the layout. It
 * then loads a new animation, stores it back on the shared UninstallToggle and plays it on the
 * fully opaque summary view. That new animation is chained to the toggle's repeatListener, so the
 * toggle's button, summary, context and repeatListener must be set before this runs.
 */
package com.zenlanor.cma.clauncher.menu.searchmenu;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class HideAnimationListener implements Animation.AnimationListener {
    final UninstallToggle toggle;

    HideAnimationListener(UninstallToggle uninstalltoggle) {
        toggle = uninstalltoggle;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        toggle.button.setVisibility(View.GONE);
        toggle.button.clearAnimation();
        toggle.animation = AnimationUtils.loadAnimation(toggle.context, 2130968621);
        toggle.summary.setAnimation(toggle.animation);
        toggle.summary.setAlpha(1.0F);
        toggle.animation.setAnimationListener(toggle.repeatListener);
        toggle.animation.start();
    }
}
