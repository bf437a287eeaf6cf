package com.zenlanor.elegant.util;

import android.content.Context;
import android.net.Uri;

import com.zenlanor.elegant.WallpaperManager2;
import com.zenlanor.elegant.model.CountryModel;
import com.zenlanor.elegant.model.WallPaperUnit;

/**
 * The wallpaper server's list addresses: type 1 the newest wallpapers, 2 the most downloaded,
 * 3 those of the category named categoryName. Each page holds 30 and starts after the last
 * wallpaper already shown. Other types (4, the downloaded ones) have no address.
 */
public final class WallPaperUrlBuilder {

	private WallPaperUrlBuilder() {
	}

	public static String buildUrl(WallPaperUnit last, int type, String categoryName) {
		StringBuilder url = new StringBuilder("http://api.wallpaper-service.example/client/newwallpaper/");
		switch (type) {
		case 1:
			url.append("newest.do?");
			break;
		case 2:
			url.append("hottest.do?");
			break;
		case 3:
			// The category name is encoded and followed by &, so pageSize joins the same query.
			url.append("listByType.do?typeName=").append(Uri.encode(categoryName)).append('&');
			break;
		default:
			// Types with no address, such as 4, give null.
			return null;
		}
		url.append("pageSize=30");
		// lastId 0 asks for the first page. Later pages start after the last unit's onlyId.
		url.append("&lastId=").append(last == null || last.onlyId == null ? "0" : last.onlyId);
		Context context = WallpaperManager2.getInstance().getContext();
		// With no context from the manager, language and country are left out.
		if (context != null) {
			CountryModel country = WallpaperManager2.getCountry(context);
			url.append("&language=").append(country.languageCode);
			url.append("&country=").append(country.countryCode);
		}
		return url.toString();
	}
}
