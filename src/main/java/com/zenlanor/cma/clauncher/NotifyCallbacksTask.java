/*
 * Runs on model.handler. It passes the two lists to bindAppsChanged, calls endLoad and then
 * loadWidgets, so widget loading starts only after the apps are bound. The second list comes from
 * LauncherModel.loadAppItems.
 */
package com.zenlanor.cma.clauncher;

import java.util.ArrayList;

final class NotifyCallbacksTask implements Runnable {
  final LoadCallbacksTask loadTask;
  final LauncherCallbacks callbacks;
  final ArrayList<AppInfo> apps;
  final ArrayList<AppInfo> widgets;
  
  NotifyCallbacksTask(LoadCallbacksTask loadTask, LauncherCallbacks callbacks,
      ArrayList<AppInfo> apps, ArrayList<AppInfo> widgets) {
    this.loadTask = loadTask;
    this.callbacks = callbacks;
    this.apps = apps;
    this.widgets = widgets;
  }

  @Override
  public final void run() {
    callbacks.bindAppsChanged(apps, widgets);
    LauncherModel.endLoad(loadTask.model);
    LauncherModel.loadWidgets(loadTask.model);
  }
}
