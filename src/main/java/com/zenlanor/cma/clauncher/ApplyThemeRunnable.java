/*
 * Defers applying a theme package, with an id that may be null, until the receiver runs it on the
 * UI thread or keeps it as pending while the launcher is paused.
 */
package com.zenlanor.cma.clauncher;

final class ApplyThemeRunnable implements Runnable {
	private String packageName;
	private LauncherBroadcastReceiver receiver;
	private String themeId;

	ApplyThemeRunnable(final LauncherBroadcastReceiver receiver, String packageName, String themeId) {
		this.receiver = receiver;
		this.packageName = packageName;
		this.themeId = themeId;
	}

	@Override
	public final void run() {
		Launcher.applyPackageTheme(this.receiver.launcher, this.packageName,
				this.themeId);
	}
}
