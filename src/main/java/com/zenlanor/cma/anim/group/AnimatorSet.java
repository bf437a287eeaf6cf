package com.zenlanor.cma.anim.group;

import android.view.animation.Interpolator;

import com.zenlanor.cma.AnimationListener;
import com.zenlanor.cma.AnimatorSetWrapper;
import com.zenlanor.cma.BaseAnimator;

import java.util.ArrayList;

/**
 * A group of view animations that start and end together, such as the pages of the screen manager
 * moving into place while the focused page shrinks into its cell.
 */
public final class AnimatorSet {
    /**
     * In milliseconds; used until setDuration is called.
     */
    private static final long DEFAULT_DURATION = 600L;

    private final ArrayList<AnimatorSetItem> items = new ArrayList<>();
    private AnimationListener listener;
    private Interpolator interpolator;
    private long duration = DEFAULT_DURATION;
    private AnimatorSetWrapper running;

    public final void setListener(AnimationListener listener) {
        this.listener = listener;
    }

    public final void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final void add(AnimatorSetTranslate item) {
        items.add(item);
    }

    public final void add(AnimatorSetOffset item) {
        items.add(item);
    }

    /** Puts every view at its start state and plays all the animations together. */
    public final void start() {
        // A set that is still running is cancelled first, so two starts never animate the same
        // views at once.
        cancel();
        ArrayList<BaseAnimator> animators = new ArrayList<>();
        for (AnimatorSetItem item : items) {
            // Each item sets its view's start state here, before the set starts, so the first
            // frame already shows it.
            item.collect(animators);
        }
        AnimatorSetWrapper set = new AnimatorSetWrapper();
        set.playTogether(animators.toArray(new BaseAnimator[animators.size()]));
        set.setDuration(duration);
        if (interpolator != null) {
            set.setInterpolator(interpolator);
        }
        if (listener != null) {
            set.addListener(listener);
        }
        // Stored before start, so a listener that calls cancel while the set starts finds it.
        running = set;
        set.start();
    }

    public final void cancel() {
        if (running != null) {
            AnimatorSetWrapper set = running;
            // Cleared before cancelling, so a callback that calls cancel again does not cancel
            // this set twice.
            running = null;
            set.cancel();
        }
    }
}
