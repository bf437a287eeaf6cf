package com.zenlanor.cma.weather.newWeather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Redraws the detail screen when the weather service has a new answer or the unit changes.
 */
final class WeatherUpdateReceiver extends BroadcastReceiver {
	final NewWeatherDetial activity;

	WeatherUpdateReceiver(NewWeatherDetial activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// weatherInfo is null before the service's first answer and is passed on as it is.
		activity.showWeather(NewWeatherService.weatherInfo);
	}
}
