/*
 * Carries the icon mat, mask and cover names and a flag string from a broadcast into a deferred
 * task, which passes them unchanged to the launcher's static theme download call.
 */
package com.zenlanor.cma.clauncher;

final class ApplyIconMatRunnable implements Runnable {
	/**
	 * Kept as the raw string from the intent extra; it is not parsed here.
	 */
	private String booleanFlag;
	private String matName;
	private String maskName;
	private String coverName;
	private LauncherBroadcastReceiver receiver;

	ApplyIconMatRunnable(final LauncherBroadcastReceiver receiver,
			final String matName, final String maskName, final String coverName,
			final String booleanFlag) {
		this.receiver = receiver;
		this.matName = matName;
		this.maskName = maskName;
		this.coverName = coverName;
		this.booleanFlag = booleanFlag;
	}

	@Override
	public final void run() {
		Launcher.startThemeDownload(this.receiver.launcher,
				this.matName, this.maskName, this.coverName, this.booleanFlag);
	}
}
