package com.zenlanor.cma.clauncher;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zenlanor.cma.cmawidget.service.ICmaWidgetService;

/**
 * Keeps the static widget service binding up to date.
 */
final class WidgetServiceConnection implements ServiceConnection {
	private Launcher launcher;

	WidgetServiceConnection(final Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void onServiceDisconnected(final ComponentName name) {
		// Cleared so callers can see the service is gone.
		Launcher.cmaWidgetService = null;
	}

	@Override
	public final void onServiceConnected(final ComponentName name,
			final IBinder binder) {
		Launcher.cmaWidgetService = ICmaWidgetService.Stub.asInterface(binder);
		// Set up must come before refreshing the widgets.
		Launcher.setupWidgetService( this.launcher);
		Launcher.refreshWidgets( this.launcher);
	}
}
