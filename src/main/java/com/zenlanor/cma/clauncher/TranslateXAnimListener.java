package com.zenlanor.cma.clauncher;

import android.view.View;

import com.zenlanor.cma.FloatUpdateListener;

/**
 * Moves the view with from and the workspace with to.
 */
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
      com.a.c.a_2.a(this.view, from * 1.0F + to * 0.0F);
      com.a.c.a_2.a(this.launcher.workspace, from * 0.0F + to * 1.0F);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
