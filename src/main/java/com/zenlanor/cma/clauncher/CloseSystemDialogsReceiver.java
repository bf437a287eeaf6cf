package com.zenlanor.cma.clauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the launcher's own panels when the system asks every app to close its dialogs (home key,
 * recent apps); registered for android.intent.action.CLOSE_SYSTEM_DIALOGS while the launcher
 * lives.
 */
final class CloseSystemDialogsReceiver extends BroadcastReceiver {
    final Launcher launcher;

    CloseSystemDialogsReceiver(Launcher launcher, byte unused) {
        this.launcher = launcher;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Every such broadcast closes the panels alike; the intent and its extras are not read.
        launcher.closeOptionPanels();
    }
}
