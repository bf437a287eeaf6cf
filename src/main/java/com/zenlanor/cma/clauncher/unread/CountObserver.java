package com.zenlanor.cma.clauncher.unread;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Counts the messages or the calls again when their provider changes.
 */
final class CountObserver extends ContentObserver {

    private final UnreadObserver owner;
    private final boolean messages;

    CountObserver(UnreadObserver owner, Handler handler, boolean messages) {
        super(handler);
        this.owner = owner;
        this.messages = messages;
    }

    @Override
    public final void onChange(boolean selfChange) {
        owner.refresh(messages);
    }
}
