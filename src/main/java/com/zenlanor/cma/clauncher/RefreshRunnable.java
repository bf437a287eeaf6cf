package com.zenlanor.cma.clauncher;

final class RefreshRunnable
    implements Runnable
{

    /**
     * Reapplies the workspace settings to its pages, then lays them out again.
     */
    RefreshRunnable(Launcher launcher)
    {
        this.launcher = launcher;
    }

    @Override
    public final void run()
    {
        launcher.mWorkspace.refreshFromPrefs();
        launcher.mWorkspace.requestLayout();
    }

    final Launcher launcher;
}
