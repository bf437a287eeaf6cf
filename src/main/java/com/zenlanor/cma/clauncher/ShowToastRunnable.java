/*
 * Runnable that shows one fixed string resource as a toast with duration 0, which is
 * Toast.LENGTH_SHORT.
 */
package com.zenlanor.cma.clauncher;

import android.widget.Toast;

final class ShowToastRunnable
    implements Runnable
{

    ShowToastRunnable(Launcher launcher)
    {
        this.launcher = launcher;
    }

    @Override
    public final void run()
    {
        Toast.makeText(launcher, 0x7f060038, 0).show();
    }

    final Launcher launcher;
}
