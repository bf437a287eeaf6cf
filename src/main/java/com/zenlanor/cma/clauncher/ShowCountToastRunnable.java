/*
 * Runnable that shows a short toast from a string resource, formatted with the count and total
 * given at construction.
 */
package com.zenlanor.cma.clauncher;

import android.widget.Toast;

final class ShowCountToastRunnable
    implements Runnable
{

    ShowCountToastRunnable(Launcher launcher, int count, int total)
    {
        this.launcher = launcher;
        this.count = count;
        this.total = total;
    }

    @Override
    public final void run()
    {
        // count fills the first format argument and total the second. Duration 0 is
        // Toast.LENGTH_SHORT.
        Toast.makeText(launcher, launcher.getResources().getString(0x7f060039, new Object[] {
            Integer.valueOf(count), Integer.valueOf(total)
        }), 0).show();
    }

    final Launcher launcher;
    final int count;
    final int total;
}
