/*
 * Binds each DailyForecast to one row of NewWeatherDetial's list: the activity pushes the whole
 * day list in through setForecasts, and getView fills a row with the formatted day, the condition
 * icon and the low/high range in the unit the preferences hold when the row is bound.
 */
package com.zenlanor.cma.weather.newWeather;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlanor.cma.clauncher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per forecast day of the detail screen: day name, condition icon and range.
 */
final class ForecastListAdapter extends BaseAdapter {
	final NewWeatherDetial activity;
	private final ArrayList<DailyForecast> forecasts = new ArrayList<DailyForecast>();

	ForecastListAdapter(NewWeatherDetial activity) {
		this.activity = activity;
	}

	/**
	 * Replaces the rows with a copy of the given list, so later changes to the caller's list do
	 * not reach the adapter; an empty list clears every row.
	 */
	final void setForecasts(List<DailyForecast> days) {
		forecasts.clear();
		forecasts.addAll(days);
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return forecasts.size();
	}

	@Override
	public final Object getItem(int position) {
		return forecasts.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is refilled field by field below, so each field must be set on every call
		// or old values would show.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.new_weather_detail_list_item, parent, false);
		}
		DailyForecast day = forecasts.get(position);
		((TextView) convertView.findViewById(R.id.forecastDay)).setText(WeatherUtils.formatDay(day.date));
		WeatherUtils.setWeatherIcon((ImageView) convertView.findViewById(R.id.forecastIcon), day.weatherCode);
		((TextView) convertView.findViewById(R.id.forecastRange)).setText(NewWeatherDetial.isCelsius()
				? WeatherUtils.formatTemperatureRange(day.lowCelsius, day.highCelsius)
				: WeatherUtils.formatTemperatureRange(day.lowFahrenheit, day.highFahrenheit));
		return convertView;
	}
}
