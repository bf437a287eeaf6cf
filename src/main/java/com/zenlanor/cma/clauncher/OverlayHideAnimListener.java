package com.zenlanor.cma.clauncher;

import android.view.View;

import com.zenlanor.cma.AnimationListener;
import com.zenlanor.cma.BaseAnimator;

/**
 * Launcher's show listener of the privacy view: the view is made visible at the start, and the
 * drawer toolbar or the top bar is hidden at the end.
 */
final class OverlayHideAnimListener
    implements AnimationListener
{

    OverlayHideAnimListener(Launcher launcher)
    {
        this.launcher = launcher;
    }

    @Override
    public final void onStart(BaseAnimator animator)
    {
        launcher.mPrivacyView.setVisibility(View.VISIBLE);
        // mPrivacyTransition stays true until onEnd; cancel does not clear it.
        launcher.mPrivacyTransition = true;
    }

    @Override
    public final void onRepeat(BaseAnimator animator)
    {
    }

    @Override
    public final void onEnd(BaseAnimator animator)
    {
        // Only one of the two bars is in use, chosen by mPrivacyFromAllApps.
        if(launcher.mPrivacyFromAllApps)
        	launcher.mAppsCustomizeHost.getToolbar().setVisibility(View.INVISIBLE);
        else
        	launcher.mTopBarView.setVisibility(View.GONE);
        launcher.mPrivacyTransition = false;
        launcher.mAppsCustomizeHost.getBottomMenu().hide(false);
    }

    @Override
    public final void onCancel(BaseAnimator animator)
    {
    }

    final Launcher launcher;
}
