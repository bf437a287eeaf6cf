package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.AppPreferences;
import com.zenlanor.cma.theme.DatabaseManager;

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
        // cleared even when the theme has a text colour (not -1).
        if (AppPreferences.getInstance().isWallpaperChanged() || AppPreferences.getInstance().isReset())
        {
            DatabaseManager.init();
            if (DatabaseManager.getInstance().getTextColor() == -1)
                Launcher.setWorkspaceLoading(launcher);
            AppPreferences.getInstance().setWallpaperChanged(false);
        }
    }

    final Launcher launcher;
}
