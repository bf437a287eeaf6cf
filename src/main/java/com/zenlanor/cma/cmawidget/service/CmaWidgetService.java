package com.zenlanor.cma.cmawidget.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The cma widget service that Launcher binds (action "com.zenlanor.cma.cmawidget.service"):
 * while it is bound the launcher's cma widget host is up.
 */
public class CmaWidgetService extends Service {
	private final ICmaWidgetService.Stub binder = new ICmaWidgetService.Stub();

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
