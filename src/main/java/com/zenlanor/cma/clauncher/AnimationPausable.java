package com.zenlanor.cma.clauncher;

/**
 * A view with running animations that stop while the launcher is hidden or busy.
 */
public interface AnimationPausable {

    void pauseAnimations();

    /**
     * Continues the animations that pauseAnimations stopped.
     */
    void resumeAnimations();
}
