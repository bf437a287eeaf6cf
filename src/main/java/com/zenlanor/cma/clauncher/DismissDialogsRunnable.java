package com.zenlanor.cma.clauncher;

final class DismissDialogsRunnable
    implements Runnable
{

    /**
     * Removes both load dialogs (3 and 5) and releases the theme task lock.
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
        launcher.unlockThemeTask();
    }

    final Launcher launcher;
}
