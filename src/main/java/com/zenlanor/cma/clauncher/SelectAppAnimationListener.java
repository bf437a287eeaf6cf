/*
 * Listener for a SelectAppLayout's hide animation. At the start it notifies the app listener and
 * gives the menu key back to the launcher. At the end it releases the layout, removes all its
 * child views and detaches it from the drag layer.
 */
package com.zenlanor.cma.clauncher;

import android.view.animation.Animation;

final class SelectAppAnimationListener implements Animation.AnimationListener {
    SelectAppAnimationListener(SelectAppLayout layout, boolean visible) {
        owner = layout;
        this.visible = visible;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // isClosing is cleared before the layout is detached, so it no longer counts as closing
        // once it has gone.
        owner.isClosing = false;
        owner.release();
        owner.removeAllViews();
        owner.launcher.getDragLayer().removeView(owner);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // appListener may be null; when it is set, it receives the visible flag given at
        // construction.
        if (owner.appListener != null) {
            owner.appListener.onHide(visible);
        }
        // The menu key is handed back as the layout starts to hide, as in the unanimated hide.
        owner.launcher.setNeedsMenuKey(true);
    }

    final SelectAppLayout owner;
    final boolean visible;
}
