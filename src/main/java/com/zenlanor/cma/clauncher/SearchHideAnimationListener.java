package com.zenlanor.cma.clauncher;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the animated hide of the privacy list's search panel the way the unanimated hide does.
 */
final class SearchHideAnimationListener implements Animation.AnimationListener {
    final SelectAppList2 list;

    SearchHideAnimationListener(SelectAppList2 list) {
        this.list = list;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Runs only when the animation ends, so the panel stays visible while it animates out.
        list.searchLayout.setVisibility(View.GONE);
        list.searchLayout.clearAdapter();
        list.toolbarView.setVisibility(View.VISIBLE);
    }
}
