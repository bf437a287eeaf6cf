package com.zenlanor.cma.cmawidget;

import android.content.Context;
import android.util.SparseArray;

import com.zenlanor.cma.cmawidget.manager.CmaWidgetHostManager;

/**
 * Holds a host's cma widget views, as AppWidgetHost does for app widgets: it allocates and frees
 * widget ids through CmaWidgetHostManager and, while listening, rebuilds a view when its widget
 * is updated.
 */
public class CmaWidgetHost {
	private final CmaWidgetHostManager manager;
	private final SparseArray<CmaWidgetHostView> views = new SparseArray<CmaWidgetHostView>();

	/**
	 * The host id has AppWidgetHost's meaning; the launcher is the only host, so widget ids are
	 * not kept apart by host.
	 */
	public CmaWidgetHost(Context context, int hostId) {
		this.manager = CmaWidgetHostManager.getInstance(context);
	}

	public void startListening() {
		manager.addHost(this);
	}

	public void stopListening() {
		manager.removeHost(this);
	}

	public final int allocateCmaWidgetId() {
		return manager.allocateCmaWidgetId();
	}

	/** May run on any thread; the launcher frees ids off its main thread. */
	public final void deleteCmaWidgetId(int cmaWidgetId) {
		synchronized (views) {
			views.remove(cmaWidgetId);
		}
		manager.deleteCmaWidgetId(cmaWidgetId);
	}

	public final CmaWidgetHostView createView(Context context, int cmaWidgetId, CmaWidgetProviderInfo info) {
		CmaWidgetHostView view = onCreateView(context, cmaWidgetId, info);
		view.setCmaWidget(cmaWidgetId, info);
		synchronized (views) {
			views.put(cmaWidgetId, view);
		}
		return view;
	}

	protected CmaWidgetHostView onCreateView(Context context, int cmaWidgetId, CmaWidgetProviderInfo info) {
		return new CmaWidgetHostView(context);
	}

	/** Forgets every view this host made. */
	protected void clearViews() {
		synchronized (views) {
			views.clear();
		}
	}

	/** Called by the manager, on the main thread, when a widget of this host was updated. */
	public final void updateView(int cmaWidgetId, CmaWidgetProviderInfo info) {
		CmaWidgetHostView view;
		synchronized (views) {
			view = views.get(cmaWidgetId);
		}
		if (view != null) {
			view.setCmaWidget(cmaWidgetId, info);
		}
	}
}
