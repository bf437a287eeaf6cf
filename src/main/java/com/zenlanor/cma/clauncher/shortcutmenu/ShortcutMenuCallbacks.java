package com.zenlanor.cma.clauncher.shortcutmenu;

/**
 * What the shortcut menu asks of the launcher: the system widget and shortcut pickers, and adding
 * apps to the current page.
 */
public interface ShortcutMenuCallbacks {

    /**
     * Each call hands control to the launcher; the menu gets no result back.
     */
    void pickAppWidget();

    void pickShortcut();

    void addApps();
}
