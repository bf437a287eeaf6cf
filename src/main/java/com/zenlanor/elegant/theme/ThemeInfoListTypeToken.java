/*
 * Gson type token for a List of ThemeInfoModel, used to parse the themes array from the theme list
 * response.
 */
package com.zenlanor.elegant.theme;

import com.zenlanor.elegant.model.ThemeInfoModel;

import java.util.List;

final class ThemeInfoListTypeToken extends
		com.google.gson.reflect.TypeToken<List<ThemeInfoModel>> {
	final ThemeListResponseListener listener;

	ThemeInfoListTypeToken(ThemeListResponseListener listener) {
		super();
		this.listener = listener;
	}
}
