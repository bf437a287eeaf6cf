/*
 * Flushes the paged view's pending changes; when resetFlag is set, it first flushes app changes.
 */
package com.zenlanor.cma.clauncher;

final class PagedViewRefreshRunnable
        implements Runnable {

    final Folder folder;

    final boolean resetFlag;

    final AppsCustomizePagedView pagedView;

    PagedViewRefreshRunnable(Folder folder1, boolean flag, AppsCustomizePagedView appscustomizepagedview) {
        super();
        folder = folder1;
        resetFlag = flag;
        pagedView = appscustomizepagedview;
    }

    public final void run() {
        if (resetFlag) {
            // App changes are flushed before the pending ones, so the pending flush sees them.
            pagedView.flushAppChanges();
        }
        pagedView.flushPendingChanges();
    }
}
