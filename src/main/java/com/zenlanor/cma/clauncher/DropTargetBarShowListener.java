/*
 * Shows the bar's drop targets: on start it makes the container visible and either enters
 * fullscreen or applies the given top margin, and on end it shows the delete target after 100 ms.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;
import com.zenlanor.cma.AnimationListenerAdapter;
import com.zenlanor.cma.BaseAnimator;

final class DropTargetBarShowListener
        extends AnimationListenerAdapter {

    final DropTargetBar bar;

    final int topMargin;

    DropTargetBarShowListener(DropTargetBar droptargetbar, int i) {
        super();
        bar = droptargetbar;
        topMargin = i;
    }

    public final void onStart(BaseAnimator baseanimator) {
        bar.dropTargetsContainer.setVisibility(View.VISIBLE);
        // The topMargin given at construction is used only when a drag is active; otherwise the
        // bar goes fullscreen.
        if (!bar.dragActive) {
            bar.setFullscreen(true);
        } else {
            android.widget.FrameLayout.LayoutParams layoutparams = (android.widget.FrameLayout.LayoutParams) bar
                    .getLayoutParams();
            layoutparams.topMargin = topMargin;
        }
    }

    public final void onEnd(BaseAnimator baseanimator) {
        // The delay lets the show animation finish before the delete target appears.
        bar.postDelayed(new DropTargetBarDelayedRunnable(this), 100L);
    }
}
