/*
 * Applies one package change to the model's all-apps list, then takes the resulting added, updated
 * and removed app lists and posts each non-empty one to the model's handler for the current
 * launcher callbacks. The op type picks the action: 2 updates, 1 and 5 add, 3 and 4 remove. Null
 * or empty package arrays do nothing at all.
 */
package com.zenlanor.cma.clauncher;

import android.util.Log;

import com.zenlanor.cma.DeviceUtils;

import java.util.ArrayList;
import java.util.Iterator;

final class PackageChangeRunnable implements Runnable {
		final LauncherModel launcher;
		int opType;
		String[] packages;

		public PackageChangeRunnable(LauncherModel launcher, int opType, String[] packages) {
			this.launcher = launcher;
			this.opType = opType;
			this.packages = packages;
		}

		@Override
		public final void run() {
			if(this.packages != null) {
				if(this.packages.length > 0) {
					LauncherApplication application = this.launcher.app;
					int count = this.packages.length;
					int i;
					switch(this.opType) {
						case 2: {
							i = 0;
							while(i < count) {
								// Theme packages are skipped for updates and adds, but removals
								// below apply to every package.
								if(!DeviceUtils.isThemePackage(this.packages[i], null)) {
									this.launcher.allAppsList.updatePackage(application, this.packages[i]);
								}

								++i;
							}

							break;
						}
						case 1: 
						case 5: {
							int j = 0;
							while(j < count) {
								if(!DeviceUtils.isThemePackage(this.packages[j], null)) {
									// The last argument is true only for op 1; op 5 adds the same
									// way with it false.
									this.launcher.allAppsList.addPackage(application, this.packages[j], this.opType == 1);
								}

								++j;
							}

							break;
						}
						case 4: 
						case 3: {
							i = 0;
							while(i < count) {
								if(this.opType == 4) {
									Log.d("app", "OP_UNAVAILABLE-->removePackage " + this.packages[i]);
								}

								this.launcher.allAppsList.removePackage(application, this.packages[i]);
								++i;
							}

							break;
						}
					}

					// Take the pending change lists and replace them with fresh ones
					ArrayList added = null;
					ArrayList updated = null;
					ArrayList removed = null;
					// Each list is swapped for a new one before posting, so changes made later
					// collect apart from what the posted callbacks hold.
					if(this.launcher.allAppsList.added.size() > 0) {
						added = this.launcher.allAppsList.added;
						this.launcher.allAppsList.added = new ArrayList();
					}

					if(this.launcher.allAppsList.updated.size() > 0) {
						updated = this.launcher.allAppsList.updated;
						this.launcher.allAppsList.updated = new ArrayList();
						// Icons of updated apps are dropped from the icon cache before the update
						// is bound.
						Iterator iterator = updated.iterator();
						while(iterator.hasNext()) {
							this.launcher.iconCache.removeIcon(((AppInfo)iterator.next()).componentName);
						}
					}

					if(this.launcher.allAppsList.removed.size() > 0) {
						removed = this.launcher.allAppsList.removed;
						this.launcher.allAppsList.removed = new ArrayList();
					}

					LauncherCallbacks current = null;
					if(this.launcher.callbacks != null) {
						current = (LauncherCallbacks)this.launcher.callbacks.get();
					}

					// With no callbacks the taken lists are logged as undelivered and discarded,
					// since the model's lists were already replaced.
					if(current == null) {
						Log.w("Launcher.Model", "Nobody to tell about the new app.  Launcher is probably loading.");
					}
					else {
						// Work is posted in the order add, remove, update, optional finish, then a
						// callbacks check.
						if(added != null) {
							this.launcher.handler.post(new AddAppsCallback(this, current, added));
						}

						if(removed != null) {
							// Apps of type 4 are only unavailable, so their workspace icons stay.
							boolean permanent = this.opType != 4;
							this.launcher.handler.post(new RemoveAppsCallback(this, current, removed, permanent));
						}

						if(updated != null) {
							this.launcher.handler.post(new UpdateAppsCallback(this, current, updated));
						}

						if(this.launcher.allAppsList.pendingFinish) {
							this.launcher.handler.post(new FinishBindCallback(this, current));
						}

						this.launcher.handler.post(new CheckLauncherCallback(this, current));
					}
				}
			}

		}
	}
