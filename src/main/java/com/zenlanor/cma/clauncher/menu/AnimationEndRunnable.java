/*
 * Clears the menu's animating flag when run, which MenuAnimationListener posts after an animation
 * ends, so show and hide accept calls again.
 */
package com.zenlanor.cma.clauncher.menu;

final class AnimationEndRunnable implements Runnable {
    final MenuAnimationListener listener;

    AnimationEndRunnable(MenuAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.menu.animating = false;
    }
}
