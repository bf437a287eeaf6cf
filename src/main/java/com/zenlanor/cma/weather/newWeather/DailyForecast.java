package com.zenlanor.cma.weather.newWeather;

/**
 * One day of a forecast, with its low and high in both units.
 */
public final class DailyForecast {
	/** Short day name as the forecast gives it, for example "Mon". */
	public String day;
	/** Date as the forecast gives it, for example "3 Jun 2013". */
	public String date;
	/**
	 * Both units are kept so that switching units needs no conversion or new fetch.
	 */
	public int weatherCode;
	public int lowCelsius;
	public int highCelsius;
	public int lowFahrenheit;
	public int highFahrenheit;
}
