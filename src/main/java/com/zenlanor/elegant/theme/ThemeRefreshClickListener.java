/*
 * Click handler that leaves edit mode on the MyThemes screen and redraws the grid; it does nothing
 * when edit mode is off or the adapter has not been created.
 */
package com.zenlanor.elegant.theme;

import android.view.View;

/**
 * 刷新按钮监听
 */
final class ThemeRefreshClickListener implements View.OnClickListener {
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
    ThemeRefreshClickListener(final MyThemes themes) {
        super();
        this.themes = themes;
    }

    @Override
    public final void onClick(final View v) {
        if (themes.editMode) {
            if (themes.themeAdapter != null) {
                MyThemes.clearEditMode(themes);
                themes.themeAdapter.notifyDataSetChanged();
            }
        }
    }
}
