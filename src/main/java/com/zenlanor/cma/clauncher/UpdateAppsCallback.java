/*
 * Delivers updated apps to the callbacks captured when it was posted, comparing them with the
 * model's current callbacks at run time so a replaced or cleared launcher gets nothing.
 */
package com.zenlanor.cma.clauncher;

import java.util.ArrayList;

final class UpdateAppsCallback implements Runnable {
		final PackageChangeRunnable owner;
		final LauncherCallbacks callbacks;
		final ArrayList apps;

		UpdateAppsCallback(PackageChangeRunnable owner, LauncherCallbacks callbacks, ArrayList apps) {
			this.owner = owner;
			this.callbacks = callbacks;
			this.apps = apps;
		}

		@Override
		public final void run() {
			LauncherCallbacks current = null;
			if(this.owner.launcher.callbacks != null) {
				current = (LauncherCallbacks)this.owner.launcher.callbacks.get();
			}

			// Binds only if the callbacks captured when posting are still current.
			if(this.callbacks == current) {
				// The null test matters when both captured and current callbacks are null.
				if(current != null) {
					this.callbacks.bindAppsUpdated(this.apps);
				}

			}
		}
	}
