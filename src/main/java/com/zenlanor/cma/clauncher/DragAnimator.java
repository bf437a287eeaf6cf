package com.zenlanor.cma.clauncher;

import android.os.Handler;
import android.os.SystemClock;

/**
 * A one-shot timer of the drag code: it calls its listener once the given delay has passed,
 * unless it is cancelled or scheduled again first.
 */
public final class DragAnimator implements Runnable {
    /**
     * The no-argument Handler binds to the looper of the creating thread, so the timer must be
     * created on a thread with a looper.
     */
    private final Handler handler = new Handler();
    private AnimationEndListener listener;
    private long alarmTime;
    private boolean pending;

    public final void setListener(AnimationEndListener listener) {
        this.listener = listener;
    }

    /** Calls the listener after the delay; a pending call is dropped. */
    public final void schedule(long delay) {
        // Removing first keeps at most one message queued, so rescheduling restarts the delay
        // instead of adding a second call.
        handler.removeCallbacks(this);
        pending = true;
        alarmTime = SystemClock.uptimeMillis() + delay;
        handler.postDelayed(this, delay);
    }

    public final void cancel() {
        handler.removeCallbacks(this);
        pending = false;
    }

    public final boolean isPending() {
        return pending;
    }

    @Override
    public final void run() {
        if (!pending) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (now < alarmTime) {
            // A message delivered early waits for the rest of the delay.
            handler.postDelayed(this, alarmTime - now);
            return;
        }
        // Cleared before the listener runs, so the listener may schedule the timer again.
        pending = false;
        if (listener != null) {
            listener.onComplete();
        }
    }
}
