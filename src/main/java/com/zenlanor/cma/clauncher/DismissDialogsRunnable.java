package com.zenlanor.cma.clauncher;

final class DismissDialogsRunnable
    implements Runnable
{

    /**
     * Removes both load dialogs (3 and 5) and reports the load as aborted.
     */
    DismissDialogsRunnable(Launcher launcher)
    {
        this.launcher = launcher;
    }

    @Override
    public final void run()
    {
        launcher.removeDialog(3);
        launcher.removeDialog(5);
        launcher.onLoadAborted();
    }

    final Launcher launcher;
}
