/*
 * Blends the view's scale on each axis between its given start scale and 1.5, using the two
 * animation weights.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

import com.zenlanor.cma.FloatUpdateListener;
import com.nineoldandroids.view.ViewHelper;

final class ScaleXYAnimListener
  extends FloatUpdateListener
{
  private float startScaleX;
  private float startScaleY;
  private View view;
  
  ScaleXYAnimListener(Launcher launcher, View view, float startScaleX, float startScaleY)
  {
    this.startScaleX = startScaleX;
    this.startScaleY = startScaleY;
    this.view = view;
  }
  
  @Override
  public final void onValueChanged(float from, float to)
  {
    // Example: startScaleX 0.8 with weights 0.5 and 0.5 gives 0.4 + 0.75 = 1.15.
    ViewHelper.setScaleX(this.view, this.startScaleX * from + to * 1.5F);
    ViewHelper.setScaleY(this.view, this.startScaleY * from + to * 1.5F);
  }
}
