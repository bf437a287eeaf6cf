package com.zenlanor.cma.clauncher;

import android.view.View;
import android.view.animation.Animation;

/**
 * Takes the privacy view's first-open panel away once it has faded out.
 */
final class PanelFadeOutListener implements Animation.AnimationListener {
    final PrivacyView owner;
    final View panel;

    PanelFadeOutListener(PrivacyView privacyView, View panel) {
        owner = privacyView;
        this.panel = panel;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        panel.setVisibility(View.GONE);
    }
}
