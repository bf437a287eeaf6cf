/*
 * Sets the browser's wallpaper on whatever thread runs it, then posts RemoveDialogRunnable to the
 * UI thread, so dialog 1001 is removed only after setting returns.
 */
package com.zenlanor.elegant.wallpaper;

final class DismissDialogRunnable implements Runnable {
    final WallPaperBrowseActivity activity;

    DismissDialogRunnable(WallPaperBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.setAsWallpaper();
        activity.runOnUiThread(new RemoveDialogRunnable(this));
    }
}
