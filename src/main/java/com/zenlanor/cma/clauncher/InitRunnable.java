package com.zenlanor.cma.clauncher;

final class InitRunnable
    implements Runnable
{

    /**
     * Runs both initialisers in order.
     */
    InitRunnable(Launcher launcher)
    {
        this.launcher = launcher;
    }

    @Override
    public final void run()
    {
        LauncherInitializer.init(launcher);
        BackgroundUtils.init(launcher);
    }

    final Launcher launcher;
}
