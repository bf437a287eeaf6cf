package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.ValueAnimatorWrapper;

/**
 * Fades one drop outline of a {@link CellLayout} in and out. A fade can be turned around half way:
 * the new fade starts from the value reached and takes the part of the duration that is left. The
 * outline bitmap travels as the animator's tag.
 */
final class OutlineAnimator {
    private final long duration;
    private final float fromValue;
    private final float toValue;
    private final ValueAnimatorWrapper animator;
    private Object tag;
    private float currentValue;
    /** 0 idle, 1 fading in, 2 fading out. */
    private int direction;

    OutlineAnimator(long duration, float fromValue, float toValue) {
        this.duration = duration;
        this.fromValue = fromValue;
        this.toValue = toValue;
        this.currentValue = fromValue;
        animator = ValueAnimatorWrapper.ofFloat(fromValue, toValue);
        animator.setDuration(duration);
    }

    final ValueAnimatorWrapper getAnimator() {
        return animator;
    }

    final Object getTag() {
        return tag;
    }

    final void setTag(Object tag) {
        this.tag = tag;
    }

    /** Fades the outline in from wherever the last fade left it. */
    final void animateIn() {
        animateTo(toValue, 1);
    }

    /** Fades the outline out; at zero the bitmap is let go. */
    final void animateOut() {
        animateTo(fromValue, 2);
    }

    private void animateTo(float target, int newDirection) {
        // Asking again for the fade already running leaves it alone, so its timing is not
        // restarted.
        if (direction == newDirection) {
            return;
        }
        // Only a fade under way has a useful animated value; from idle the fade starts at
        // currentValue, which is fromValue after construction.
        Object value = direction == 0 ? null : animator.getAnimatedValue();
        float start = value instanceof Float ? (Float) value : currentValue;
        animator.cancel();
        direction = newDirection;
        // With 0 to 1 over 400 ms, a fade-out turned at 0.25 runs 400 * 0.25 / 1 = 100 ms; equal
        // ends keep the full duration instead of dividing by zero.
        float range = Math.abs(toValue - fromValue);
        // A fade that starts part way takes only the share of the duration still to cover.
        long time = range == 0.0F ? duration : (long) (duration * Math.abs(target - start) / range);
        currentValue = start;
        animator.setFloatValues(start, target);
        animator.setDuration(Math.max(0L, time));
        animator.start();
        // From here currentValue holds where this fade is headed.
        currentValue = target;
    }
}
