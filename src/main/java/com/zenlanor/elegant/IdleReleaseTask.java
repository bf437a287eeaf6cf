/*
 * Runs once on a timer and, if the manager's use count is still zero, stops and drops its queues
 * and loader, clears its theme and country lists, empties the bitmap cache, cancels the toast and
 * forgets the context.
 */
package com.zenlanor.elegant;

import java.util.TimerTask;

final class IdleReleaseTask extends TimerTask {
	
	final WallpaperManager2 owner;
	
	IdleReleaseTask(final WallpaperManager2 owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// The count is checked again when the task runs, so a setInUse(true) during the delay
		// keeps everything alive.
		if (owner.refCount == 0) {
			synchronized(owner.lock) {
				if (owner.imageQueue != null) {
					owner.imageQueue.stop();
					owner.imageQueue = null;
				}
				if (owner.jsonQueue != null) {
					owner.jsonQueue.stop();
					owner.jsonQueue = null;
				}
				if (owner.imageLoader != null) {
					owner.imageLoader = null;
				}
				if (owner.countries != null) {
					owner.countries.clear();
					owner.countries = null;
				}
				if (owner.themes != null) {
					owner.themes.clear();
					owner.themes = null;
				}
				if (owner.bitmapCache != null) {
					owner.bitmapCache.evictAll();
				}
				if (owner.toast != null) {
					owner.toast.cancel();
					owner.toast = null;
				}
				// Because the context becomes null, the next initContext call can store a new one.
				owner.loading.set(false);
				owner.context = null;
			}
		}
	}
	
}
