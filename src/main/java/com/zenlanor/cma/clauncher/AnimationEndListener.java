/*
 * Callback with one no-argument method, run when an animation completes.
 */
package com.zenlanor.cma.clauncher;

public interface AnimationEndListener {
    public void onComplete();
}
