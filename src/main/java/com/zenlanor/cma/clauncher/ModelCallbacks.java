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
     * The popup and loading view are closed on the calling thread; the list update itself runs on
     * a new thread.
     */
    @Override
    public final void update(ArrayList<AppInfo> items)
    {
        if (launcher.popup != null)
            launcher.popup.dismiss(true, 150L);
        if (launcher.loadingView != null)
            launcher.loadingView.hide();
        (new Thread(new ItemsUpdateRunnable(this, items))).start();
    }

    @Override
    public final void show()
    {
        if (launcher.loadingView != null)
            launcher.loadingView.hide();
    }

    /**
     * restoreState(true) runs after the launcher hook.
     */
    @Override
    public final void hide()
    {
        Launcher.access$7300(launcher);
        launcher.restoreState(true);
    }

    final Launcher launcher;
}
