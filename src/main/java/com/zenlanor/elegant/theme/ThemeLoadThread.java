/*
 * Loads the stored themes for the MyThemes screen on a background thread and puts them into the
 * screen's list. It clears the default-theme flag when any stored theme has status 5, or when the
 * saved current theme package is not "theme". It then waits for the grid and the handler to exist
 * and posts message 0, so the adapter is attached on the main thread.
 */
package com.zenlanor.elegant.theme;

import android.os.Message;
import android.text.TextUtils;

import com.zenlanor.elegant.data.ThemeDataStore;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.util.StoreSettings;

import java.util.ArrayList;

/**
 * 加载主题数据的线程
 */
final class ThemeLoadThread extends Thread {
    /**
     * MyThemes 实例
     */
    final MyThemes themes;

    /**
     * 构造器
     * 
     * @param themes
     *            外层对象
     */
    ThemeLoadThread(final MyThemes themes) {
        super();
        this.themes = themes;
    }

    @Override
    public final void run() {
        ArrayList<ThemeInfoModel> themes;
        themes = ThemeDataStore.query(this.themes.getApplicationContext(), null, null);
        // A null query result leaves the screen's current list as it is.
        if (themes != null) {
            this.themes.themeList = themes;

            for (int i = 0; i < this.themes.themeList.size(); ++i) {
                ThemeInfoModel info = (ThemeInfoModel) this.themes.themeList.get(i);
                if (info.status == 5) {
                    MyThemes.setNotDefaultTheme(this.themes);
                    break;
                }
            }
        }
        // 默认主题标记为启用，但当前主题不是"theme"
        if (this.themes.isDefaultTheme
                && !TextUtils.equals(StoreSettings.getCurrentThemePackage(this.themes
                .getApplicationContext()), "theme")) {
            MyThemes.setNotDefaultTheme(this.themes);
        }

        // 等待列表控件和handler就绪
        while (this.themes.themeGrid == null || this.themes.handler == null) {
            try {
                sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        Message msg = Message.obtain();
        msg.what = 0;
        this.themes.handler.sendMessage(msg);
    }
}
