package com.zenlanor.cma.clauncher.unread;

/**
 * Counts the messages or the calls on the worker thread.
 */
final class CountRunnable implements Runnable {

    private final UnreadObserver owner;
    private final boolean messages;

    CountRunnable(UnreadObserver owner, boolean messages) {
        this.owner = owner;
        this.messages = messages;
    }

    @Override
    public final void run() {
        owner.count(messages);
    }
}
