/*
 * Runs one app load between LauncherModel.beginLoad and LauncherModel.endLoad. It builds two lists
 * and, if callbacks are present, posts a NotifyCallbacksTask to model.handler with both lists.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;

import java.util.ArrayList;

final class LoadCallbacksTask implements Runnable {
  final LauncherModel model;
  final Context context;
  
  LoadCallbacksTask(LauncherModel model, Context context) {
    this.model = model;
    this.context = context;
  }

  @Override
  public final void run() {
    LauncherModel.beginLoad(model);

    ArrayList<AppInfo> taskAppList = model.loadAllApps(context);
    ArrayList<AppInfo> taskLoadedAppWidgets = LauncherModel.loadAppItems(model, context);
    
    LauncherCallbacks callbacks1 = model.callbacks.get();
                                                         
    if (callbacks1 != null) {
      // With no callbacks nothing is posted, so the widget load started in NotifyCallbacksTask
      // never runs for this load.
      model.handler.post(new NotifyCallbacksTask(this, callbacks1, taskAppList, taskLoadedAppWidgets));
    }

    LauncherModel.endLoad(model);
  }
}
