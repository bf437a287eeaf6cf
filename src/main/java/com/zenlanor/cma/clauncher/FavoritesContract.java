/*
 * Holds content URIs for the all_app table as constants and builds a per-row URI by appending the
 * numeric id to the table path. For id 42 the path ends in all_app/42.
 */
package com.zenlanor.cma.clauncher;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Content URIs for the all_app table. Item URIs always carry notify=false, the same as
 * CONTENT_URI_NO_NOTIFICATION.
 */
public final class FavoritesContract implements BaseColumns {

    public static final Uri CONTENT_URI = Uri
            .parse("content://com.rennetec.apple.ios.iphone.x.ios11.vivo.jio.oppo.nokia.lenovo.oneplus.rennetec.pro.settings/all_app?notify=true");

    public static final Uri CONTENT_URI_NO_NOTIFICATION = Uri
            .parse("content://com.rennetec.apple.ios.iphone.x.ios11.vivo.jio.oppo.nokia.lenovo.oneplus.rennetec.pro.settings/all_app?notify=false");

    public static Uri getContentUri(long favoriteId) {
        return Uri.parse("content://com.rennetec.apple.ios.iphone.x.ios11.vivo.jio.oppo.nokia.lenovo.oneplus.rennetec.pro.settings/all_app/" + favoriteId
                + "?notify=false");
    }
}
