package com.zenlanor.cma.clauncher.unread;

/**
 * Hears the counts of unread messages and missed calls, for the badges of the message and phone
 * icons.
 */
public interface UnreadCountListener {

    void onMmsCountChanged(int count);

    void onDialCountChanged(int count);
}
