package com.zenlanor.cma.cmawidget.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The binder interface of CmaWidgetService. The launcher binds the service and takes its widget
 * host up once it is connected; the interface carries no calls of its own.
 */
public interface ICmaWidgetService extends IInterface {

	/** The service side of the interface. */
	class Stub extends Binder implements ICmaWidgetService {
		static final String DESCRIPTOR = "com.zenlanor.cma.cmawidget.service.ICmaWidgetService";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * The interface behind a binder the service returned: the service itself in this process,
		 * a proxy of it in another.
		 */
		public static ICmaWidgetService asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			if (local instanceof ICmaWidgetService) {
				return (ICmaWidgetService) local;
			}
			return new CmaWidgetServiceProxy(binder);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
