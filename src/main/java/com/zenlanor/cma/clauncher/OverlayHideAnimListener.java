package com.zenlanor.cma.clauncher;

import android.view.View;

import com.zenlanor.cma.AnimationListener;
import com.zenlanor.cma.BaseAnimator;

/**
 * The overlay is made visible at the start and the background layer or dim view is hidden at the
 * end.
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
        launcher.overlayView.setVisibility(View.VISIBLE);
        // overlayAnimating stays true until onEnd; cancel does not clear it.
        launcher.overlayAnimating = true;
    }

    @Override
    public final void onRepeat(BaseAnimator animator)
    {
    }

    @Override
    public final void onEnd(BaseAnimator animator)
    {
        // Only one of the two backdrops is in use, chosen by useBackgroundLayer.
        if(launcher.useBackgroundLayer)
        	launcher.backgroundLayer.getView().setVisibility(View.INVISIBLE);
        else
        	launcher.dimView.setVisibility(View.GONE);
        launcher.overlayAnimating = false;
        launcher.allAppsView.onOverlayHidden();
    }

    @Override
    public final void onCancel(BaseAnimator animator)
    {
    }

    final Launcher launcher;
}
