/*
 * Background thread that saves the cached image for one theme's preview URL into the given file
 * through WallpaperManager2.
 */
package com.zenlanor.elegant.theme;

import com.zenlanor.elegant.WallpaperManager2;
import com.zenlanor.elegant.model.ThemeInfoModel;

import java.io.File;

/**
 * 下载预览图的线程
 */
final class ThemeDownloadThread extends Thread {
    /**
     * MyThemes 实例
     */
    final MyThemes themes;
    /**
     * 预览图的model
     */
    final ThemeInfoModel model;
    /**
     * 预览图保存的地址
     */
    final File file;

    /**
     * 构造器
     * 
     * @param themes
     *            外层对象
     * @param model
     *            预览图的model
     * @param file
     *            预览图保存的地址
     */
    ThemeDownloadThread(final MyThemes themes, final ThemeInfoModel model, final File file) {
        super();
        this.themes = themes;
        this.model = model;
        this.file = file;
    }

    @Override
    public final void run() {
        // The save happens in run, so the work stays off the caller's thread only when the thread
        // is started with start(), not run().
        WallpaperManager2.getInstance().saveCachedImage(model.previewUrl, file);
    }
}
