package com.zenlanor.cma.clauncher;

import android.view.animation.Animation;

/**
 * After the PIN row has shaken at a wrong PIN, empties the digits so the next try starts afresh.
 */
final class ShakeAnimationListener implements Animation.AnimationListener {
    final PrivacyView owner;

    ShakeAnimationListener(PrivacyView privacyView) {
        owner = privacyView;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        owner.clearInput();
    }
}
