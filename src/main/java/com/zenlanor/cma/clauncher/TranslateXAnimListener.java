/*
 * Cross-fades the other way from TranslateAnimListener: the view's alpha follows from and the
 * workspace's follows to. An exception is printed and only that frame is skipped.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

import com.zenlanor.cma.FloatUpdateListener;
import com.nineoldandroids.view.ViewHelper;

final class TranslateXAnimListener
  extends FloatUpdateListener
{
  private Launcher launcher;
  private View view;
  
  TranslateXAnimListener(Launcher launcher, View view)
  {
    this.launcher = launcher;
    this.view = view;
  }
  
  @Override
  public final void onValueChanged(float from, float to)
  {
    try {
      ViewHelper.setAlpha(this.view, from * 1.0F + to * 0.0F);
      ViewHelper.setAlpha(this.launcher.mWorkspace, from * 0.0F + to * 1.0F);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
