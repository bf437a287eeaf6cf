/*
 * Supplies content URIs for the favorites table: the table URI with change notification on and
 * off, and a per-item URI built from a numeric id that always turns notification off.
 */
package com.zenlanor.cma.clauncher;

import android.net.Uri;

final class ContentUriBuilder implements FavoritesColumns {

    static final Uri CONTENT_URI = Uri
            .parse("content://com.rennetec.apple.ios.iphone.x.ios11.vivo.jio.oppo.nokia.lenovo.oneplus.rennetec.pro.settings/favorites?notify=true");

    static final Uri CONTENT_URI_NO_NOTIFICATION = Uri
            .parse("content://com.rennetec.apple.ios.iphone.x.ios11.vivo.jio.oppo.nokia.lenovo.oneplus.rennetec.pro.settings/favorites?notify=false");

    static Uri getContentUri(long favoriteId) {
        return Uri.parse("content://com.rennetec.apple.ios.iphone.x.ios11.vivo.jio.oppo.nokia.lenovo.oneplus.rennetec.pro.settings/favorites/"
                + favoriteId + "?notify=false");
    }
}
