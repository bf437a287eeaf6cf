/*
 * Starts and finishes the menu's slide-out. The content host begins fading as the slide starts; at
 * the end the menu is hidden, drawer clicks are re-enabled and the stored tap runs.
 */
package com.zenlanor.cma.allapp.bottom;

import android.view.View;

import com.zenlanor.cma.AnimationListenerAdapter;
import com.zenlanor.cma.BaseAnimator;

final class HideAnimListener extends AnimationListenerAdapter {

    final AllAppBottomMenu menu;

    HideAnimListener(AllAppBottomMenu mb) {
        menu = mb;
    }

    @Override
    public final void onStart(BaseAnimator animation) {
        menu.launcher.hideView(menu.launcher.mAppsCustomizeHost.contentView, 300);
    }
    
    /**
     * Visibility and animating are reset before handleClick, so the menu is already closed and
     * ready to reopen when the chosen action starts.
     */
    @Override
    public final void onEnd(BaseAnimator animation) {
        menu.setVisibility(View.GONE);
        menu.launcher.mAppsCustomizeContent.setClickEnabledAfter(0);
        menu.animating = false;
        menu.handleClick();
        menu.clearAnimation();
    }
    
    @Override
    public final void onCancel(BaseAnimator animation) {
        super.onCancel(animation);
        menu.clearAnimation();
    }

}
