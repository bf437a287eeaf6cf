package com.zenlanor.cma.weather.newWeather;

import java.util.ArrayList;

/**
 * The weather of one place: current condition and temperature in both units, and the daily
 * forecasts, today first.
 */
public final class WeatherInfo {
	/**
	 * Stays "" when the answer has no location.
	 */
	public String cityName = "";
	/** Condition code of the forecast format; 3200 means not available. */
	public int weatherCode = WeatherUtils.CODE_UNKNOWN;
	/** The condition as text, for example "Partly Cloudy". */
	public String summary = "";
	/**
	 * parseWeather fills both fields, converting from whichever unit the answer used.
	 */
	public int currentCelsius;
	public int currentFahrenheit;
	/**
	 * This list is empty when the answer held only the current condition.
	 */
	public final ArrayList<DailyForecast> dailyForecasts = new ArrayList<DailyForecast>();
}
