/*
 * Detail screen built from one WeatherInfo: onCreate finds the views, shows the weather already
 * known, then registers WeatherUpdateReceiver, whose broadcasts call showWeather again with
 * NewWeatherService.weatherInfo. showWeather fills the header views and hands the day list to
 * ForecastListAdapter; the unit is read from AppPreferences on each call, so a unit change shows
 * at the next redraw.
 */
package com.zenlanor.cma.weather.newWeather;

import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlanor.cma.AppPreferences;
import com.zenlanor.cma.clauncher.BaseLauncherActivity;
import com.zenlanor.cma.clauncher.R;
import com.zenlanor.cma.weather.WeatherReceiver;

/**
 * The weather of the chosen place in detail: the current condition and temperature, today's
 * range and one row per forecast day. It shows the weather already fetched and follows the
 * weather service's new answers while it is open.
 */
public class NewWeatherDetial extends BaseLauncherActivity implements View.OnClickListener {
	private TextView cityName;
	private ImageView weatherIcon;
	private TextView weatherText;
	private TextView currentTemp;
	private TextView todayRange;
	private TextView summaryText;
	ForecastListAdapter forecastAdapter;
	private WeatherUpdateReceiver updateReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_weather_activity);
		cityName = (TextView) findViewById(R.id.cityName);
		weatherIcon = (ImageView) findViewById(R.id.weatherIcon);
		weatherText = (TextView) findViewById(R.id.weatherText);
		currentTemp = (TextView) findViewById(R.id.currentTemp);
		todayRange = (TextView) findViewById(R.id.todayRange);
		summaryText = (TextView) findViewById(R.id.summaryText);
		forecastAdapter = new ForecastListAdapter(this);
		((ListView) findViewById(R.id.list)).setAdapter(forecastAdapter);
		findViewById(R.id.back_button).setOnClickListener(this);

		// The service's in-memory weather comes first; only when it is null is the stored XML
		// parsed, and if that is empty or not a forecast, info stays null and the views keep their
		// layout values.
		WeatherInfo info = NewWeatherService.weatherInfo;
		String xml = AppPreferences.getInstance().getWeatherXml();
		if (info == null && !TextUtils.isEmpty(xml)) {
			info = NewWeatherService.parseWeather(xml);
		}
		showWeather(info);

		updateReceiver = new WeatherUpdateReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(WeatherReceiver.ACTION_GET_WEATHER_SCUESS);
		filter.addAction(WeatherReceiver.ACTION_CHANGED_TEMPERATURE_TYPE);
		// Registered in onCreate and unregistered in onDestroy, pairing the receiver's life with
		// the activity's; both actions just redraw.
		registerReceiver(updateReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(updateReceiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_button) {
			finish();
		}
	}

	static boolean isCelsius() {
		// Only the stored value of TemperatureUnit.C (1) means Celsius; any other stored value
		// shows Fahrenheit.
		return AppPreferences.getInstance().getTemperatureType() == TemperatureUnit.C.value;
	}

	/**
	 * A null weather leaves the screen as it is.
	 */
	final void showWeather(WeatherInfo info) {
		if (info == null) {
			return;
		}
		boolean celsius = isCelsius();
		// An empty city name keeps whatever the view showed before.
		if (!TextUtils.isEmpty(info.cityName)) {
			cityName.setText(info.cityName);
		}
		WeatherUtils.setWeatherIcon(weatherIcon, info.weatherCode);
		WeatherUtils.setWeatherDescription(weatherText, info.weatherCode);
		summaryText.setText(info.summary);
		currentTemp.setText(WeatherUtils.formatTemperature(celsius ? info.currentCelsius : info.currentFahrenheit));
		// The first forecast is today; with no forecasts the range keeps its earlier text while
		// the list below is emptied.
		if (!info.dailyForecasts.isEmpty()) {
			DailyForecast today = info.dailyForecasts.get(0);
			todayRange.setText(celsius
					? WeatherUtils.formatTemperatureRange(today.lowCelsius, today.highCelsius)
					: WeatherUtils.formatTemperatureRange(today.lowFahrenheit, today.highFahrenheit));
		}
		forecastAdapter.setForecasts(info.dailyForecasts);
	}
}
