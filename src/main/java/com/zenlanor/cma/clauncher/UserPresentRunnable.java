package com.zenlanor.cma.clauncher;

/**
 * Runs on the UI thread after screen-off to mark the screen locked.
 */
final class UserPresentRunnable implements Runnable {
	private LauncherBroadcastReceiver receiver;

	UserPresentRunnable(final LauncherBroadcastReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void run() {
		this.receiver.launcher.screenLocked = true;
		this.receiver.launcher.onScreenOff();
	}
}
