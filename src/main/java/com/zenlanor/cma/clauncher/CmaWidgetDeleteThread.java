/*
 * Releases a widget id through a CmaAppWidgetHost on a worker thread, using the appWidgetId field
 * of the stored widget info.
 */
package com.zenlanor.cma.clauncher;

final class CmaWidgetDeleteThread extends Thread {
	final HomeShortcutDropTarget target;
	final CmaAppWidgetHost cmaWidgetHost;
	final CmaWidgetInfo cmaWidgetInfo;
	
	CmaWidgetDeleteThread(HomeShortcutDropTarget target, String name, 
			CmaAppWidgetHost widgetHost, CmaWidgetInfo widgetInfo) {
		super(name);
		this.target = target;
		cmaWidgetHost = widgetHost;
		cmaWidgetInfo = widgetInfo;
	}
	
	@Override
	public final void run() {
		// The id is read at run time, so start() is needed for the delete to leave the caller's
		// thread.
		cmaWidgetHost.deleteCmaWidgetId(cmaWidgetInfo.appWidgetId);
	}
}
