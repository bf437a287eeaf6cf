/*
 * Brings the apps paged view up to date after its pages change: it recounts pages, refreshes the
 * workspace, reloads the current page's data and resets the indicator dots.
 */
package com.zenlanor.cma.clauncher;

final class ApplyPagesRunnable implements Runnable {

    final AppsCustomizePagedView pagedView;

    ApplyPagesRunnable(final AppsCustomizePagedView pagedView) {
        this.pagedView = pagedView;
    }

    @Override
    public final void run() {
        // The page count is updated first because the indicator reads it in the last step.
        this.pagedView.updatePageCount();
        this.pagedView.refreshWorkspace();
        this.pagedView.invalidatePageData(this.pagedView.currentPage);
        this.pagedView.pageIndicator.setDotCount(this.pagedView.pageCount, this.pagedView.currentPage);
    }
}
