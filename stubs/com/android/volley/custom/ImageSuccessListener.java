/*
 * Part of the stand-in for the modified Volley's ImageLoader (see FileImageLoader): hands a
 * decoded file image back to the loader under its cache key.
 */
package com.android.volley.custom;

import android.graphics.Bitmap;

import com.android.volley.Response;

final class ImageSuccessListener implements Response.Listener<Bitmap> {

    private final FileImageLoader loader;
    private final String cacheKey;

    ImageSuccessListener(FileImageLoader loader, String cacheKey) {
        this.loader = loader;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onResponse(Bitmap bitmap) {
        loader.deliverSuccess(cacheKey, bitmap);
    }
}
