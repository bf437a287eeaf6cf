/*
 * Launches an intent from the launcher as a deferred task; if startActivity throws, a short toast
 * with a fixed string resource is shown and the exception goes no further.
 */
package com.zenlanor.cma.clauncher;

import android.content.Intent;
import android.widget.Toast;

final class StartActivityRunnable implements Runnable {
	private Intent intent;
	private Launcher launcher;

	StartActivityRunnable(final Launcher launcher, final Intent intent) {
		this.launcher = launcher;
		this.intent = intent;
	}

	@Override
	public final void run() {
		try {
			this.launcher.startActivity(this.intent);
		} catch (Exception e) {
			Toast.makeText(
					this.launcher,
					2131099658, 0).show();
		}

	}
}
