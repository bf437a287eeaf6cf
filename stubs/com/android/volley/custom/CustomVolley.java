/*
 * Stand-in for the modified Volley's Volley.newRequestQueue(Context, File, int): a started
 * request queue as the real Volley.newRequestQueue builds it (HurlStack network), with its disk
 * cache in the given folder and of the given size, and a network that also serves the file
 * requests of FileImageLoader.
 */
package com.android.volley.custom;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public final class CustomVolley {

    private CustomVolley() {
    }

    public static RequestQueue newRequestQueue(File cacheDir, int maxCacheSizeInBytes) {
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir, maxCacheSizeInBytes),
                new FileNetwork(new BasicNetwork(new HurlStack())));
        queue.start();
        return queue;
    }
}
