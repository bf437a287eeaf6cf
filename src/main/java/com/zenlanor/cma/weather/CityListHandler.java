/*
 * Starts the city search on this handler's own thread when a message whose what is 1 arrives, as
 * CityListTimerTask sends. Other codes are ignored.
 */
package com.zenlanor.cma.weather;

import android.os.Handler;
import android.os.Message;

final class CityListHandler extends Handler {
	final CityListActivity activity;
    CityListHandler(CityListActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 1:
			CityListActivity.startSearch(activity);
			break; 

		default:
			break;
		}
	}
}
