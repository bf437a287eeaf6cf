package com.zenlanor.cma.clauncher;

import java.util.ArrayList;

final class RemoveAppsCallback implements Runnable {
		final PackageChangeRunnable owner;
		final LauncherCallbacks callbacks;
		final ArrayList apps;
		final boolean permanent;

		RemoveAppsCallback(PackageChangeRunnable owner, LauncherCallbacks callbacks, ArrayList apps, boolean permanent) {
			this.owner = owner;
			this.callbacks = callbacks;
			this.apps = apps;
			this.permanent = permanent;
		}

		@Override
		public final void run() {
			LauncherCallbacks current = null;
			if(this.owner.launcher.callbacks != null) {
				current = (LauncherCallbacks)this.owner.launcher.callbacks.get();
			}

			// Binds only if the callbacks captured when posting are still current; if they were
			// replaced or cleared, the removed apps are dropped. permanent is false for apps that are
			// only unavailable.
			if(this.callbacks == current) {
				if(current != null) {
					this.callbacks.bindAppsRemoved(this.apps, this.permanent);
				}

			}
		}
	}
