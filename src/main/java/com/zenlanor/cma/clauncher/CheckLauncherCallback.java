/*
 * Reads the model's current callbacks when that reference is set, then returns; it binds nothing
 * and changes no state.
 */
package com.zenlanor.cma.clauncher;

final class CheckLauncherCallback implements Runnable {
		final PackageChangeRunnable owner;
		final LauncherCallbacks callbacks;

		CheckLauncherCallback(PackageChangeRunnable owner, LauncherCallbacks callbacks) {
			this.owner = owner;
			this.callbacks = callbacks;
		}

		@Override
		public final void run() {
		if(this.owner.launcher.callbacks != null) {
				this.owner.launcher.callbacks.get();
			}
		}
	}
