/*
 * Delayed task posted by LauncherAppWidgetHostView that performs a long click on it if the press
 * is still valid when the timeout runs out.
 */
package com.zenlanor.cma.clauncher;

final class LongPressChecker implements Runnable {
    final LauncherAppWidgetHostView hostView;
    private int attachCount;

    LongPressChecker(LauncherAppWidgetHostView launcherAppWidgetHost) {
        this.hostView = launcherAppWidgetHost;
    }

    @Override
    public final void run() {
        // Fires only while the view has a parent and window focus, has not been reattached since
        // saveAttachCount, and has no long press yet. longPressed is set only if performLongClick
        // reports it handled the click.
        if (this.hostView.getParent() != null &&
           this.hostView.hasWindowFocus() &&
           this.attachCount == this.hostView.getWindowAttachCount() &&
           !this.hostView.longPressed &&
           this.hostView.performLongClick()) {
            this.hostView.longPressed = true;
        }
    }

    public final void saveAttachCount() {
        this.attachCount = this.hostView.getWindowAttachCount();
    }
}
