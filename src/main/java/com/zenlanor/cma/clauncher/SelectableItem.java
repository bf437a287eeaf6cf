package com.zenlanor.cma.clauncher;

/**
 * One app of the app picker, and whether the user picked it.
 */
public final class SelectableItem {

    public final AppInfo app;

    public boolean selected;

    public SelectableItem(AppInfo app) {
        this.app = app;
        // Every item starts unpicked; setApps marks the ones picked before.
        this.selected = false;
    }
}
