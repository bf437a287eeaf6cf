/*
 * Builds content URIs for a provider whose authority depends on the app's package name. The
 * constructor records the name and whether it equals one fixed package. getAuthority yields the
 * provider authority only for that package, and getUri joins it with a path chosen by index.
 */
package com.zenlanor.elegant;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

public final class ThemeUris {

	public boolean matchesPackage = false;
	public String packageName = null;

	public ThemeUris(Context context) {
		packageName = context.getPackageName();
		matchesPackage = TextUtils
				.equals(packageName,
						"com.rennetec.apple.ios.iphone.x.ios11.vivo.jio.oppo.nokia.lenovo.oneplus.rennetec.pro");
	}

	public final String getAuthority() {
		if (TextUtils
				.equals(packageName,
						"com.rennetec.apple.ios.iphone.x.ios11.vivo.jio.oppo.nokia.lenovo.oneplus.rennetec.pro")) {
			return "com.rennetec.apple.ios.iphone.x.ios11.vivo.jio.oppo.nokia.lenovo.oneplus.rennetec.pro.providers.elegantprovider";
		}
		return "";
	}

	public final Uri getUri(boolean appendId, int uriIndex) {
		String authority = getAuthority();
		Uri uri = null;
		// Index 291 selects /theme and 564 selects /wallaper; any other index returns null and
		// skips the appended ID 1.
		switch (uriIndex) {
		case 291:
			uri = Uri.parse("content://" + authority + "/theme");
			break;
		case 564:
			uri = Uri.parse("content://" + authority + "/wallaper");
			break;
		}
		if (appendId && uri != null) {
			uri = ContentUris.withAppendedId(uri, 1);
		}
		return uri;
	}

}
