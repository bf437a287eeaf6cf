package com.zenlanor.cma.clauncher;

final class InitRunnable
    implements Runnable
{

    /**
     * Loads the wallpaper, then lets BackgroundUtils build its backgrounds from it.
     */
    InitRunnable(Launcher launcher)
    {
        this.launcher = launcher;
    }

    @Override
    public final void run()
    {
        WallpaperCache.load(launcher);
        BackgroundUtils.init(launcher);
    }

    final Launcher launcher;
}
