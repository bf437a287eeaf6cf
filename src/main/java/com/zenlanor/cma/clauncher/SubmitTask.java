package com.zenlanor.cma.clauncher;

/**
 * Runs the feedback submission off the main thread; the outcome reaches the screen through its
 * handler.
 */
final class SubmitTask implements Runnable {
    final UserFeedBack feedBack;

    SubmitTask(UserFeedBack feedBack) {
        // Holds only the feedback; each run submits it once.
        this.feedBack = feedBack;
    }

    @Override
    public final void run() {
        UserFeedBack.submitFeedback(feedBack);
    }
}
