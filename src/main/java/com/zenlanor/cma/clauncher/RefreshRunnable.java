package com.zenlanor.cma.clauncher;

final class RefreshRunnable
    implements Runnable
{

    /**
     * Refreshes the folder panel contents, then lays it out again.
     */
    RefreshRunnable(Launcher launcher)
    {
        this.launcher = launcher;
    }

    @Override
    public final void run()
    {
        launcher.folderPanel.refresh();
        launcher.folderPanel.relayout();
    }

    final Launcher launcher;
}
