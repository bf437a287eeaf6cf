/*
 * Frees an app widget id from the launcher's widget host on a separate named thread, so the delete
 * call runs off the caller's thread.
 */
package com.zenlanor.cma.clauncher;

final class LauncherWidgetRemover extends Thread {
	private int appWidgetId;
	private Launcher launcher;

	LauncherWidgetRemover(final Launcher launcher, String name, int appWidgetId) {
		super(name);
		this.launcher = launcher;
		this.appWidgetId = appWidgetId;
	}

	@Override
	public final void run() {
		this.launcher.mAppWidgetHost.deleteAppWidgetId(this.appWidgetId);
	}
}
