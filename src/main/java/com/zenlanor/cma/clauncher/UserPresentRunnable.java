package com.zenlanor.cma.clauncher;

/**
 * Runs on the UI thread after screen-off to mark the screen locked and go back to the workspace.
 */
final class UserPresentRunnable implements Runnable {
	private LauncherBroadcastReceiver receiver;

	UserPresentRunnable(final LauncherBroadcastReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void run() {
		BackgroundUtils.setHomeLocked(true);
		this.receiver.launcher.showWorkspace(false);
	}
}
