package com.zenlanor.cma.clauncher;

import android.view.View;

import com.zenlanor.cma.AnimationListener;
import com.zenlanor.cma.BaseAnimator;

/**
 * The backdrop is shown at the start, and the overlay is hidden at the end.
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
    	if(launcher.useBackgroundLayer)
        	launcher.backgroundLayer.getView().setVisibility(View.VISIBLE);
        else
        	launcher.dimView.setVisibility(View.VISIBLE);
        launcher.overlayAnimating = true;
    }

    @Override
    public final void onRepeat(BaseAnimator animator)
    {
    }

    @Override
    public final void onEnd(BaseAnimator animator)
    {
        launcher.overlayView.setVisibility(View.GONE);
        launcher.overlayAnimating = false;
        // An sa value other than 1.0 is reset to 1.0 and the layer is made visible so it does not
        // stay partly faded.
        if (launcher.backgroundLayer.getSa() != 1.0F)
        {
            launcher.backgroundLayer.setSa(1.0F);
            launcher.backgroundLayer.getView().setVisibility(View.VISIBLE);
        }
        // onOverlayShown is called only in dim-view mode.
        if(!launcher.useBackgroundLayer)
        	launcher.onOverlayShown();
    }

    @Override
    public final void onCancel(BaseAnimator animator)
    {
    }

    final Launcher launcher;
}
