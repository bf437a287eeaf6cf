/*
 * Rebuilds LauncherModel.cmaWidgetInfos from the database rows of item type 7 and hands each
 * widget to the launcher. run first polls until the Launcher reports its widget service connected.
 * It then checks each row's widget id against CmaWidgetHostManager and deletes rows whose provider
 * is gone. Rows whose container is not the desktop or the hotseat are skipped. bindCmaWidgets then
 * posts one bind task per widget to model.handler, current screen first. Each task later calls
 * getActiveCallbacks under model.lock, so a binding is dropped if the callbacks changed or loading
 * stopped in between.
 */
package com.zenlanor.cma.clauncher;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import com.zenlanor.cma.cmawidget.CmaWidgetProviderInfo;
import com.zenlanor.cma.cmawidget.manager.CmaWidgetHostManager;

import java.util.ArrayList;

/**
 * Loads the cma widgets stored in the database and binds them to the launcher.
 */
final class CmaWidgetLoader implements Runnable {

  final LauncherModel model;
  private Context context;
  private Launcher launcher;
  /**
   * When set, the cursor loop ends early and getActiveCallbacks returns null for every pending
   * bind task.
   */
  private boolean stopped;

  public CmaWidgetLoader(LauncherModel model, Context context) {
    this.model = model;
    this.context = context;
    // The context must be a Launcher, or this cast throws ClassCastException.
    launcher = (Launcher) context;

  }

  /**
   * @param a_callbacks
   *          the callbacks the binding was scheduled for
   * @return the current callbacks object, or null if they changed or loading was stopped.
   */
  final LauncherCallbacks getActiveCallbacks(LauncherCallbacks a_callbacks) {
    // The callbacks are compared by identity, so a bind task posted for an earlier Launcher
    // instance does nothing.
    synchronized (model.lock) {
      LauncherCallbacks callbacks = null;
      if (stopped) {
        return null;
      }

      if (model.callbacks == null) {
        return null;
      }

      callbacks = model.callbacks.get();
      if (callbacks != a_callbacks) {
        // no longer the callbacks the binding was scheduled for
        return null;
      }

      // Reached only when the task was scheduled with null and the model also holds null.
      if (callbacks == null) {
        Log.w("Launcher.Model", "no mCallbacks");
        return null;
      }

      return callbacks;
    }
  }

  private void bindCmaWidgets() {

    long loadTime = SystemClock.uptimeMillis();

    // Bind widgets
    LauncherCallbacks callbacks = model.callbacks.get();
    if (callbacks == null) {
      Log.w("Launcher.Model", "CmaWidgetLoader running with no launcher");
      return;
    }

    // The screen is read once, so widgets are split by the screen shown at this moment.
    int currentScreen = callbacks.getCurrentWorkspaceScreen();

    // Widgets on the current screen are bound first
    final int N = LauncherModel.cmaWidgetInfos.size();
    int[] widgetIds = new int[N];
    if (N > 0) {
      for (int i = 0; i < N; i++) {
        final CmaWidgetInfo info = LauncherModel.cmaWidgetInfos.get(i);
        widgetIds[i] = info.appWidgetId;
        if (info.screen == currentScreen) {
          // The handler runs posts in order, so these binds come before any other-screen bind.
          // Example: widgets on screens 0, 2 and 0 with current screen 0 post items 0 and 2 first,
          // then item 1.
          model.handler.post(new BindCurrentScreenWidgetTask(this, callbacks, info));
        }
      }
    }

    // A second pass over the same list posts the widgets that the first pass skipped.
    final int N1 = LauncherModel.cmaWidgetInfos.size();
    for (int i = 0; i < N1; i++) {
      final CmaWidgetInfo info = LauncherModel.cmaWidgetInfos.get(i);
      if (info.screen != currentScreen) {
        model.handler.post(new BindOtherScreenWidgetTask(this, callbacks, info));
      }
    }
  }

  @Override
  public final void run() {
    // run as a background thread
    android.os.Process.setThreadPriority(10);

    // wait until the launcher is ready
    while (!launcher.isWidgetServiceConnected()) {
      try {
        Thread.sleep(250L);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }

    final Context context = this.context;
    final ContentResolver resolver = context.getContentResolver();
    final CmaWidgetHostManager cmaWidgetHost = CmaWidgetHostManager.getInstance(context);

    // Cleared before the query so the list holds only this load's widgets.
    LauncherModel.cmaWidgetInfos.clear();

    // ids of widgets that are no longer installed, removed from the database below
    ArrayList<Long> deleteIds = new ArrayList<Long>();

    final Cursor c = resolver.query(ContentUriBuilder.CONTENT_URI,
        new String[] {"_id", "container", "itemType", "appWidgetId", "iconPackage", "screen",
            "cellX", "cellY", "spanX", "spanY"},
        "itemType = ? ",
        new String[] {"7"}, null);

    try {

      final int idIndex = c.getColumnIndexOrThrow("_id");
      final int containerIndex = c.getColumnIndexOrThrow("container");
      final int appWidgetIdIndex =
          c.getColumnIndexOrThrow("appWidgetId");

      final int screenIndex = c.getColumnIndexOrThrow("screen");
      final int cellXIndex = c.getColumnIndexOrThrow("cellX");
      final int cellYIndex = c.getColumnIndexOrThrow("cellY");
      final int spanXIndex = c.getColumnIndexOrThrow("spanX");
      final int spanYIndex = c.getColumnIndexOrThrow("spanY");
      final int iconPackageIndex =
          c.getColumnIndexOrThrow("iconPackage");
      // stopped is checked before each row.
      while (!stopped && c.moveToNext()) {
        final int cmaWidgetId = c.getInt(appWidgetIdIndex);
        final long id = c.getLong(idIndex);

        // A null info, a null provider or a null package name marks the widget as uninstalled.
        final CmaWidgetProviderInfo cmaInfo = cmaWidgetHost.getCmaWidgetInfo(cmaWidgetId);
        // Verify that the cma widget ID still exists
        if (cmaInfo == null || cmaInfo.provider == null
            || cmaInfo.provider.getPackageName() == null) {
          final String msg =
              "Deleting widget that isn't installed anymore: id="
                  + id + " appWidgetId=" + cmaWidgetId;
          Log.e("Launcher.Model", msg);
          Launcher.sDumpLogs.add(msg);
          deleteIds.add(Long.valueOf(id));
        } else {

          final CmaWidgetInfo cmaWidget = new CmaWidgetInfo(cmaWidgetId);

          cmaWidget.id = id;
          cmaWidget.screen = c.getInt(screenIndex);
          cmaWidget.cellX = c.getInt(cellXIndex);
          cmaWidget.cellY = c.getInt(cellYIndex);
          cmaWidget.spanX = c.getInt(spanXIndex);
          cmaWidget.spanY = c.getInt(spanYIndex);

          // only desktop (-100) and hotseat (-101) hold widgets
          final long container = c.getInt(containerIndex);
          if (container != -100L
              && container != -101L) {
            Log.e("Launcher.Model",
                "Widget found where container != CONTAINER_DESKTOP nor CONTAINER_HOTSEAT - ignoring!");
            // A skipped row is neither bound nor deleted.
            continue;
          }
          cmaWidget.container = container;

          cmaWidget.iconPackage = c.getString(iconPackageIndex);

          LauncherModel.itemsById.put(cmaWidget.id, cmaWidget);

          LauncherModel.cmaWidgetInfos.add(cmaWidget);
        }
      }

    } finally {
      // The finally block closes the cursor even when a getColumnIndexOrThrow call throws.
      if (c != null) {
        c.close();
      }
    }

    // The deletes run only after the cursor is closed.
    if (deleteIds.size() > 0) {
      // Remove id from the launcher db as we could not find it
      ContentProviderClient cr =
          resolver.acquireContentProviderClient(ContentUriBuilder.CONTENT_URI);
      for (long id : deleteIds) {
        try {
          // Each id is deleted on its own, so one RemoteException is logged and the rest still go
          // ahead.
          cr.delete(ContentUriBuilder.getContentUri(id), null, null);
        } catch (RemoteException e) {
          Log.w("Launcher.Model", "Could not remove id = " + id);
        }
      }
    }

    // Binding comes last, so only widgets that passed the checks above are posted.
    bindCmaWidgets();
  }
}
