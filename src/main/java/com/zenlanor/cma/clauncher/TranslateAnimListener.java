/*
 * Cross-fades a view in and the workspace out from two animation weights: the view's alpha follows
 * to and the workspace's follows from, so weights 0.25 and 0.75 give 0.75 and 0.25.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

import com.zenlanor.cma.FloatUpdateListener;
import com.nineoldandroids.view.ViewHelper;

final class TranslateAnimListener
  extends FloatUpdateListener
{
  private Launcher launcher;
  private View view;
  
  TranslateAnimListener(Launcher launcher, View view)
  {
    this.launcher = launcher;
    this.view = view;
  }
  
  @Override
  public final void onValueChanged(float from, float to)
  {
    ViewHelper.setAlpha(this.view, from * 0.0F + to * 1.0F);
    if (this.launcher.mWorkspace != null) {
      ViewHelper.setAlpha(this.launcher.mWorkspace, from * 1.0F + to * 0.0F);
    }
  }
}
