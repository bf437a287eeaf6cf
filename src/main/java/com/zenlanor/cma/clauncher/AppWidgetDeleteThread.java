/*
 * Releases an app widget id on a worker thread: the constructor keeps the host and the widget's
 * info, and run() asks the host to delete it.
 */
package com.zenlanor.cma.clauncher;

final class AppWidgetDeleteThread extends Thread {
	final HomeShortcutDropTarget target;
	final LauncherAppWidgetHost appWidgetHost;
	final LauncherAppWidgetInfo appWidgetInfo;
	
	AppWidgetDeleteThread(HomeShortcutDropTarget target, String name, 
			LauncherAppWidgetHost widgetHost, LauncherAppWidgetInfo widgetInfo) {
		super(name);
		this.target = target;
		appWidgetHost = widgetHost;
		appWidgetInfo = widgetInfo;
	}
	
	@Override
	public final void run() {
		// The id is read from the info when run() executes, not when the thread is built, so a
		// change made in between is what gets deleted.
		appWidgetHost.deleteAppWidgetId(appWidgetInfo.appWidgetId);
	}
}
