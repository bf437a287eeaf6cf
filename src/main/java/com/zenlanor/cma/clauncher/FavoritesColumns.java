/*
 * Marker interface holding only BaseColumns' _ID and _COUNT names.
 */
package com.zenlanor.cma.clauncher;

import android.provider.BaseColumns;

interface FavoritesColumns extends BaseColumns {
}
