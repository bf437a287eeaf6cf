/*
 * Handler that calls the fragment's updatePreferenceValue when it receives a message whose what is
 * 1; all other messages are ignored.
 */
package com.zenlanor.cma.clauncher;

import android.os.Handler;
import android.os.Message;

final class PreferenceHandler extends Handler {
    public final void handleMessage(final Message message) {
        switch (message.what) {
        default:
            break;

        case 1:
            owner.updatePreferenceValue();
            break;
        }
    }

    PreferenceHandler(final PreferenceFragment fragment) {
        // super() binds the handler to the Looper of the constructing thread, so it must be
        // created on a thread that has one.
        super();
        owner = fragment;
    }

    final PreferenceFragment owner;
}
