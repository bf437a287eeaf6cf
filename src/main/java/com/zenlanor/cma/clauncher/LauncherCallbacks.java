package com.zenlanor.cma.clauncher;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * All the Callbacks for the model to update the Launcher
 */
public interface LauncherCallbacks {

  boolean isLoading();

  boolean hasAllApps();

  int getCurrentScreen();

  void startBinding();

  void finishBindingWidgets();

  void finishBinding();

  void finishLoading();

  void bindAppWidget(LauncherAppWidgetInfo widgetInfo);

  void bindWidget(CmaWidgetInfo cinfo);

  void bindAppsAdded(ArrayList<TitledItemInfo> added);

  /**
   * start and end select a range of shortcuts, so large lists can be bound in batches.
   */
  void bindItems(ArrayList<ItemInfo> shortcuts, int start, int end);

  void bindAppsChanged(ArrayList<AppInfo> apps, ArrayList<AppInfo> widgets);

  /**
   * mAddAppDrawerIcon is passed through as the second argument.
   */
  void bindAppsLoaded(ArrayList<AppInfo> apps, boolean mAddAppDrawerIcon);

  void bindFolders(HashMap<Long, FolderInfo> folders);

  void bindAppsRemoved(ArrayList<AppInfo> removed);

  void bindAppsUpdated(ArrayList<AppInfo> updated);

  boolean isWorkspaceLocked();
}
