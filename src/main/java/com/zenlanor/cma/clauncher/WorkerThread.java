/*
 * Named thread that writes a LaunchInfo through Launcher.writeConfiguration, so the file write
 * stays off the calling thread.
 */
package com.zenlanor.cma.clauncher;

final class WorkerThread extends Thread
{

    WorkerThread(Launcher launcher, String name, LaunchInfo info)
    {
        super(name);
        this.launcher = launcher;
        this.info = info;
    }

    @Override
    public final void run()
    {
        Launcher.writeConfiguration(launcher, info);
    }

    final Launcher launcher;
    final LaunchInfo info;
}
