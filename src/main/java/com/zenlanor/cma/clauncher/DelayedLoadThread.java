/*
 * Background thread that waits one second and then checks whether the theme database changed. It
 * reports the result through LoadReporter and posts PostLoadRunnable to the launcher handler.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.theme.DatabaseManager;

final class DelayedLoadThread extends Thread
{

    DelayedLoadThread(Launcher launcher)
    {
        this.launcher = launcher;
    }

    @Override
    public final void run()
    {
        try
        {
            // An interrupt only cuts the wait short. The check still runs afterwards.
            sleep(1000L);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        // init runs before getInstance is used.
        DatabaseManager.init();
        boolean changed = DatabaseManager.getInstance().checkChanged(launcher.getApplication());
        LoadReporter.report(launcher, changed);
        // checkThemeApplied runs on the launcher handler's thread.
        launcher.mHandler.post(new PostLoadRunnable(this));
    }

    final Launcher launcher;
}
