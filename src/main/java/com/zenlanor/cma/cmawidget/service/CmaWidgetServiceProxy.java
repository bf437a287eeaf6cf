package com.zenlanor.cma.cmawidget.service;

import android.os.IBinder;

/**
 * ICmaWidgetService of a service that runs in another process.
 */
final class CmaWidgetServiceProxy implements ICmaWidgetService {
	private final IBinder remote;

	CmaWidgetServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public final IBinder asBinder() {
		return remote;
	}
}
