/*
 * Runnable that moves the workspace to the page given at construction, so a page change can be
 * posted and run later.
 */
package com.zenlanor.cma.clauncher;

final class SetCurrentPageRunnable
    implements Runnable
{

    SetCurrentPageRunnable(Launcher launcher, int page)
    {
        this.launcher = launcher;
        this.page = page;
    }

    @Override
    public final void run()
    {
        launcher.mWorkspace.setCurrentPage(page);
    }

    final Launcher launcher;
    final int page;
}
