/*
 * LocationInfo subtype that serves as the result of code-12 woeid lookups and adds no fields.
 */
package com.zenlanor.cma.weather;

final class WoeidLookupInfo extends LocationInfo {
	public WoeidLookupInfo() {
	}
}
