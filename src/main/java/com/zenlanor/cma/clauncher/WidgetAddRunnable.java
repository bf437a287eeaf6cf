/*
 * Defers adding a widget chosen in the picker: run() passes the widget's provider to the launcher
 * and ignores any exception from the add.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.clauncher.widget.WidgetInfo;

final class WidgetAddRunnable implements Runnable {
	private WidgetInfo widgetInfo;
	private Launcher launcher;

	WidgetAddRunnable(final Launcher launcher, WidgetInfo widgetInfo) {
		this.launcher = launcher;
		this.widgetInfo = widgetInfo;
	}

	@Override
	public final void run() {
		try {
			this.launcher.addCmaWidgetFromPicker(this.widgetInfo.provider, null);
		} catch (Exception e) {
		}

	}
}
