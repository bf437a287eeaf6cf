/*
 * Builds the theme search address from fixed server parameters and the caller's values; only the
 * keyword is URI-encoded, so language and country go in exactly as given.
 */
package com.zenlanor.elegant.util;

import android.content.Context;
import android.net.Uri;

import com.zenlanor.elegant.ThemeUtils;
import com.zenlanor.elegant.WallpaperManager2;

/**
 * The theme server's search address.
 */
public final class UrlUtils {

	private UrlUtils() {
	}

	/** The 1-based page pageNo, 30 themes long, of the themes found for keyword. */
	public static String getSearchUrl(Context context, String language, String country,
			String keyword, int pageNo) {
		StringBuilder url = new StringBuilder("http://api.themes.example/client/themesearch/search.do?");
		url.append("keyword=").append(Uri.encode(keyword));
		url.append("&pageNo=").append(pageNo);
		url.append("&pageSize=30");
		url.append("&density=").append(ThemeUtils.getDensity(context));
		url.append("&language=").append(language);
		url.append("&country=").append(country);
		url.append("&channelId=").append(ThemeUtils.getChannelId(context));
		// The lite flag is added only while WallpaperManager2 reports itself enabled for this
		// context.
		if (WallpaperManager2.getInstance().isEnabled(context)) {
			url.append("&launcherType=lite");
		}
		return url.toString();
	}
}
