/*
 * Runs NewWeatherService about once an hour through AlarmManager; schedule and cancel both get
 * their PendingIntent from updateIntent, so cancel matches the alarm that schedule set.
 */
package com.zenlanor.cma.weather;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.zenlanor.cma.weather.newWeather.NewWeatherService;

/**
 * The hourly alarm that asks NewWeatherService for fresh weather.
 */
public final class WeatherScheduler {
	private WeatherScheduler() {
	}

	/**
	 * The same request code and service intent on every call make the PendingIntent match across
	 * calls; the extra must stay 1, the only value that makes the service fetch.
	 */
	private static PendingIntent updateIntent(Context context) {
		Intent intent = new Intent(context, NewWeatherService.class);
		intent.putExtra("key_update_weather_right_now", 1);
		return PendingIntent.getService(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/** The first update is due an hour from now. */
	public static void schedule(Context context) {
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Inexact and on elapsed time: the system may shift each hour to batch alarms.
		alarms.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
				SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HOUR, AlarmManager.INTERVAL_HOUR,
				updateIntent(context));
	}

	public static void cancel(Context context) {
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarms.cancel(updateIntent(context));
	}
}
