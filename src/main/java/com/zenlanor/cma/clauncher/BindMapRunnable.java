/*
 * Hands a map of folders to bindFolders on the launcher callbacks, only when tryGetCallbacks
 * returns non-null for the callbacks captured when this was created.
 */
package com.zenlanor.cma.clauncher;

import java.util.HashMap;

final class BindMapRunnable implements Runnable {
		final ModelHost owner;
		final LauncherCallbacks callbacks;
		final HashMap map;

		BindMapRunnable(ModelHost owner, LauncherCallbacks callbacks, HashMap map) {
			this.owner = owner;
			this.callbacks = callbacks;
			this.map = map;
		}

		@Override
		public final void run() {
			LauncherCallbacks current = this.owner.tryGetCallbacks(this.callbacks);
			if(current != null) {
				current.bindFolders(this.map);
			}

		}
	}
