/*
 * Runnable whose checks read live launcher fields, so each run decides afresh whether to build the
 * layers.
 */
package com.zenlanor.cma.clauncher;

/**
 * Launcher's build-layers task: builds the hardware layers of the workspace pages, but only once
 * the launcher has settled.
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
        // Any of these returns early without retrying: no workspace, a negative current page, a
        // workspace load, a visible privacy view, a drag in progress, or a first page whose width
        // is still 0 because it has not been laid out.
        if (launcher.mWorkspace == null || launcher.mWorkspace.getCurrentPage() < 0 || launcher.isWorkspaceLoading() || launcher.isPrivacyViewShowing() || launcher.mDragController.isDragging() || launcher.mWorkspace.getChildCount() > 0 && launcher.mWorkspace.getChildAt(0).getWidth() == 0)
        {
            return;
        }
        // An open menu panel is hidden, with false and 0 as hide's arguments.
        if (launcher.mMenuPanel != null && launcher.mMenuPanel.isShowing())
        {
            launcher.mMenuPanel.hide(false, 0L);
        }
        // Layers are not built while an item is being added or while the workspace has skipScaling
        // set.
        if (!Launcher.sAddingItem && !launcher.mWorkspace.skipScaling)
        {
            launcher.mWorkspace.buildPageHardwareLayers();
        }
    }

    final Launcher launcher;
}
