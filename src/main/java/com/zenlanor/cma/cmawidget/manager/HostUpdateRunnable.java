package com.zenlanor.cma.cmawidget.manager;

import com.zenlanor.cma.cmawidget.CmaWidgetProviderInfo;

/**
 * Rebuilds an updated widget's views on the main thread.
 */
final class HostUpdateRunnable implements Runnable {
	final CmaWidgetHostManager manager;
	final int cmaWidgetId;
	final CmaWidgetProviderInfo info;

	HostUpdateRunnable(CmaWidgetHostManager manager, int cmaWidgetId, CmaWidgetProviderInfo info) {
		this.manager = manager;
		this.cmaWidgetId = cmaWidgetId;
		this.info = info;
	}

	@Override
	public final void run() {
		manager.updateHosts(cmaWidgetId, info);
	}
}
