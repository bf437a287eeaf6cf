package com.zenlanor.cma.weather.newWeather;

/**
 * The unit temperatures are shown in. {@code value} is what AppPreferences stores as the
 * temperature type; {@code query} is the unit letter the forecast request asks for.
 */
public enum TemperatureUnit {
	/**
	 * The values 1 and 0 must match what AppPreferences stores. Any other stored number is read as
	 * F.
	 */
	C(1, "c"), F(0, "f");

	public final int value;
	final String query;

	TemperatureUnit(int value, String query) {
		this.value = value;
		this.query = query;
	}
}
