package com.zenlanor.cma.clauncher;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * All the Callbacks for the model to update the Launcher
 */
public interface LauncherCallbacks {

  /** True while the what's-new screen is shown, so loading waits. */
  boolean isShowingWhatsNew();

  boolean isAllAppsVisible();

  /**
   * True when the launcher is paused and takes the load when it resumes instead.
   */
  boolean setLoadOnResume();

  int getCurrentWorkspaceScreen();

  void startBinding();

  /**
   * start and end select a range of shortcuts, so large lists can be bound in batches.
   */
  void bindItems(ArrayList<ItemInfo> shortcuts, int start, int end);

  void bindFolders(HashMap<Long, FolderInfo> folders);

  void bindAppWidget(LauncherAppWidgetInfo widgetInfo);

  void finishBindingItems();

  /** The drawer's items: apps and drawer folders, in drawer order. */
  void bindAllApplications(ArrayList<TitledItemInfo> apps);

  /** Apps installed while the launcher was away, and apps shown again. */
  void bindAppsChanged(ArrayList<AppInfo> added, ArrayList<AppInfo> shown);

  void bindAppsAdded(ArrayList<AppInfo> added);

  void bindAppsUpdated(ArrayList<AppInfo> updated);

  /**
   * permanent is false when the apps are only unavailable (their storage was removed).
   */
  void bindAppsRemoved(ArrayList<AppInfo> removed, boolean permanent);

  /** The drawer shows its apps again, after placeholders got their titles and icons. */
  void refreshApps();

  void bindCmaWidget(CmaWidgetInfo widgetInfo);
}
