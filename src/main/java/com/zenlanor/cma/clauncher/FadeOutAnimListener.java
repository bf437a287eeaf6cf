/*
 * Counterpart of FadeInAnimListener for closing. Nothing happens at start. At end the view leaves
 * layout and an AppsHost view gets the transition-end call with true. The workspace returns at
 * full alpha, visible, as drag source, and the launcher releases its background.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

import com.zenlanor.cma.AnimationListenerAdapter;
import com.zenlanor.cma.BaseAnimator;
import com.zenlanor.cma.ValueAnimatorWrapper;
import com.nineoldandroids.view.ViewHelper;

final class FadeOutAnimListener
  extends AnimationListenerAdapter
{
  private Launcher launcher;
  private View view;
  private Launcher host;
  private ValueAnimatorWrapper state;
  
  FadeOutAnimListener(Launcher launcher, View view, Launcher host, ValueAnimatorWrapper state)
  {
    this.launcher = launcher;
    this.view = view;
    this.host = host;
    this.state = state;
  }
  
  @Override
  public final void onStart(BaseAnimator animator) {}
  
  @Override
  public final void onEnd(BaseAnimator animator)
  {
    // GONE: the view takes no layout space.
    this.view.setVisibility(View.GONE);
    if ((this.view instanceof AppsHost)) {
      ((AppsHost)this.view).onTransitionEnd(this.state, true);
    }
    // Without a workspace the drag source is left as is, but the background is still released.
    if (this.launcher.mWorkspace != null)
    {
      ViewHelper.setAlpha(this.launcher.mWorkspace, 1.0F);
      this.launcher.mWorkspace.setVisibility(View.VISIBLE);
      this.launcher.registerDragSource(this.launcher.mWorkspace);
    }
    this.launcher.releaseBackground();
  }
}
