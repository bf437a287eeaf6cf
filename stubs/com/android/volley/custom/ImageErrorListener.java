/*
 * Part of the stand-in for the modified Volley's ImageLoader (see FileImageLoader): hands a
 * failed file image load back to the loader under its cache key.
 */
package com.android.volley.custom;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ImageErrorListener implements Response.ErrorListener {

    private final FileImageLoader loader;
    private final String cacheKey;

    ImageErrorListener(FileImageLoader loader, String cacheKey) {
        this.loader = loader;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        loader.deliverError(cacheKey, error);
    }
}
