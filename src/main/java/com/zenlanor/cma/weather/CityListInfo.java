/*
 * Type-16 request holding a list of string-keyed maps, which is empty when built.
 */
package com.zenlanor.cma.weather;

import java.util.ArrayList;
import java.util.HashMap;

final class CityListInfo extends RequestInfo {
	public ArrayList<HashMap<String, String>> cityList;

	public CityListInfo() {
		super(16);
		this.cityList = new ArrayList<HashMap<String, String>>();
	}
}
