/*
 * Type-30 request that collects forecast strings plus city, region and temperature unit; every
 * field starts empty, never null.
 */
package com.zenlanor.cma.weather;

import java.util.ArrayList;

final class ForecastInfo extends RequestInfo {
	public ArrayList<String> forecasts;
	public String city;
	public String region;
	public String temperatureUnit;

	public ForecastInfo() {
		super(30);
		this.forecasts = new ArrayList<String>();
		this.city = "";
		this.region = "";
		this.temperatureUnit = "";
	}
}
