package com.zenlanor.elegant.model;

import java.util.Locale;

/**
 * A country the store can show themes for. Two models are equal when their country codes are,
 * ignoring case, so a model holding only a code finds its full entry in a list.
 */
public class CountryModel implements ImageInfo {

	public String countryCode;
	public String countryName;
	public String languageCode;
	public String alias;
	/** "Global" marks the entry used for countries without one of their own */
	public String region;
	public String flagUrl;

	@Override
	public String getUrl() {
		return flagUrl;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof CountryModel)) {
			return false;
		}
		CountryModel other = (CountryModel) o;
		// A model with no code equals only itself. The other's code may differ in case.
		return countryCode != null && countryCode.equalsIgnoreCase(other.countryCode);
	}

	@Override
	public int hashCode() {
		// Upper-cased in the root locale so that "us" and "US" hash alike, as equals requires.
		return countryCode == null ? 0 : countryCode.toUpperCase(Locale.ROOT).hashCode();
	}
}
