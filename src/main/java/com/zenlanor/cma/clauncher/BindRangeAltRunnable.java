/*
 * Binds one slice of an item list, skipping it when tryGetCallbacks returns null for the captured
 * callbacks.
 */
package com.zenlanor.cma.clauncher;

import java.util.ArrayList;

final class BindRangeAltRunnable implements Runnable {
		final ModelHost owner;
		final LauncherCallbacks callbacks;
		final ArrayList items;
		final int start;
		final int count;

		BindRangeAltRunnable(ModelHost owner, LauncherCallbacks callbacks, ArrayList items, int start, int count) {
			this.owner = owner;
			this.callbacks = callbacks;
			this.items = items;
			this.start = start;
			this.count = count;
		}

		@Override
		public final void run() {
			LauncherCallbacks current = this.owner.tryGetCallbacks(this.callbacks);
			if(current != null) {
				// The end bound is start plus count, so start 4 and count 3 pass 4 and 7 to
				// bindItems.
				current.bindItems(this.items, this.start, this.start + this.count);
			}

		}
	}
