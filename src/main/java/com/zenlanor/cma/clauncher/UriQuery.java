package com.zenlanor.cma.clauncher;

import android.content.ContentUris;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The table and the rows that a content URI of the launcher's provider names: ".../table" is the
 * whole table (or the rows the selection picks), ".../table/id" one row.
 */
final class UriQuery {

    final String table;
    final String where;
    final String[] args;

    UriQuery(Uri url, String where, String[] args) {
        // With one segment, the caller's selection and arguments pass through unchanged.
        if (url.getPathSegments().size() == 1) {
            this.table = url.getPathSegments().get(0);
            this.where = where;
            this.args = args;
        } else if (url.getPathSegments().size() != 2) {
            throw new IllegalArgumentException("Invalid URI: " + url);
        } else if (!TextUtils.isEmpty(where)) {
            throw new UnsupportedOperationException("WHERE clause not supported: " + url);
        } else {
            this.table = url.getPathSegments().get(0);
            this.where = "_id=?";
            // parseId reads the last segment: "favorites/42" gives "_id=?" with {"42"}. A
            // non-numeric id throws NumberFormatException.
            this.args = new String[] { String.valueOf(ContentUris.parseId(url)) };
        }
    }

    /**
     * Only a whole table is accepted; an id or a deeper path throws.
     */
    UriQuery(Uri url) {
        if (url.getPathSegments().size() == 1) {
            table = url.getPathSegments().get(0);
            where = null;
            args = null;
        } else {
            throw new IllegalArgumentException("Invalid URI: " + url);
        }
    }
}
