/*
 * Content observer that restarts the launcher's app widget listening on every change notification.
 */
package com.zenlanor.cma.clauncher;

import android.database.ContentObserver;
import android.os.Handler;

final class ContentChangeObserver extends ContentObserver {

	public ContentChangeObserver(Launcher launcher) {
		// new Handler() binds to the looper of the constructing thread, so this observer must be
		// built on a looper thread, and onChange runs there.
		super(new Handler());
		this.launcher = launcher;
	}

	@Override
	public final void onChange(boolean selfChange) {
		Launcher.startAppWidgetListening(launcher);
	}

	final Launcher launcher;
}
