/*
 * Broadcast receiver that reloads the launcher workspace for any intent it receives, without
 * reading the action or extras.
 */
package com.zenlanor.cma.clauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RefreshReceiver extends BroadcastReceiver {

	private RefreshReceiver(Launcher launcher) {
		this.launcher = launcher;
	}

	/**
	 * The byte argument is unused; it only exposes a package-visible constructor.
	 */
	RefreshReceiver(Launcher launcher, byte marker) {
		this(launcher);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		launcher.reloadWorkspace();
	}

	final Launcher launcher;
}
