/*
 * Request marker tagged with type code 7 that carries no other data.
 */
package com.zenlanor.cma.weather;

final class CityInfo extends RequestInfo {
	public CityInfo() {
		super(7);
	}
}
