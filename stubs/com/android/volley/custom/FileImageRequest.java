/*
 * Part of the stand-in for the modified Volley's ImageLoader (see FileImageLoader): an image
 * request tied to a file, which FileNetwork reads instead of the URL when it exists and fills
 * with the downloaded bytes when it does not. The file is its cache, so the disk cache is skipped.
 */
package com.android.volley.custom;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;

import java.io.File;

final class FileImageRequest extends ImageRequest {

    final File file;

    FileImageRequest(String url, File file, Response.Listener<Bitmap> listener, int maxWidth,
            int maxHeight, ImageView.ScaleType scaleType, Response.ErrorListener errorListener) {
        super(url, listener, maxWidth, maxHeight, scaleType, Bitmap.Config.RGB_565, errorListener);
        this.file = file;
        setShouldCache(false);
    }
}
