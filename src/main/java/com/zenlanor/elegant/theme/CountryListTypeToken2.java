/*
 * Gson type token for a List of CountryModel, so a JSON array can be parsed into that generic
 * type.
 */
package com.zenlanor.elegant.theme;

import com.zenlanor.elegant.model.CountryModel;

import java.util.List;

final class CountryListTypeToken2 extends
		com.google.gson.reflect.TypeToken<List<CountryModel>> {
	CountryListTypeToken2(ThemeActivity activity) {
		super();
		this.activity = activity;
	}

	final ThemeActivity activity;
}
