/*
 * Tracks the bound widget service in the launcher's static field. Connecting wraps the binder as
 * the service interface, sets up the widget host and marks the launcher connected. Disconnecting
 * only clears the field.
 */
package com.zenlanor.cma.clauncher;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zenlanor.cma.cmawidget.service.ICmaWidgetService;

final class WidgetServiceConnection implements ServiceConnection {
	private Launcher launcher;

	WidgetServiceConnection(final Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void onServiceDisconnected(final ComponentName name) {
		Launcher.sCmaWidgetService = null;
	}

	@Override
	public final void onServiceConnected(final ComponentName name,
			final IBinder binder) {
		Launcher.sCmaWidgetService = ICmaWidgetService.Stub.asInterface(binder);
		// The widget host is set up before the launcher counts the service as connected.
		Launcher.initCmaWidgetHost( this.launcher);
		Launcher.markWidgetServiceConnected( this.launcher);
	}
}
