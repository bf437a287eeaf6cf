/*
 * Plain holder for one city list row: a title line and a summary line.
 */
package com.zenlanor.cma.weather;

final class CityItem {
	public String title;
	public String summary;
}
