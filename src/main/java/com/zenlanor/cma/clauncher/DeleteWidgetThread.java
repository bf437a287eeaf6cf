/*
 * Named thread that removes one widget id through the launcher's widget helper, so that work stays
 * off the calling thread.
 */
package com.zenlanor.cma.clauncher;

final class DeleteWidgetThread extends Thread
{

    DeleteWidgetThread(Launcher launcher, String name, int widgetId)
    {
        super(name);
        this.launcher = launcher;
        this.widgetId = widgetId;
    }

    @Override
    public final void run()
    {
        launcher.mCmaWidgetHelper.deleteCmaWidgetId(widgetId);
    }

    final Launcher launcher;
    final int widgetId;
}
