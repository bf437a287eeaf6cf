/*
 * Error callback for the CSV info request; it drops the error without touching the activity, so
 * current suggestions stay as they are.
 */
package com.zenlanor.elegant.theme.search;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class CsvInfoErrorListener implements Response.ErrorListener {
    final ThemeSearchActivity activity;

    CsvInfoErrorListener(ThemeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {

    }
}
