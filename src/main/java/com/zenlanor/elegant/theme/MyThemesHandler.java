/*
 * Passes the load-finished signal from a background loader to the main thread, where the theme
 * grid gets its adapter. The MyThemes screen is held only through a weak reference, so a queued
 * message does not keep the screen alive. Once the screen has been collected, messages are
 * ignored.
 */
package com.zenlanor.elegant.theme;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 已下载主题数据的handler
 */
public final class MyThemesHandler extends Handler {
    /**
     * MyThemes 实例
     */
    public WeakReference<MyThemes> themesRef;

    /**
     * 構造
     * 
     * @param themes
     *            MyThemes 实例
     */
    public MyThemesHandler(final MyThemes themes) {
        super();
        this.themesRef = new WeakReference<MyThemes>(themes);
    }

    @Override
    public final void handleMessage(final Message msg) {
        if (msg == null && themesRef == null) {
            return;
        }
        if (themesRef.get() == null) {
            return;
        }
        MyThemes themes = themesRef.get();

        // Only message code 0 does anything, and only when the adapter has already been created.
        switch (msg.what) {
            case 0:
                // 加载完毕
                if (themes.themeAdapter != null) {
                    themes.themeGrid.setAdapter(themes.themeAdapter);
                }
                break;
            default:
                break;
        }
    }
}
