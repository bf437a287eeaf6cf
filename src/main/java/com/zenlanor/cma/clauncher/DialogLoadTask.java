package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.task.BaseLoadTask;
import com.zenlanor.cma.task.IconRequest;
import com.zenlanor.cma.task.LoadItem;
import com.zenlanor.cma.task.ThemeZipItem;
import com.zenlanor.elegant.theme.diy.DiyThemeImporter;

/**
 * Load task that shows dialog 3. A theme zip item loaded with showNotice false is deleted after
 * loading.
 */
final class DialogLoadTask extends BaseLoadTask
{

    DialogLoadTask(Launcher launcher, LauncherApplication launcherApplication, boolean clear, LoadItem item, boolean showNotice, String title)
    {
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
        Launcher.access$4900(launcher);
        launcher.refreshViews();
        BitmapUtils.clearCache();
        Launcher.access$6600(launcher);
        // The zip is deleted only after the refresh, so it is no longer needed at that point.
        if (loadTask instanceof ThemeZipItem && !showNotice)
        {
            String zipPath = ((ThemeZipItem)loadTask).getZipPath();
            (new DiyThemeImporter(launcher.getApplicationContext())).deleteTheme(zipPath, true);
        }
    }

    @Override
    protected final void onPreExecute()
    {
        launcher.showDialog(3, null);
        Launcher.access$4400(launcher);
    }

    @Override
    protected final void onRequestReady(IconRequest request)
    {
        Launcher.access$8200(launcher, this, request, title, showNotice);
    }

    final Launcher launcher;
    final LoadItem loadTask;
    final boolean showNotice;
    final String title;
}
