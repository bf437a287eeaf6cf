package com.zenlanor.cma.clauncher;

import android.os.Handler;
import android.os.Looper;

/**
 * Started on a worker thread when the what's-new screen closes: it moves to the main thread and,
 * once the launcher is back in front, offers the new-feature popup.
 */
final class WhatsNewFinishedRunnable implements Runnable {
    private static final long SHOW_DELAY = 500L;
    final Launcher launcher;

    WhatsNewFinishedRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Reposts itself on the main looper after 500 ms, so the second run passes this check
            // and shows the popup.
            new Handler(Looper.getMainLooper()).postDelayed(this, SHOW_DELAY);
            return;
        }
        // The launcher may have closed during the delay.
        if (!launcher.isFinishing()) {
            launcher.showNewFeaturePopup();
        }
    }
}
