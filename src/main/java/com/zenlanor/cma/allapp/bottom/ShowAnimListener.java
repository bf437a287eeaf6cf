/*
 * Starts and ends the menu's slide-in. The menu is made visible before the first frame, the
 * content host is shown over 300 ms, and drawer clicks are locked while the menu is open.
 */
package com.zenlanor.cma.allapp.bottom;

import android.view.View;

import com.zenlanor.cma.AnimationListenerAdapter;
import com.zenlanor.cma.BaseAnimator;
import com.zenlanor.cma.clauncher.Launcher;

final class ShowAnimListener extends AnimationListenerAdapter {

    final AllAppBottomMenu menu;

    ShowAnimListener(AllAppBottomMenu mb) {
        menu = mb;
    }

    @Override
    public final void onStart(BaseAnimator animation) {
        menu.setVisibility(View.VISIBLE);
        Launcher.showView(menu.launcher.mAppsCustomizeHost.contentView, 300);
        menu.launcher.mAppsCustomizeContent.lockClicks();
    }

    /**
     * Clearing animating lets toggle, hide and button taps work again; the hide path re-enables
     * drawer clicks.
     */
    @Override
    public final void onEnd(BaseAnimator animation) {
        menu.animating = false;
        menu.clearAnimation();
    }

    @Override
    public final void onCancel(BaseAnimator animation) {
        super.onCancel(animation);
        menu.clearAnimation();
    }

}
