package com.zenlanor.cma.clauncher.widget;

import android.content.ComponentName;

/**
 * A cma widget that the launcher is asked to add to the current screen, named by its provider;
 * WidgetAddRunnable hands it to Launcher.addWidget.
 */
public final class WidgetInfo {
	public final ComponentName provider;

	public WidgetInfo(ComponentName provider) {
		this.provider = provider;
	}
}
