/*
 * Small network helpers for the theme search: a network check that defers to ThemeUtils, request
 * URLs with the chosen country appended, and a disconnect that accepts null.
 */
package com.zenlanor.elegant.theme.search.util;

import android.content.Context;
import android.net.Uri;

import com.zenlanor.elegant.ThemeUtils;
import com.zenlanor.elegant.WallpaperManager2;
import com.zenlanor.elegant.model.CountryModel;

import java.net.HttpURLConnection;
import java.util.Map;

/**
 * Network helpers of the theme search.
 */
public final class ConnectionUtil {

	private ConnectionUtil() {
	}

	public static boolean isNetworkAvailable(Context context) {
		return ThemeUtils.isNetworkAvailable(context);
	}

	/** base with the parameters, then the chosen country's language and country, as a query. */
	public static String buildUrl(Context context, String base, Map<String, Object> params) {
		Uri.Builder builder = Uri.parse(base).buildUpon();
		for (Map.Entry<String, Object> param : params.entrySet()) {
			builder.appendQueryParameter(param.getKey(), String.valueOf(param.getValue()));
		}
		CountryModel country = WallpaperManager2.getCountry(context);
		// String.valueOf turns a null language or country code into the text "null" instead of
		// failing; these two always come after the caller's parameters.
		builder.appendQueryParameter("language", String.valueOf(country.languageCode));
		builder.appendQueryParameter("country", String.valueOf(country.countryCode));
		return builder.build().toString();
	}

	public static void disconnect(HttpURLConnection connection) {
		if (connection != null) {
			connection.disconnect();
		}
	}
}
