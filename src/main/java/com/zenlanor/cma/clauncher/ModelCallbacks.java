package com.zenlanor.cma.clauncher;

import java.util.ArrayList;

final class ModelCallbacks
    implements AppListCallback
{

    ModelCallbacks(Launcher launcher)
    {
        this.launcher = launcher;
    }

    /**
     * The menu panel and the chooser are closed on the calling thread; the list update itself runs on
     * a new thread.
     */
    @Override
    public final void update(ArrayList<AppInfo> items)
    {
        if (launcher.mMenuPanel != null)
            launcher.mMenuPanel.hide(true, 150L);
        if (launcher.mChooseAppsView != null)
            launcher.mChooseAppsView.hideAnimated();
        (new Thread(new ItemsUpdateRunnable(this, items))).start();
    }

    @Override
    public final void show()
    {
        if (launcher.mChooseAppsView != null)
            launcher.mChooseAppsView.hideAnimated();
    }

    /**
     * The menu key comes back once the chooser is removed.
     */
    @Override
    public final void hide()
    {
        Launcher.removeChooseApps(launcher);
        launcher.setNeedsMenuKey(true);
    }

    final Launcher launcher;
}
