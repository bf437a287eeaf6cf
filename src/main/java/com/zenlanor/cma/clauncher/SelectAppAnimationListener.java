package com.zenlanor.cma.clauncher;

import android.view.animation.Animation;

final class SelectAppAnimationListener implements Animation.AnimationListener {
    SelectAppAnimationListener(SelectAppLayout layout, boolean visible) {
        owner = layout;
        this.visible = visible;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Clears the layout's views before detaching it from the drag layer.
        owner.animating = false;
        owner.cleanup();
        owner.removeAllViews();
        owner.launcher.getDragLayer().removeView(owner);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        if (owner.stateListener != null) {
            owner.stateListener.onStateChanged(visible);
        }
        // The workspace stays locked while this layout animates.
        owner.launcher.setWorkspaceLocked(true);
    }

    final SelectAppLayout owner;
    final boolean visible;
}
