package com.zenlanor.cma.clauncher;

final class ApplyPagesRunnable implements Runnable {

    final AppsCustomizePagedView pagedView;

    ApplyPagesRunnable(final AppsCustomizePagedView pagedView) {
        this.pagedView = pagedView;
    }

    @Override
    public final void run() {
        this.pagedView.resetPages();
        this.pagedView.refreshWorkspace();
        this.pagedView.syncPageItems(this.pagedView.currentPage);
        this.pagedView.pageIndicator.update(this.pagedView.pageCount, this.pagedView.currentPage);
    }
}
