/*
 * Delayed task posted by CmaAppWidgetHostView that performs a long click on it if the press is
 * still valid when the timeout runs out.
 */
package com.zenlanor.cma.clauncher;

final class CmaLongPressChecker
implements Runnable {
    final CmaAppWidgetHostView hostView;
    private int attachCount;
    
    CmaLongPressChecker(CmaAppWidgetHostView mHostView) {
        this.hostView = mHostView;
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
