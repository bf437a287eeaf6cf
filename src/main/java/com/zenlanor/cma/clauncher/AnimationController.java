/*
 * Animates one float from 0 toward an end value and lets the caller reverse it mid-flight.
 * animateForward and animateBackward both go through startAnimation, which restarts the animator
 * from its current value toward the end value or back toward the start value. state is 1 while
 * going forward and 2 while going back, and AnimationEndListener2 resets it to 0 when the animator
 * ends.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.ValueAnimatorWrapper;

public final class AnimationController {
    private Object tag = null;
    private ValueAnimatorWrapper animator;
    private long duration;
    private float startValue;
    private float endValue;
    private boolean first = true;
    int state = 0;

    public AnimationController(long duration, float endValue) {
        animator = ValueAnimatorWrapper.ofFloat(0, endValue).setDuration(duration);
        this.duration = duration;
        this.startValue = 0;
        this.endValue = endValue;
        animator.addListener(new AnimationEndListener2(this));
    }

    private void startAnimation(int state) {
        long playingTime = animator.getCurrentPlayTime();
        float to = (state == 1 ? endValue : startValue);
        // Before the first start the animator has produced no value yet, so the start value is
        // used instead of getAnimatedValue.
        float from = (first ? startValue : ((Float) animator.getAnimatedValue()).floatValue());
        animator.cancel();
        this.state = 0;
        this.state = state;
        // Only the unplayed part of the full duration is run, clamped at 0, so a reversal is no
        // longer than the remaining time. Example: with duration 300 and 100 played, the next run
        // lasts 200.
        animator.setDuration(Math.max(
                0, Math.min(duration - playingTime, duration)));
        animator.setFloatValues(from, to);
        animator.start();
        first = false;
    }

    public final void animateForward() {
        startAnimation(1);
    }

    public final void animateBackward() {
        startAnimation(2);
    }

    public final void setTag(Object tag) {
        this.tag = tag;
    }

    public final Object getTag() {
        return tag;
    }

    public final ValueAnimatorWrapper getAnimator() {
        return animator;
    }

}
