/*
 * Confirm-dialog listener tied to one theme's position in the MyThemes list. The negative button
 * deletes the theme at that position, and the positive button does nothing.
 */
package com.zenlanor.elegant.theme;

import com.zenlanor.elegant.widget.ConfirmDialogListener;

/**
 * 主题操作按钮点击监听器
 */
final class ThemeActionListener implements ConfirmDialogListener {

    /**
     * MyThemes 实例
     */
    final MyThemes themes;
    /**
     * 主题在列表中的位置
     */
    final int index;

    /**
     * 构造器
     * 
     * @param themes
     *            外层对象
     * @param index
     *            主题在列表中的位置
     */
    ThemeActionListener(final MyThemes themes, final int index) {
        // The index is fixed when the listener is built and is not read again when the dialog is
        // answered.
        this.themes = themes;
        this.index = index;
    }

    @Override
    public final void onNegativeClick() {
        MyThemes.deleteThemeAt(themes, index);
    }

    @Override
    public final void onPositiveClick() {

    }
}
