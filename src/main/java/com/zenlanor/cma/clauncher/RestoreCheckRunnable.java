package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.AppPreferences;
import com.zenlanor.cma.task.DatabaseManager;

final class RestoreCheckRunnable
    implements Runnable
{

    RestoreCheckRunnable(Launcher launcher)
    {
        this.launcher = launcher;
    }

    @Override
    public final void run()
    {
        // Acts only when the wallpaper changed or a restore is needed; the wallpaper flag is
        // cleared even when state is not -1.
        if (AppPreferences.getInstance().isWallpaperChanged() || LauncherState.needsRestore())
        {
            DatabaseManager.ensureInstance();
            if (DatabaseManager.get().getState() == -1)
                Launcher.access$10500(launcher);
            AppPreferences.getInstance().setWallpaperChanged(false);
        }
    }

    final Launcher launcher;
}
