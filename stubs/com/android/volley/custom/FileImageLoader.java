/*
 * Stand-in for the members that the modified Volley's ImageLoader had and the real one lacks:
 * get(url, listener, maxWidth, maxHeight, File), which shows the image from that file when it
 * exists and otherwise from the URL, and a public getCacheKey.
 */
package com.android.volley.custom;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FileImageLoader extends ImageLoader {

    /** Target files of the get calls in progress on the main thread, by cache key. */
    private final Map<String, File> targetFiles = new HashMap<String, File>();

    public FileImageLoader(RequestQueue queue, ImageCache cache) {
        super(queue, cache);
    }

    /**
     * As get(url, listener, maxWidth, maxHeight); with a target file the image comes from that
     * file when it exists, else from the URL. The file is only read: the store writes it when it
     * downloads (a wallpaper that was only looked at must not count as downloaded). The queue
     * must come from CustomVolley.newRequestQueue.
     */
    public ImageContainer get(String url, ImageListener listener, int maxWidth, int maxHeight,
            File targetFile) {
        if (targetFile == null || !targetFile.isFile()) {
            return get(url, listener, maxWidth, maxHeight);
        }
        String key = getCacheKey(url, maxWidth, maxHeight);
        targetFiles.put(key, targetFile);
        try {
            return get(url, listener, maxWidth, maxHeight);
        } finally {
            targetFiles.remove(key);
        }
    }

    /** The memory-cache key that get(url, listener, maxWidth, maxHeight) uses. */
    public static String getCacheKey(String url, int maxWidth, int maxHeight) {
        return "#W" + maxWidth + "#H" + maxHeight + "#S" + ImageView.ScaleType.CENTER_INSIDE.ordinal()
                + url;
    }

    @Override
    protected Request<Bitmap> makeImageRequest(String url, int maxWidth, int maxHeight,
            ImageView.ScaleType scaleType, String cacheKey) {
        File file = targetFiles.get(cacheKey);
        if (file == null) {
            return super.makeImageRequest(url, maxWidth, maxHeight, scaleType, cacheKey);
        }
        return new FileImageRequest(url, file, new ImageSuccessListener(this, cacheKey), maxWidth,
                maxHeight, scaleType, new ImageErrorListener(this, cacheKey));
    }

    final void deliverSuccess(String cacheKey, Bitmap bitmap) {
        onGetImageSuccess(cacheKey, bitmap);
    }

    final void deliverError(String cacheKey, com.android.volley.VolleyError error) {
        onGetImageError(cacheKey, error);
    }
}
