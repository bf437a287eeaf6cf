package com.zenlanor.cma.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Keeps a TimeLayer current: each minute tick, time or time-zone change turns the digits (with
 * their animation) and rewrites the date; a theme change reloads the text colour.
 */
final class TimeTickReceiver extends BroadcastReceiver {
	final TimeLayer layer;

	TimeTickReceiver(TimeLayer layer) {
		this.layer = layer;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// A theme change only reloads the colours; the digits and date are left as they are.
		if (WeatherReceiver.ACTION_THEME_CHANGED.equals(intent.getAction())) {
			layer.loadTextColor();
			layer.refreshColors();
			return;
		}
		// HOUR_OF_DAY gives the 24-hour value in the default time zone, so a time-zone change
		// shows at once.
		Calendar now = Calendar.getInstance();
		TimeLayer.refreshTime(layer, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true);
		layer.updateDateText();
	}
}
