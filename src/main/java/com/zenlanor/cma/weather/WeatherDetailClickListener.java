/*
 * Click handler for the weather area of a TimeWeatherLayer that picks the screen by whether a
 * woeid is stored.
 */
package com.zenlanor.cma.weather;

import android.content.Intent;
import android.view.View;

import com.zenlanor.cma.AppPreferences;
import com.zenlanor.cma.weather.newWeather.NewWeatherDetial;

final class WeatherDetailClickListener implements View.OnClickListener {
	final TimeWeatherLayer layer;

	WeatherDetailClickListener(TimeWeatherLayer layer) {
		this.layer = layer;
	}

	public final void onClick(View view) {
		Intent intent;
		// Only a null woeid sends the user to the city list; an empty string still opens the
		// detail screen.
		if (AppPreferences.getInstance().getWoeid() != null) {
			intent = new Intent(this.layer.getContext(),
					NewWeatherDetial.class);
		} else {
			intent = new Intent(this.layer.getContext(),
					CityListActivity.class);
		}
		this.layer.getContext().startActivity(intent);
	}
}
