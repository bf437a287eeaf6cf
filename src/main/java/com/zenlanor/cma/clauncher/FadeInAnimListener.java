/*
 * Finishes the animation that brings a view over the workspace. At start the translation is zeroed
 * and the view shown. At end the scale is restored to 1, an AppsHost view is told its transition
 * ended (false), and the workspace is made transparent and hidden. The drawer's paged view then
 * becomes the drag source.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

import com.zenlanor.cma.AnimationListenerAdapter;
import com.zenlanor.cma.BaseAnimator;
import com.zenlanor.cma.ValueAnimatorWrapper;
import com.nineoldandroids.view.ViewHelper;

final class FadeInAnimListener
  extends AnimationListenerAdapter
{
  private Launcher launcher;
  private View view;
  private Launcher host;
  private ValueAnimatorWrapper state;
  
  FadeInAnimListener(Launcher launcher, View view, Launcher host, ValueAnimatorWrapper state)
  {
    this.launcher = launcher;
    this.view = view;
    this.host = host;
    this.state = state;
  }
  
  @Override
  public final void onStart(BaseAnimator animator)
  {
    // Translation is cleared before the view becomes visible, so it appears at its laid-out
    // position.
    ViewHelper.setTranslationX(this.view, 0.0F);
    ViewHelper.setTranslationY(this.view, 0.0F);
    this.view.setVisibility(View.VISIBLE);
  }
  
  @Override
  public final void onEnd(BaseAnimator animator)
  {
    ViewHelper.setScaleX(this.view, 1.0F);
    ViewHelper.setScaleY(this.view, 1.0F);
    if ((this.view instanceof AppsHost)) {
      ((AppsHost)this.view).onTransitionEnd(this.state, false);
    }
    if (this.launcher.mWorkspace != null)
    {
      ViewHelper.setAlpha(this.launcher.mWorkspace, 0.0F);
      // The workspace is hidden once the view covers it.
      this.launcher.mWorkspace.setVisibility(View.INVISIBLE);
    }
    // From here drags start in the drawer; FadeOutAnimListener hands the drag source back to the
    // workspace.
    this.launcher.registerDragSource(this.launcher.mAppsCustomizeHost.pagedView);
  }
}
