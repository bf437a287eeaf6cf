/*
 * Type-1 request carrying latitude and longitude as strings, both empty by default.
 */
package com.zenlanor.cma.weather;

final class GeoLocationInfo extends RequestInfo {
	public String latitude;
	public String longitude;

	public GeoLocationInfo() {
		super(1);
		this.latitude = "";
		this.longitude = "";
	}
}
