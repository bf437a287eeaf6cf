package com.zenlanor.cma.clauncher;

import android.widget.ImageView;
import android.view.animation.Animation;

/**
 * The dot that was selected takes the plain dot once its shrink has ended.
 */
final class ScreenNumAnimationListener implements Animation.AnimationListener {
    final ScreenNumView view;
    final ImageView dot;

    ScreenNumAnimationListener(ScreenNumView view, ImageView dot) {
        this.view = view;
        this.dot = dot;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Swapped only at the end, so the selected image stays while it shrinks; dotNormal is read
        // at that moment.
        dot.setImageDrawable(view.dotNormal);
    }
}
