/*
 * Deferred task that sets the page indicator's dots to the paged view's child count and current
 * page, and does nothing when there is no indicator.
 */
package com.zenlanor.cma.clauncher;

final class UpdatePagedRunnable implements Runnable {

    final AppsCustomizePagedView pagedView;

    UpdatePagedRunnable(final AppsCustomizePagedView pagedView) {
        this.pagedView = pagedView;
    }

    @Override
    public final void run() {
        if (this.pagedView.pageIndicator != null) {
            this.pagedView.pageIndicator.setDotCount(this.pagedView.getChildCount(), this.pagedView.getCurrentPage());
        }
    }
}
