/*
 * Mutable record of one component's cached icon, title, theme icon key and stale flag.
 */
package com.zenlanor.cma.clauncher;

import android.graphics.Bitmap;

public final class IconCacheEntry {

    public Bitmap icon;

    public String title;

    public String iconResName = "n/a";

    public boolean stale = false;

}
