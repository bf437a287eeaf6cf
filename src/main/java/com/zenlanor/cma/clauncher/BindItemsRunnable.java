/*
 * Runnable that hands a whole list of shortcuts to Launcher.bindItems in one call.
 */
package com.zenlanor.cma.clauncher;

import java.util.ArrayList;

final class BindItemsRunnable
    implements Runnable
{

    BindItemsRunnable(Launcher launcher, ArrayList arraylist)
    {
        this.launcher = launcher;
        shortcuts = arraylist;
    }

    @Override
    public final void run()
    {
        // The range passed is 0 to size, which covers every item in the list.
        launcher.bindItems(shortcuts, 0, shortcuts.size());
    }

    final Launcher launcher;
    final ArrayList shortcuts;
}
