package com.zenlanor.cma.clauncher;

import java.util.ArrayList;

/**
 * App picker listener that makes a folder of the picked apps. Some views are hidden while the
 * picker is attached and shown again when it hides.
 */
abstract class FolderCreateListener implements SearchCallback {

    /**
     * Paired with showViews: views hide when the picker attaches and return in onHide with its
     * animate flag.
     */
    abstract void hideViews();

    abstract void showViews(boolean animate);

    @Override
    public abstract void onCancel();

    abstract void onCreateFolder(ArrayList<AppInfo> apps, CharSequence title);

    @Override
    public final void onAttached() {
        hideViews();
    }

    @Override
    public final boolean shouldManageConfirm() {
        // A folder needs at least one app, so confirm stays off until one is picked.
        return true;
    }

    @Override
    public final void onSelectionChanged(int selectedCount, int selectionLimit) {
        // The count is shown by the panel itself; nothing else depends on it here.
    }

    @Override
    public final void onConfirm(ArrayList<AppInfo> selectedApps, CharSequence title) {
        // The picked apps and the title go on unchanged; making the folder is left to the
        // subclass.
        onCreateFolder(selectedApps, title);
    }

    @Override
    public final void onHide(boolean animated) {
        showViews(animated);
    }
}
