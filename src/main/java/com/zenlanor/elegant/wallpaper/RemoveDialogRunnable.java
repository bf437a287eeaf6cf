/*
 * Removes dialog 1001 from the browser reached through its DismissDialogRunnable, which posts this
 * to the UI thread.
 */
package com.zenlanor.elegant.wallpaper;

final class RemoveDialogRunnable implements Runnable {
    final DismissDialogRunnable owner;

    RemoveDialogRunnable(DismissDialogRunnable dismiss) {
        owner = dismiss;
    }

    @Override
    public final void run() {
        owner.activity.removeDialog(1001);
    }
}
