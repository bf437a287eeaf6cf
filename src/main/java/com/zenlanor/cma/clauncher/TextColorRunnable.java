/*
 * Runs the launcher's text colour update as a UI task when the receiver gets the text colour
 * broadcast.
 */
package com.zenlanor.cma.clauncher;

final class TextColorRunnable implements Runnable {
	private LauncherBroadcastReceiver receiver;

	TextColorRunnable(final LauncherBroadcastReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void run() {
		Launcher.updateTextColor(this.receiver.launcher);
	}
}
