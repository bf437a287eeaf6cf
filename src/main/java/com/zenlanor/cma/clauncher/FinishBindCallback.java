/*
 * Clears the all-apps list's pending-finish flag and refreshes apps on the captured callbacks.
 */
package com.zenlanor.cma.clauncher;

final class FinishBindCallback implements Runnable {
		final PackageChangeRunnable owner;
		final LauncherCallbacks callbacks;

		FinishBindCallback(PackageChangeRunnable owner, LauncherCallbacks callbacks) {
			this.owner = owner;
			this.callbacks = callbacks;
		}

		@Override
		public final void run() {
			// Cleared before the check, so the flag drops even when the callbacks changed and no
			// refresh happens.
			this.owner.launcher.allAppsList.pendingFinish = false;
			LauncherCallbacks current = null;
			if(this.owner.launcher.callbacks != null) {
				current = (LauncherCallbacks)this.owner.launcher.callbacks.get();
			}

			if(this.callbacks == current) {
				if(current != null) {
					this.callbacks.refreshApps();
				}

			}
		}
	}
