/*
 * Pre-draw listener that lets the first pre-draw pass go by. On the second pass it posts the
 * launcher's build-layers runnable to the workspace and removes itself.
 */
package com.zenlanor.cma.clauncher;

import android.view.ViewTreeObserver;

final class FirstDrawListener
    implements ViewTreeObserver.OnPreDrawListener
{

    FirstDrawListener(Launcher launcher, Workspace workspace)
    {
        this.launcher = launcher;
        this.workspace = workspace;
        firstPass = true;
    }

    @Override
    public final boolean onPreDraw()
    {
        if (firstPass)
        {
            firstPass = false;
        } else
        {
            workspace.post(launcher.mBuildLayersRunnable);
            // The listener is removed from mWorkspace's observer, so it must have been added to
            // that same observer, or it keeps firing.
            launcher.mWorkspace.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        // Returns true on every pass, so no frame is ever skipped.
        return true;
    }

    boolean firstPass;
    final Launcher launcher;
    final Workspace workspace;
}
