/*
 * Type-5 request holding a woeid and a name, both empty by default.
 */
package com.zenlanor.cma.weather;

class LocationInfo extends RequestInfo {
	public String woeid;
	public String name;

	public LocationInfo() {
		super(5);
		this.woeid = "";
		this.name = "";
	}
}
