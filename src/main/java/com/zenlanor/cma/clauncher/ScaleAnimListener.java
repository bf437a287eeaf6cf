/*
 * Turns two animation weights into one uniform scale: weights (1, 0) give 1.5 and (0, 1) give 1.0.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

import com.zenlanor.cma.FloatUpdateListener;
import com.nineoldandroids.view.ViewHelper;

final class ScaleAnimListener
  extends FloatUpdateListener
{
  private View view;
  
  ScaleAnimListener(Launcher launcher, View view)
  {
    this.view = view;
  }
  
  @Override
  public final void onValueChanged(float from, float to)
  {
    ViewHelper.setScaleX(this.view, from * 1.5F + to * 1.0F);
    ViewHelper.setScaleY(this.view, from * 1.5F + to * 1.0F);
  }
}
