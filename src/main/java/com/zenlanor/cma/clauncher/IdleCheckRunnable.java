package com.zenlanor.cma.clauncher;

/**
 * Runs the idle handler only when the launcher is settled.
 */
final class IdleCheckRunnable
    implements Runnable
{

    IdleCheckRunnable(Launcher launcher)
    {
        this.launcher = launcher;
    }

    @Override
    public final void run()
    {
        // Bails out while there is no workspace, no valid page, a busy or locked launcher or an
        // active drag, and while the first page has not been laid out yet (width 0).
        if (launcher.workspace == null || launcher.workspace.getCurrentScreen() < 0 || launcher.isBusy() || launcher.isLocked() || launcher.dragController.isDragging() || launcher.workspace.getChildCount() > 0 && launcher.workspace.getChildAt(0).getWidth() == 0)
        {
            return;
        }
        // An open popup is closed before idle handling starts.
        if (launcher.popup != null && launcher.popup.isShowing())
        {
            launcher.popup.dismiss(false, 0L);
        }
        if (!Launcher.sSuppressIdle && !launcher.workspace.skipScaling)
        {
            launcher.idleHandler.onIdle();
        }
    }

    final Launcher launcher;
}
