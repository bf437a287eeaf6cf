/*
 * Bridges a timer firing to the city list handler. Each run sends a message with what equal to 1,
 * which CityListHandler turns into a search on its own thread instead of the timer thread.
 */
package com.zenlanor.cma.weather;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

final class CityListTimerTask extends TimerTask {
	final CityListActivity activity;
	final Handler handler;

	CityListTimerTask(CityListActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessage(msg);
	}
}
