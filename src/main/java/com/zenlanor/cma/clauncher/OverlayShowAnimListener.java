package com.zenlanor.cma.clauncher;

import android.view.View;

import com.zenlanor.cma.AnimationListener;
import com.zenlanor.cma.BaseAnimator;

/**
 * Launcher's hide listener of the privacy view: the drawer toolbar or top bar comes back at the
 * start, and the privacy view goes away at the end.
 */
final class OverlayShowAnimListener
    implements AnimationListener
{

    OverlayShowAnimListener(Launcher launcher)
    {
        this.launcher = launcher;
    }

    @Override
    public final void onStart(BaseAnimator animator)
    {
    	if(launcher.mPrivacyFromAllApps)
        	launcher.mAppsCustomizeHost.getToolbar().setVisibility(View.VISIBLE);
        else
        	launcher.mTopBarView.setVisibility(View.VISIBLE);
        launcher.mPrivacyTransition = true;
    }

    @Override
    public final void onRepeat(BaseAnimator animator)
    {
    }

    @Override
    public final void onEnd(BaseAnimator animator)
    {
        launcher.mPrivacyView.setVisibility(View.GONE);
        launcher.mPrivacyTransition = false;
        // A drawer left scaled is reset to 1.0 and its toolbar made visible so it does not stay
        // partly faded.
        if (launcher.mAppsCustomizeHost.getScaleFactor() != 1.0F)
        {
            launcher.mAppsCustomizeHost.setSa(1.0F);
            launcher.mAppsCustomizeHost.getToolbar().setVisibility(View.VISIBLE);
        }
        // The blurred background is released only when the view was opened from the workspace.
        if(!launcher.mPrivacyFromAllApps)
        	launcher.releaseBackground();
    }

    @Override
    public final void onCancel(BaseAnimator animator)
    {
    }

    final Launcher launcher;
}
