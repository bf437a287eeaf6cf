/*
 * Runnable that shows one fixed string resource through ToastUtils when it runs.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.ToastUtils;

final class ShowNoticeRunnable
    implements Runnable
{

    ShowNoticeRunnable(Launcher launcher)
    {
        this.launcher = launcher;
    }

    @Override
    public final void run()
    {
        ToastUtils.show(launcher, 0x7f0600b1, 1);
    }

    final Launcher launcher;
}
