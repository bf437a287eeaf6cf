/*
 * Posted by CmaWidgetLoader for a widget on the screen shown when loading ran. When it runs, it
 * binds the widget only if getActiveCallbacks still returns the same callbacks.
 */
package com.zenlanor.cma.clauncher;

final class BindCurrentScreenWidgetTask implements Runnable {
  final CmaWidgetLoader loader;
  final LauncherCallbacks callbacks;
  final CmaWidgetInfo widget;
  
  BindCurrentScreenWidgetTask(CmaWidgetLoader loader, LauncherCallbacks callbacks,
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
