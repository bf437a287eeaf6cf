/*
 * Binds a whole item list in one call as the range from 0 to its size, and only when
 * tryGetCallbacks returns non-null for the captured callbacks.
 */
package com.zenlanor.cma.clauncher;

import java.util.ArrayList;

final class BindListRunnable implements Runnable {
		final ModelHost owner;
		final LauncherCallbacks callbacks;
		final ArrayList items;

		BindListRunnable(ModelHost owner, LauncherCallbacks callbacks, ArrayList items) {
			this.owner = owner;
			this.callbacks = callbacks;
			this.items = items;
		}

		@Override
		public final void run() {
			LauncherCallbacks current = this.owner.tryGetCallbacks(this.callbacks);
			if(current != null) {
				current.bindItems(this.items, 0, this.items.size());
			}

		}
	}
