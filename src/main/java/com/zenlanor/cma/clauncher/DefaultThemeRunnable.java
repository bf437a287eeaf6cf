/*
 * Defers the launcher's switch back to its default theme until the receiver runs it or queues it.
 */
package com.zenlanor.cma.clauncher;

final class DefaultThemeRunnable implements Runnable {
	private LauncherBroadcastReceiver receiver;

	DefaultThemeRunnable(final LauncherBroadcastReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void run() {
		this.receiver.launcher.applyDefaultTheme();
	}
}
