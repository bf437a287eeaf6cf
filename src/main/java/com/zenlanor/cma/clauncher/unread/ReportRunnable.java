package com.zenlanor.cma.clauncher.unread;

/**
 * Hands a count to the observer on the main thread.
 */
final class ReportRunnable implements Runnable {

    private final UnreadObserver owner;
    private final boolean messages;
    private final int count;

    ReportRunnable(UnreadObserver owner, boolean messages, int count) {
        this.owner = owner;
        this.messages = messages;
        this.count = count;
    }

    @Override
    public final void run() {
        owner.report(messages, count);
    }
}
