/*
 * Error callback for the hot-words request; it ignores the error, leaving the activity's current
 * hot words and views unchanged.
 */
package com.zenlanor.elegant.theme.search;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class HotWordsErrorListener implements Response.ErrorListener {
    final ThemeSearchActivity activity;

    HotWordsErrorListener(ThemeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {}
}
