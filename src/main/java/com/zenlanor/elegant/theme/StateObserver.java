/*
 * Forwards each content change notification, delivered on the given Handler's thread, to
 * StateActivity.onDataChanged.
 */
package com.zenlanor.elegant.theme;

import android.database.ContentObserver;
import android.os.Handler;

public final class StateObserver extends
		ContentObserver {
	final StateActivity activity;

	public StateObserver(StateActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		activity.onDataChanged();
	}
}
