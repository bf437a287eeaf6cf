/*
 * Runnable that DelayedLoadThread posts to the launcher handler, so that
 * Launcher.checkThemeApplied runs there.
 */
package com.zenlanor.cma.clauncher;

final class PostLoadRunnable
    implements Runnable
{

    PostLoadRunnable(DelayedLoadThread delayedloadthread)
    {
        loader = delayedloadthread;
    }

    @Override
    public final void run()
    {
        loader.launcher.checkThemeApplied();
    }

    final DelayedLoadThread loader;
}
