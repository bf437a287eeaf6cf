package com.zenlanor.cma.clauncher;

/**
 * Checks the wallpaper again when the screen turns on.
 */
final class ScreenOnRunnable implements Runnable {
	private LauncherBroadcastReceiver receiver;

	ScreenOnRunnable(final LauncherBroadcastReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void run() {
		this.receiver.launcher.checkThemeApplied();
	}
}
