/*
 * Posted by CmaWidgetLoader for a widget on any screen other than the current one, after the
 * current-screen tasks. It binds only if getActiveCallbacks still returns the same callbacks.
 */
package com.zenlanor.cma.clauncher;

final class BindOtherScreenWidgetTask implements Runnable {
  final CmaWidgetLoader loader;
  final LauncherCallbacks callbacks;
  final CmaWidgetInfo widget;
  
  BindOtherScreenWidgetTask(CmaWidgetLoader loader, LauncherCallbacks callbacks,
      CmaWidgetInfo widget) {
    this.loader = loader;
    this.callbacks = callbacks;
    this.widget = widget;
  }

  @Override
  public final void run() {
    LauncherCallbacks cb = loader.getActiveCallbacks(callbacks);
    if (cb != null) {
      cb.bindCmaWidget(widget);
    }
  }
}
