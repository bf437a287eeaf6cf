/*
 * Runnable that ModelCallbacks.update starts on a new thread. It adds the given apps to the
 * launcher's screens through Launcher.addAppsToScreens.
 */
package com.zenlanor.cma.clauncher;

import java.util.ArrayList;

final class ItemsUpdateRunnable
    implements Runnable
{

    ItemsUpdateRunnable(ModelCallbacks modelcallbacks, ArrayList arraylist)
    {
        outerInstance = modelcallbacks;
        items = arraylist;
    }

    @Override
    public final void run()
    {
        Launcher.addAppsToScreens(outerInstance.launcher, items);
    }

    final ModelCallbacks outerInstance;
    final ArrayList items;
}
