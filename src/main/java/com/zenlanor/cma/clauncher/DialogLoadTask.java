/*
 * Theme task that applies one theme request while dialog 3 is shown and the theme views are
 * paused. When the request is ready, it goes to Launcher.onThemeApplied with the title and notice
 * flag. After execution, the dialog is removed, the launcher's theme task is cleared and unlocked,
 * the bitmap cache is cleared and the views resume.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.theme.IconRequest;
import com.zenlanor.cma.themeapply.PackageThemeRequest;
import com.zenlanor.cma.themeapply.ThemeRequest;
import com.zenlanor.cma.themeapply.ThemeTask;
import com.zenlanor.elegant.theme.diy.DiyThemeImporter;

final class DialogLoadTask extends ThemeTask
{

    DialogLoadTask(Launcher launcher, LauncherApplication launcherApplication, boolean clear, ThemeRequest item, boolean showNotice, String title)
    {
        // The clear flag is passed unchanged to ThemeTask.
        super(launcherApplication, clear);
        this.launcher = launcher;
        this.loadTask = item;
        this.showNotice = showNotice;
        this.title = title;
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        launcher.removeDialog(3);
        Launcher.clearThemeTask(launcher);
        launcher.unlockThemeTask();
        BitmapUtils.clearCache();
        Launcher.resumeThemeViews(launcher);
        // A package request applied without a notice has its theme deleted afterwards through
        // DiyThemeImporter. The request's package name is used as the zip path.
        if (loadTask instanceof PackageThemeRequest && !showNotice)
        {
            String zipPath = ((PackageThemeRequest)loadTask).getPackageName();
            (new DiyThemeImporter(launcher.getApplicationContext())).deleteTheme(zipPath, true);
        }
    }

    @Override
    protected final void onPreExecute()
    {
        launcher.showDialog(3, null);
        Launcher.pauseThemeViews(launcher);
    }

    @Override
    protected final void onRequestReady(IconRequest request)
    {
        Launcher.onThemeApplied(launcher, this, request, title, showNotice);
    }

    final Launcher launcher;
    final ThemeRequest loadTask;
    final boolean showNotice;
    final String title;
}
