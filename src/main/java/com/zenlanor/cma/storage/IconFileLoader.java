package com.zenlanor.cma.storage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads icon template images that the user keeps on storage: a file in a folder, or an entry of a
 * zip file.
 */
public final class IconFileLoader {

    /**
     * The image named by a source of two parts: a folder and a file in it, or a zip file and an entry
     * in it. Null when it can't be read.
     */
    public static Bitmap loadBitmap(String location, String name) {
        File source = new File(location);
        try {
            if (source.isDirectory()) {
                File file = new File(source, name);
                return file.isFile() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
            }
            if (source.isFile()) {
                ZipFile zip = new ZipFile(source);
                try {
                    ZipEntry entry = zip.getEntry(name);
                    if (entry == null) {
                        return null;
                    }
                    InputStream in = zip.getInputStream(entry);
                    try {
                        return BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                } finally {
                    zip.close();
                }
            }
        } catch (IOException e) {
            Log.w("IconFileLoader", "Can't read " + name + " from " + location);
        } catch (OutOfMemoryError e) {
            Log.w("IconFileLoader", "No memory for " + name);
        }
        return null;
    }
}
